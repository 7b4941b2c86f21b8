/*
 * Hosts the add-address screen by placing an AddAddressFragment in the contentFrame container,
 * creating and adding it only when the fragment manager does not already hold one there.
 */
package module.tradecore.activity;

import android.os.Bundle;

import app.BaseFragmentActivity;

import com.xjdzz.app.R;

import module.tradecore.fragment.AddAddressFragment;

import uikit.component.ActivityUtils;

public class AddAddressActivity extends BaseFragmentActivity {
		public static final String CONSIGNEE="consignee";
	public static final String IS_USE="isUse";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the activity is recreated, for example after rotation, the fragment manager
        // restores the earlier fragment, so this lookup finds it and the null check keeps a second
        // copy from being added.
        AddAddressFragment addAddressFragment = (AddAddressFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (addAddressFragment ==null){
        	addAddressFragment=new AddAddressFragment();
        	ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),addAddressFragment,R.id.contentFrame);
        }
    }


}
