/*
 * Fetches the signed-in user's balance records of one status and keeps the last list received in
 * balances, which callers read once their listener fires.
 */
package brarilia.model;

import android.content.Context;

import foundation.network.wrapper.HttpApiResponse;

import java.util.ArrayList;

import brarilia.protocol.BALANCE;
import brarilia.protocol.EcBalanceListApi;

public class BalanceListModel extends BaseModel {
	public ArrayList<BALANCE> balances = new ArrayList<BALANCE>();

	public BalanceListModel(Context context) {
		super(context);
	}

	/**
	 * status is sent as given; ENUM_BALANCE_STATUS.value() gives 0 for all, 1 for in and 2 for
	 * out.
	 */
	public void getBalanceList(HttpApiResponse httpApiResponse, int status) {
		final EcBalanceListApi api = new EcBalanceListApi();
		api.request.status = status;
		send(httpApiResponse, api, EcBalanceListApi.apiURI, api.request::toJson,
				retrofit.create(EcBalanceListApi.EcBalanceListService.class)::getEcBalanceList, dataJson -> {
					api.response.fromJson(dataJson);
					// Replaces the list rather than adding to it, so each call shows only the
					// latest status asked for.
					balances = api.response.balances;
				});
	}
}
