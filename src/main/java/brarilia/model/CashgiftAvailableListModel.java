/*
 * Asks which of the user's cashgifts can be used for an order at one shop with a given goods
 * total, and keeps the latest answer in cashgifts.
 */
package brarilia.model;

import android.content.Context;

import foundation.network.wrapper.HttpApiResponse;

import java.util.ArrayList;

import brarilia.protocol.CASHGIFT;
import brarilia.protocol.EcCashgiftAvailableApi;

/**
 * The user's cashgifts usable for an order.
 */
public class CashgiftAvailableListModel extends BaseModel {
	public ArrayList<CASHGIFT> cashgifts = new ArrayList<CASHGIFT>();

	public CashgiftAvailableListModel(Context context) {
		super(context);
	}

	/**
	 * The goods total is passed as a string and sent unchanged, so its number format is whatever
	 * the caller gives.
	 */
	public void getCashGiftAvaliableList(HttpApiResponse httpApiResponse, int shopId, String goodsTotal) {
		final EcCashgiftAvailableApi api = new EcCashgiftAvailableApi();
		api.request.shop = shopId;
		api.request.total = goodsTotal;
		send(httpApiResponse, api, EcCashgiftAvailableApi.apiURI, api.request::toJson,
				retrofit.create(EcCashgiftAvailableApi.EcCashgiftAvailableService.class)::getEcCashgiftAvailable,
				dataJson -> {
					// The list is replaced only on success; after an error the previous cashgifts
					// stay.
					api.response.fromJson(dataJson);
					cashgifts = api.response.cashgifts;
				});
	}
}
