package brarilia.model;

import android.content.Context;

import foundation.helper.Utils;
import foundation.network.wrapper.HttpApiResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import network.retrofit.CoreUtil;
import network.retrofit.ProgressSubscriber;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

import brarilia.protocol.COUPON;
import brarilia.protocol.EcCouponListApi;

/**
 * The user's coupons of one status.
 */
public class UserCouponListModel extends BaseModel {
	private EcCouponListApi mEcCouponListApi;
	public ArrayList<COUPON> coupons = new ArrayList<COUPON>();

	public UserCouponListModel(Context context) {
		super(context);
	}

	public void getCouponList(HttpApiResponse httpApiResponse, int status) {
		mEcCouponListApi = new EcCouponListApi();
		mEcCouponListApi.request.status = status;
		mEcCouponListApi.httpApiResponse = httpApiResponse;

		Map<String, String> params = new HashMap<String, String>();
		try {
			params = Utils.transformJsonToMap(mEcCouponListApi.request.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Observable<JSONObject> observable = retrofit.create(EcCouponListApi.EcCouponListService.class)
				.getEcCouponList(params);

		subscriberCenter.unSubscribe(EcCouponListApi.apiURI);

		ProgressSubscriber subscriber = new ProgressSubscriber<JSONObject>(mContext) {
			@Override
			public void onNext(JSONObject dataJson) {
				try {
					if (getErrorCode() == 0) {
						// success:
						if (dataJson != null) {
							mEcCouponListApi.response.fromJson(decryptData(dataJson));
							coupons = mEcCouponListApi.response.coupons;
							mEcCouponListApi.httpApiResponse.OnHttpResponse(mEcCouponListApi);
						}
					} else {
						// failure:
						showToast(getErrorDesc());
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		CoreUtil.subscribe(observable, subscriber);
		subscriberCenter.saveSubscription(EcCouponListApi.apiURI, subscriber);
	}
}
