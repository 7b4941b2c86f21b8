/*
 * Shows the user's delivery addresses: the consignee model is created with the view, every resume
 * fetches the list again, and each response replaces the list adapter with plain rows; the add
 * button opens the new-address screen.
 */
package module.tradecore.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.xjdzz.app.R;

import foundation.network.wrapper.HttpApi;
import foundation.network.wrapper.HttpApiResponse;

import java.util.ArrayList;

import module.tradecore.activity.AddAddressActivity;

import brarilia.model.ConsigneeListModel;
import brarilia.protocol.CONSIGNEE;

import uikit.component.MyProgressDialog;

/**
 * 收货地址管理
 */
public class AddressFragment extends Fragment implements View.OnClickListener, HttpApiResponse {
	private ListView mListView;
	private ConsigneeListModel mConsigneeListModel;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_address, null);
		// A null listener still makes the root clickable, so it absorbs touches on blank areas.
		view.setOnClickListener(null);
		((TextView) view.findViewById(R.id.user_top_view_title)).setText(R.string.address_title);
		view.findViewById(R.id.user_top_view_back).setOnClickListener(this);
		view.findViewById(R.id.address_add).setOnClickListener(this);
		mListView = (ListView) view.findViewById(R.id.address_list);
		mConsigneeListModel = new ConsigneeListModel(getActivity());
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// 从新增地址返回时重新加载
		mConsigneeListModel.getConsigneeLists(this, MyProgressDialog.getProgressDialog(getActivity()), true);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.user_top_view_back) {
			getActivity().finish();
		} else {
			startActivity(new Intent(getActivity(), AddAddressActivity.class));
		}
	}

	@Override
	public void OnHttpResponse(HttpApi api) {
		ArrayList<String> rows = new ArrayList<String>();
		for (CONSIGNEE consignee : mConsigneeListModel.consignees) {
			// Each row is two lines, e.g. name "A", mobile "123" and address "Main St" give "A
			// 123" then "Main St".
			rows.add(consignee.name + "  " + consignee.mobile + "\n" + consignee.address);
		}
		// The list's own context is used, and a fresh adapter replaces the old one on each reload.
		mListView.setAdapter(new ArrayAdapter<String>(mListView.getContext(), android.R.layout.simple_list_item_1, rows));
	}
}
