/*
 * List view built from XML that loads balance records for the status passed to bindData and, on
 * the model's answer, shows each as a two-line text row with a signed amount.
 */
package module.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import foundation.network.wrapper.HttpApi;
import foundation.network.wrapper.HttpApiResponse;

import java.util.ArrayList;

import brarilia.model.BalanceListModel;
import brarilia.protocol.BALANCE;
import brarilia.protocol.ENUM_BALANCE_STATUS;

/**
 * One page of BalanceDetailActivity: the balance records of one status.
 */
public class BalanceDetailListView extends ListView implements HttpApiResponse {
	private BalanceListModel mBalanceListModel;

	public BalanceDetailListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mBalanceListModel = new BalanceListModel(context);
	}

	public void bindData(int status) {
		mBalanceListModel.getBalanceList(this, status);
	}

	@Override
	public void OnHttpResponse(HttpApi api) {
		ArrayList<String> rows = new ArrayList<String>();
		for (BALANCE balance : mBalanceListModel.balances) {
			// Records whose status equals IN get "+", all others "-"; e.g. memo "top-up", amount
			// 50 and status IN give "top-up  +50" above its creation time.
			rows.add(balance.memo + "  " + (balance.status == ENUM_BALANCE_STATUS.IN.value() ? "+" : "-")
					+ balance.amount + "\n" + balance.created_at);
		}
		setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, rows));
	}
}
