/*
 * Fetches the shipping status entries of one order and keeps the latest answer in shippingStatus
 * for the caller's listener to read.
 */
package brarilia.model;

import android.app.Dialog;
import android.content.Context;

import foundation.network.wrapper.HttpApiResponse;

import java.util.ArrayList;

import brarilia.protocol.EcShippingStatusGetApi;
import brarilia.protocol.SHIPPING_STATUS;

public class ShippingStatusModel extends BaseModel {
	public ArrayList<SHIPPING_STATUS> shippingStatus = new ArrayList<SHIPPING_STATUS>();

	public ShippingStatusModel(Context context) {
		super(context);
	}

	/**
	 * orderId is sent as a string; the dialog argument does not take part in the request.
	 */
	public void getShippingStatus(HttpApiResponse httpApiResponse, String orderId, Dialog dialog) {
		final EcShippingStatusGetApi api = new EcShippingStatusGetApi();
		api.request.order_id = orderId;
		send(httpApiResponse, api, EcShippingStatusGetApi.apiURI, api.request::toJson,
				retrofit.create(EcShippingStatusGetApi.EcShippingStatusGetService.class)::getEcShippingStatusGet,
				dataJson -> {
					api.response.fromJson(dataJson);
					// Replaces the list on success only, so after a server error the previous
					// order's entries remain.
					shippingStatus = api.response.status;
				});
	}
}
