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

import brarilia.protocol.CASHGIFT;
import brarilia.protocol.EcCashgiftAvailableApi;

/**
 * The user's cashgifts usable for an order.
 */
public class CashgiftAvailableListModel extends BaseModel {
	private EcCashgiftAvailableApi mEcCashgiftAvailableApi;
	public ArrayList<CASHGIFT> cashgifts = new ArrayList<CASHGIFT>();

	public CashgiftAvailableListModel(Context context) {
		super(context);
	}

	public void getCashGiftAvaliableList(HttpApiResponse httpApiResponse, int shopId, String goodsTotal) {
		mEcCashgiftAvailableApi = new EcCashgiftAvailableApi();
		mEcCashgiftAvailableApi.request.shop = shopId;
		mEcCashgiftAvailableApi.request.total = goodsTotal;
		mEcCashgiftAvailableApi.httpApiResponse = httpApiResponse;

		Map<String, String> params = new HashMap<String, String>();
		try {
			params = Utils.transformJsonToMap(mEcCashgiftAvailableApi.request.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Observable<JSONObject> observable = retrofit.create(EcCashgiftAvailableApi.EcCashgiftAvailableService.class)
				.getEcCashgiftAvailable(params);

		subscriberCenter.unSubscribe(EcCashgiftAvailableApi.apiURI);

		ProgressSubscriber subscriber = new ProgressSubscriber<JSONObject>(mContext) {
			@Override
			public void onNext(JSONObject dataJson) {
				try {
					if (getErrorCode() == 0) {
						// success:
						if (dataJson != null) {
							mEcCashgiftAvailableApi.response.fromJson(decryptData(dataJson));
							cashgifts = mEcCashgiftAvailableApi.response.cashgifts;
							mEcCashgiftAvailableApi.httpApiResponse.OnHttpResponse(mEcCashgiftAvailableApi);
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
		subscriberCenter.saveSubscription(EcCashgiftAvailableApi.apiURI, subscriber);
	}
}
