/*
 * Adapter for choosing a delivery address: each row shows name and mobile over the address, the
 * row at the selected index is tinted, and tapping any row posts an event-bus Message with code
 * 10018 carrying that consignee to whoever listens.
 */
package module.tradecore.adapter;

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

import brarilia.protocol.CONSIGNEE;

/**
 * 收货地址列表; the selected row shows in the primary colour, a tapped row is posted as 10018.
 */
public class AddressSelectAdapter extends BaseAdapter {
	private Context mContext;
	public ArrayList<CONSIGNEE> list;
	/**
	 * Index of the highlighted row; -1 matches no position, so nothing is tinted until
	 * setSelectItem is called.
	 */
	private int mSelectItem = -1;

	public AddressSelectAdapter(Context context, ArrayList<CONSIGNEE> list) {
		mContext = context;
		this.list = list;
	}

	/**
	 * Only stores the index; rows change colour when the list next calls getView.
	 */
	public void setSelectItem(int selectItem) {
		mSelectItem = selectItem;
	}

	public int getSelectItem() {
		return mSelectItem;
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.address_select_item, parent, false);
		}
		final CONSIGNEE consignee = list.get(position);
		TextView name = (TextView) convertView.findViewById(R.id.address_item_name);
		TextView address = (TextView) convertView.findViewById(R.id.address_item_address);
		name.setText(consignee.name + "  " + consignee.mobile);
		address.setText(consignee.address);
		// Both colours are set on every bind, so a recycled row never keeps the highlight of the
		// position it showed before.
		int color = position == mSelectItem ? ThemeCenter.getInstance().getPrimaryColor()
				: ThemeCenter.getInstance().getTextColor();
		name.setTextColor(color);
		address.setTextColor(color);
		// A new listener per bind captures this position's consignee, replacing the one a recycled
		// view carried.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message message = new Message();
				message.what = 10018;// 选中收货地址
				message.obj = consignee;
				EventBus.getDefault().post(message);
			}
		});
		return convertView;
	}
}
