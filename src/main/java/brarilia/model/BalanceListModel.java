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

import brarilia.protocol.BALANCE;
import brarilia.protocol.EcBalanceListApi;

public class BalanceListModel extends BaseModel {

	private EcBalanceListApi mEcBalanceListApi;
	public ArrayList<BALANCE> balances = new ArrayList<BALANCE>();

	public BalanceListModel(Context context) {
		super(context);
	}

	public void getBalanceList(HttpApiResponse httpApiResponse, int status) {
		mEcBalanceListApi = new EcBalanceListApi();
		mEcBalanceListApi.request.status = status;
		mEcBalanceListApi.httpApiResponse = httpApiResponse;

		Map<String, String> params = new HashMap<String, String>();
		try {
			params = Utils.transformJsonToMap(mEcBalanceListApi.request.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Observable<JSONObject> observable = retrofit.create(EcBalanceListApi.EcBalanceListService.class)
				.getEcBalanceList(params);

		subscriberCenter.unSubscribe(EcBalanceListApi.apiURI);

		ProgressSubscriber subscriber = new ProgressSubscriber<JSONObject>(mContext) {
			@Override
			public void onNext(JSONObject dataJson) {
				try {
					if (getErrorCode() == 0) {
						if (dataJson != null) {
							mEcBalanceListApi.response.fromJson(decryptData(dataJson));
							balances = mEcBalanceListApi.response.balances;
							mEcBalanceListApi.httpApiResponse.OnHttpResponse(mEcBalanceListApi);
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
		subscriberCenter.saveSubscription(EcBalanceListApi.apiURI, subscriber);
	}
}
