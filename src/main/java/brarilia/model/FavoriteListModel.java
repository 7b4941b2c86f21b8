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

import brarilia.protocol.EcFavoriteListApi;
import brarilia.protocol.PRODUCT;
import brarilia.protocol.SHOP;

public class FavoriteListModel extends BaseModel {

	private EcFavoriteListApi mEcFavoriteListApi;
	public ArrayList<SHOP> shops = new ArrayList<SHOP>();
	public ArrayList<PRODUCT> products = new ArrayList<PRODUCT>();

	public FavoriteListModel(Context context) {
		super(context);
	}

	public void getFavorites(HttpApiResponse httpApiResponse, int type) {
		mEcFavoriteListApi = new EcFavoriteListApi();
		mEcFavoriteListApi.request.type = type;
		mEcFavoriteListApi.httpApiResponse = httpApiResponse;

		Map<String, String> params = new HashMap<String, String>();
		try {
			params = Utils.transformJsonToMap(mEcFavoriteListApi.request.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Observable<JSONObject> observable = retrofit.create(EcFavoriteListApi.EcFavoriteListService.class)
				.getEcFavoriteList(params);

		subscriberCenter.unSubscribe(EcFavoriteListApi.apiURI);

		ProgressSubscriber subscriber = new ProgressSubscriber<JSONObject>(mContext) {
			@Override
			public void onNext(JSONObject dataJson) {
				try {
					if (getErrorCode() == 0) {
						if (dataJson != null) {
							mEcFavoriteListApi.response.fromJson(decryptData(dataJson));
							shops = mEcFavoriteListApi.response.shops;
							products = mEcFavoriteListApi.response.products;
							mEcFavoriteListApi.httpApiResponse.OnHttpResponse(mEcFavoriteListApi);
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
		subscriberCenter.saveSubscription(EcFavoriteListApi.apiURI, subscriber);
	}
}
