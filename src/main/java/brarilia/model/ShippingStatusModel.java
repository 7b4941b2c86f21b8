package brarilia.model;

import android.app.Dialog;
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

import brarilia.protocol.EcShippingStatusGetApi;
import brarilia.protocol.SHIPPING_STATUS;

public class ShippingStatusModel extends BaseModel {

	private EcShippingStatusGetApi mEcShippingStatusGetApi;
	public ArrayList<SHIPPING_STATUS> shippingStatus = new ArrayList<SHIPPING_STATUS>();

	public ShippingStatusModel(Context context) {
		super(context);
	}

	public void getShippingStatus(HttpApiResponse httpApiResponse, String orderId, Dialog dialog) {
		mEcShippingStatusGetApi = new EcShippingStatusGetApi();
		mEcShippingStatusGetApi.request.order_id = orderId;
		mEcShippingStatusGetApi.httpApiResponse = httpApiResponse;

		Map<String, String> params = new HashMap<String, String>();
		try {
			params = Utils.transformJsonToMap(mEcShippingStatusGetApi.request.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Observable<JSONObject> observable = retrofit.create(EcShippingStatusGetApi.EcShippingStatusGetService.class)
				.getEcShippingStatusGet(params);

		subscriberCenter.unSubscribe(EcShippingStatusGetApi.apiURI);

		ProgressSubscriber subscriber = new ProgressSubscriber<JSONObject>(mContext) {
			@Override
			public void onNext(JSONObject dataJson) {
				try {
					if (getErrorCode() == 0) {
						if (dataJson != null) {
							mEcShippingStatusGetApi.response.fromJson(decryptData(dataJson));
							shippingStatus = mEcShippingStatusGetApi.response.status;
							mEcShippingStatusGetApi.httpApiResponse.OnHttpResponse(mEcShippingStatusGetApi);
						}
					} else {
						showToast(getErrorDesc());
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		CoreUtil.subscribe(observable, subscriber);
		subscriberCenter.saveSubscription(EcShippingStatusGetApi.apiURI, subscriber);
	}
}
