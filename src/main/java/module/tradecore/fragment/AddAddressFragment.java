/*
 * Form for a new delivery address: save checks name, mobile and address in that order, sends them
 * through the consignee model with a progress dialog, and closes the host activity once the model
 * calls back; back closes it at once.
 */
package module.tradecore.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.xjdzz.app.R;

import foundation.network.wrapper.HttpApi;
import foundation.network.wrapper.HttpApiResponse;

import brarilia.model.ConsigneeListModel;

import uikit.component.MyProgressDialog;
import uikit.component.ToastUtil;

/**
 * 新增收货地址
 */
public class AddAddressFragment extends Fragment implements View.OnClickListener, HttpApiResponse {
	private EditText mName;
	private EditText mMobile;
	private EditText mAddress;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_add_address, null);
		// Setting even a null listener makes the root clickable, so touches on blank areas stop
		// here instead of reaching views beneath.
		view.setOnClickListener(null);
		((TextView) view.findViewById(R.id.user_top_view_title)).setText(R.string.add_address);
		view.findViewById(R.id.user_top_view_back).setOnClickListener(this);
		view.findViewById(R.id.add_address_save).setOnClickListener(this);
		mName = (EditText) view.findViewById(R.id.add_address_name);
		mMobile = (EditText) view.findViewById(R.id.add_address_mobile);
		mAddress = (EditText) view.findViewById(R.id.add_address_address);
		return view;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.user_top_view_back) {
			getActivity().finish();
		} else if (filled(mName) && filled(mMobile) && filled(mAddress)) {
			new ConsigneeListModel(getActivity()).addConsignee(this, text(mName), text(mMobile), text(mAddress),
					MyProgressDialog.getProgressDialog(getActivity()));
		}
	}

	private static String text(EditText edit) {
		// Trimmed, so a field holding only spaces counts as empty.
		return edit.getText().toString().trim();
	}

	// 为空时以提示文字作为toast
	private boolean filled(EditText edit) {
		if (text(edit).length() == 0) {
			ToastUtil.toastShow(getActivity(), edit.getHint().toString());
			return false;
		}
		return true;
	}

	@Override
	public void OnHttpResponse(HttpApi api) {
		if (getActivity() != null) {
			getActivity().finish();
		}
	}
}
