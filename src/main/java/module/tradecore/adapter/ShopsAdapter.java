/*
 * Adapter showing each shop in the platform two-line row: its name on top and a formatted
 * popularity and credit line below.
 */
package module.tradecore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xjdzz.app.R;

import java.util.ArrayList;

import brarilia.protocol.SHOP;

/**
 * 店铺列表: name, then popularity and credit.
 */
public class ShopsAdapter extends BaseAdapter {
	private Context mContext;
	public ArrayList<SHOP> list;

	public ShopsAdapter(Context context, ArrayList<SHOP> list) {
		mContext = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled; both texts are reset on every bind, so nothing from the previous
		// position remains.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		// shop_popular_credit is formatted with popular as the first argument and credit as the
		// second, so their order must match the string resource's placeholders.
		SHOP shop = list.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(shop.name);
		((TextView) convertView.findViewById(android.R.id.text2))
				.setText(mContext.getString(R.string.shop_popular_credit, shop.popular, shop.credit));
		return convertView;
	}
}
