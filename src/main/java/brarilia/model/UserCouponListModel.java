/*
 * Fetches the user's coupons of one status and keeps the latest answer in coupons for the caller's
 * listener.
 */
package brarilia.model;

import android.content.Context;

import foundation.network.wrapper.HttpApiResponse;

import java.util.ArrayList;

import brarilia.protocol.COUPON;
import brarilia.protocol.EcCouponListApi;

/**
 * The user's coupons of one status.
 */
public class UserCouponListModel extends BaseModel {
	public ArrayList<COUPON> coupons = new ArrayList<COUPON>();

	public UserCouponListModel(Context context) {
		super(context);
	}

	/**
	 * status is sent unchanged; its meaning is the server's.
	 */
	public void getCouponList(HttpApiResponse httpApiResponse, int status) {
		final EcCouponListApi api = new EcCouponListApi();
		api.request.status = status;
		send(httpApiResponse, api, EcCouponListApi.apiURI, api.request::toJson,
				retrofit.create(EcCouponListApi.EcCouponListService.class)::getEcCouponList, dataJson -> {
					api.response.fromJson(dataJson);
					// Replaced on success only, so an error leaves the previous coupons in place.
					coupons = api.response.coupons;
				});
	}
}
