/*
 * Inflates a shop list view as the whole screen and hands it the search keyword, leaving loading
 * and display to that view.
 */
package module.tradecore.activity;

import android.os.Bundle;
import android.view.View;

import com.xjdzz.app.R;

import module.tradecore.view.ShopListView;

import uikit.component.BaseActivity;

/**
 * 店铺搜索结果 for the "keyword" extra.
 */
public class ShopSearchActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ShopListView shopListView = (ShopListView) View.inflate(this, R.layout.activity_shop_search, null);
		setContentView(shopListView);
		// A missing extra passes null on to the view.
		shopListView.bindData(getIntent().getStringExtra("keyword"));
	}
}
