/*
 * Adapter for cash gifts in two-line rows: name and value, then a line from cashgift_desc with
 * min_amount and expires_at. The gift whose id equals the chosen id is tinted; in pick mode each
 * tap posts an event-bus Message with code 10070 carrying the gift, and setCashGift redraws after
 * the choice changes.
 */
package module.user.adapter;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import appcore.model.ThemeCenter;

import com.xjdzz.app.R;

import foundation.eventbus.EventBus;

import java.util.ArrayList;

import brarilia.protocol.CASHGIFT;

/**
 * 礼金列表; the chosen one shows in the primary colour. In pick mode a tapped row is posted as
 * 10070.
 */
public class CashGiftsAdapter extends BaseAdapter {
	private Context mContext;
	public ArrayList<CASHGIFT> list;
	private boolean mPick;
	/**
	 * Null until setCashGift runs, and equals(null) is false, so no row is tinted at first.
	 */
	private String mChosenId;

	public CashGiftsAdapter(Context context, ArrayList<CASHGIFT> list, boolean pick) {
		mContext = context;
		this.list = list;
		mPick = pick;
	}

	public void setCashGift(CASHGIFT cashgift) {
		mChosenId = cashgift.id;
		notifyDataSetChanged();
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
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		final CASHGIFT cashgift = list.get(position);
		TextView name = (TextView) convertView.findViewById(android.R.id.text1);
		name.setText(cashgift.name + "  ¥" + cashgift.value);
		// Matching by id, not position, keeps the tint on the same gift even if the list is
		// reordered.
		name.setTextColor(cashgift.id.equals(mChosenId) ? ThemeCenter.getInstance().getPrimaryColor()
				: ThemeCenter.getInstance().getTextColor());
		((TextView) convertView.findViewById(android.R.id.text2)).setText(
				mContext.getString(R.string.cashgift_desc, cashgift.min_amount, cashgift.expires_at));
		// Without pick mode no listener is attached, so rows do not react to taps.
		if (mPick) {
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Message message = new Message();
					message.what = 10070;// 选中礼金
					message.obj = cashgift;
					EventBus.getDefault().post(message);
				}
			});
		}
		return convertView;
	}
}
