/*
 * Hosts the address management screen by placing an AddressFragment in the contentFrame container,
 * adding a new one only when none is already attached there.
 */
package module.tradecore.activity;

import android.os.Bundle;

import app.BaseFragmentActivity;

import com.xjdzz.app.R;

import module.tradecore.fragment.AddressFragment;

import uikit.component.ActivityUtils;

public class AddressActivity extends BaseFragmentActivity {
	/**
	 * Intent extra keys; AddressSelectActivity fills CONSIGNEE and IS_USE when its manage button
	 * opens this screen.
	 */
	public static final String CONSIGNEE = "consignee";
	public static final String IS_DEEPLINK = "is_deeplink";
	public static final String IS_USE = "is_use";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AddressFragment addressFragment = (AddressFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
		if (addressFragment ==null){
			addressFragment=new AddressFragment();
			ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),addressFragment,R.id.contentFrame);
		}
	}



}
