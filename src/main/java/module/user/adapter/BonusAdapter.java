/*
 * Adapter listing cash gifts in the platform two-line row: name and value on top, a line formatted
 * from bonus_desc with min_amount below.
 */
package module.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xjdzz.app.R;

import java.util.ArrayList;

import brarilia.protocol.CASHGIFT;

/**
 * 可领取的礼金列表.
 */
public class BonusAdapter extends BaseAdapter {
	private Context mContext;
	public ArrayList<CASHGIFT> list;

	public BonusAdapter(Context context, ArrayList<CASHGIFT> list) {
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
		// Recycled rows are rebound fully, since both texts are set for every position.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		CASHGIFT bonus = list.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(bonus.name + "  ¥" + bonus.value);
		((TextView) convertView.findViewById(android.R.id.text2)).setText(
				mContext.getString(R.string.bonus_desc, bonus.min_amount));
		return convertView;
	}
}
