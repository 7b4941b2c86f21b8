/*
 * Shows the user centre: a top bar with the signed-in user read from the session, and rows below
 * that each open their own screen. onCreate wires every row in ROWS to onClick. onResume reloads
 * the user, so the bar matches the session each time the screen returns. onClick maps the clicked
 * row's id to the Intent it starts.
 */
package module.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.xjdzz.app.R;

import org.json.JSONException;
import org.json.JSONObject;

import module.tradecore.activity.AddressActivity;
import module.user.activity.BalanceDetailActivity;
import module.user.activity.BonusListActivity;
import module.user.activity.CashgiftActivity;
import module.user.activity.CollectedActivity;
import module.user.activity.CouponActivity;
import module.user.view.UserPhotoView;

import brarilia.SESSION;
import brarilia.protocol.USER;

import uikit.component.BaseActivity;

/**
 * 个人中心：顶部用户信息栏，下面是各个入口
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Every id here gets this activity as its click listener; a row added to the layout must also
	 * be added here, or it will not react to taps.
	 */
	private static final int[] ROWS = {R.id.main_cashgift, R.id.main_coupon, R.id.main_bonus,
			R.id.main_collected_shop, R.id.main_collected_goods, R.id.main_address, R.id.main_balance};

	protected UserPhotoView mUserPhotoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		mUserPhotoView = (UserPhotoView) findViewById(R.id.user_photo_view);
		for (int id : ROWS) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Stays null when signed out or when the stored user text is not valid JSON, and bindData
		// then receives that null.
		USER user = null;
		if (SESSION.getInstance().getIsLogin()) {
			try {
				user = new USER();
				user.fromJson(new JSONObject(SESSION.getInstance().getUserInfo()));
			} catch (JSONException e) {
				user = null;
			}
		}
		mUserPhotoView.bindData(user);
	}

	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.main_cashgift:
			intent = new Intent(this, CashgiftActivity.class);
			break;
		case R.id.main_coupon:
			intent = new Intent(this, CouponActivity.class);
			break;
		case R.id.main_bonus:
			intent = new Intent(this, BonusListActivity.class);
			break;
		case R.id.main_collected_shop:
			intent = new Intent(this, CollectedActivity.class).putExtra(CollectedActivity.FAVORITE_TYPE, CollectedActivity.SHOP_TYPE);
			break;
		case R.id.main_collected_goods:
			intent = new Intent(this, CollectedActivity.class).putExtra(CollectedActivity.FAVORITE_TYPE, CollectedActivity.PRODUCT_TYPE);
			break;
		case R.id.main_address:
			intent = new Intent(this, AddressActivity.class);
			break;
		// Any id not matched above, including main_balance, opens the balance detail screen.
		default:
			intent = new Intent(this, BalanceDetailActivity.class);
			break;
		}
		startActivity(intent);
	}
}
