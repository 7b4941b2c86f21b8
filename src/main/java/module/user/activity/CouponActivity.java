/*
 * Hosts the coupon list in a CouponFragment and defines the type codes and extra key used to tell
 * available, used and expired coupons apart.
 */
package module.user.activity;

import android.os.Bundle;

import app.BaseFragmentActivity;

import com.xjdzz.app.R;

import module.user.fragment.CouponFragment;

import uikit.component.ActivityUtils;

public class CouponActivity extends BaseFragmentActivity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CouponFragment tabFragment = (CouponFragment) getSupportFragmentManager()
				.findFragmentById(R.id.contentFrame);
		// After the activity is recreated, the fragment manager restores the fragment already in
		// contentFrame. Adding one only when none is found keeps a second copy from stacking on
		// top.
		if (tabFragment == null) {
			tabFragment = new CouponFragment();
			ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
					tabFragment, R.id.contentFrame);
		}
	}
	
	public static final int TYPE_AVAIABLE = 0; // 可用，未使用的优惠券
	public static final int TYPE_USED = 1; // 已经使用的优惠券
	public static final int TYPE_EXPIRED = 2; // 已经过期的优惠券
	/**
	 * Intent or argument key under which one of the three type codes above is passed.
	 */
	public static final String TYPE = "type";
}
