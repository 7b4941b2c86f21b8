/*
 * Lists shipping status entries in the platform two-line row, content above its time.
 */
package module.tradecore.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import brarilia.protocol.SHIPPING_STATUS;

/**
 * 物流记录: what happened, then when.
 */
public class LogisticsAdapter extends ArrayAdapter<SHIPPING_STATUS> {
	public LogisticsAdapter(Context context, ArrayList<SHIPPING_STATUS> list) {
		super(context, android.R.layout.simple_list_item_2, android.R.id.text1, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The parent fills text1 with the item's toString and recycles the view; both lines are
		// then overwritten with the entry's fields.
		View view = super.getView(position, convertView, parent);
		((TextView) view.findViewById(android.R.id.text1)).setText(getItem(position).content);
		((TextView) view.findViewById(android.R.id.text2)).setText(getItem(position).datetime);
		return view;
	}
}
