/*
 * Hosts the logistics detail fragment in the content frame of the base fragment activity.
 */
package module.tradecore.activity;

import android.os.Bundle;

import app.BaseFragmentActivity;

import com.xjdzz.app.R;

import module.tradecore.fragment.LogisticsDetailFragment;

import uikit.component.ActivityUtils;

/**
 * 物流详情 of the "order_id" extra.
 */
public class LogisticsDetailActivity extends BaseFragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// After a recreation the restored fragment is already in the frame, so adding it again
		// would stack a second copy.
		if (getSupportFragmentManager().findFragmentById(R.id.contentFrame) == null) {
			ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), new LogisticsDetailFragment(), R.id.contentFrame);
		}
	}
}
