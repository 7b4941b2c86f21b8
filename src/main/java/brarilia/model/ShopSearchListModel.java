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

import brarilia.protocol.EcShopListApi;
import brarilia.protocol.SHOP;

public class ShopSearchListModel extends BaseModel {
	private static final int PER_PAGE = 10;

	private EcShopListApi mEcShopListApi;
	private int mPage = 1;
	public ArrayList<SHOP> shops = new ArrayList<SHOP>();

	public ShopSearchListModel(Context context) {
		super(context);
	}

	/** 第一页；category、city 暂不用 */
	public void getSearchShops(HttpApiResponse httpApiResponse, int sortKey, int sortValue, String category,
			String city, String keyword) {
		getShops(httpApiResponse, sortKey, sortValue, keyword, 1);
	}

	/** 下一页 */
	public void getSearchShopsMore(HttpApiResponse httpApiResponse, int sortKey, int sortValue, String category,
			String city, String keyword) {
		getShops(httpApiResponse, sortKey, sortValue, keyword, mPage + 1);
	}

	private void getShops(HttpApiResponse httpApiResponse, int sortKey, int sortValue, String keyword, final int page) {
		mEcShopListApi = new EcShopListApi();
		mEcShopListApi.request.keyword = keyword;
		mEcShopListApi.request.sort_key = sortKey;
		mEcShopListApi.request.sort_value = sortValue;
		mEcShopListApi.request.page = page;
		mEcShopListApi.request.per_page = PER_PAGE;
		mEcShopListApi.httpApiResponse = httpApiResponse;

		Map<String, String> params = new HashMap<String, String>();
		try {
			params = Utils.transformJsonToMap(mEcShopListApi.request.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Observable<JSONObject> observable = retrofit.create(EcShopListApi.EcShopListService.class)
				.getEcShopList(params);

		subscriberCenter.unSubscribe(EcShopListApi.apiURI);

		ProgressSubscriber subscriber = new ProgressSubscriber<JSONObject>(mContext) {
			@Override
			public void onNext(JSONObject dataJson) {
				try {
					if (getErrorCode() == 0) {
						if (dataJson != null) {
							mEcShopListApi.response.fromJson(decryptData(dataJson));
							if (page == 1) {
								shops = mEcShopListApi.response.shops;
							} else {
								shops.addAll(mEcShopListApi.response.shops);
							}
							mPage = page;
							mEcShopListApi.httpApiResponse.OnHttpResponse(mEcShopListApi);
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
		subscriberCenter.saveSubscription(EcShopListApi.apiURI, subscriber);
	}
}
