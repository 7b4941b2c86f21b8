/*
 * Searches shops by keyword with a sort key and sort value, ten per page, keeping the results in
 * shops. A first search replaces the list; each "more" call asks for the page after the last one
 * received and appends it.
 */
package brarilia.model;

import android.content.Context;

import foundation.network.wrapper.HttpApiResponse;

import java.util.ArrayList;

import brarilia.protocol.EcShopListApi;
import brarilia.protocol.SHOP;

public class ShopSearchListModel extends BaseModel {
	/**
	 * Ten shops per page, sent as per_page with each request.
	 */
	private static final int PER_PAGE = 10;

	/**
	 * Starts at 1, so a "more" call before any search has arrived asks for page 2.
	 */
	private int mPage = 1;
	public ArrayList<SHOP> shops = new ArrayList<SHOP>();

	public ShopSearchListModel(Context context) {
		super(context);
	}

	/** category、city 暂不用 */
	public void getSearchShops(HttpApiResponse httpApiResponse, int sortKey, int sortValue, String category,
			String city, String keyword) {
		// category and city are taken but not passed on; only sort, keyword and page reach the
		// request.
		getShops(httpApiResponse, sortKey, sortValue, keyword, 1);
	}

	public void getSearchShopsMore(HttpApiResponse httpApiResponse, int sortKey, int sortValue, String category,
			String city, String keyword) {
		// With mPage at 3 after two more-loads, this asks for page 4; mPage moves only once that
		// page arrives.
		getShops(httpApiResponse, sortKey, sortValue, keyword, mPage + 1);
	}

	private void getShops(HttpApiResponse httpApiResponse, int sortKey, int sortValue, String keyword, final int page) {
		final EcShopListApi api = new EcShopListApi();
		api.request.keyword = keyword;
		api.request.sort_key = sortKey;
		api.request.sort_value = sortValue;
		api.request.page = page;
		api.request.per_page = PER_PAGE;
		send(httpApiResponse, api, EcShopListApi.apiURI, api.request::toJson,
				retrofit.create(EcShopListApi.EcShopListService.class)::getEcShopList, dataJson -> {
					api.response.fromJson(dataJson);
					// Page 1 takes the response's list itself, so a new search drops earlier
					// results.
					if (page == 1) {
						shops = api.response.shops;
					} else {
						shops.addAll(api.response.shops);
					}
					// Set after the list is updated, so a failed more-load leaves mPage where it
					// was and the next call retries the same page.
					mPage = page;
				});
	}
}
