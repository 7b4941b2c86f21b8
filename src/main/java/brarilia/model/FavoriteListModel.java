/*
 * Fetches the user's favourites of one type and keeps the shops and products of the latest answer,
 * which callers read in their listener.
 */
package brarilia.model;

import android.content.Context;

import foundation.network.wrapper.HttpApiResponse;

import java.util.ArrayList;

import brarilia.protocol.EcFavoriteListApi;
import brarilia.protocol.PRODUCT;
import brarilia.protocol.SHOP;

public class FavoriteListModel extends BaseModel {
	public ArrayList<SHOP> shops = new ArrayList<SHOP>();
	public ArrayList<PRODUCT> products = new ArrayList<PRODUCT>();

	public FavoriteListModel(Context context) {
		super(context);
	}

	/**
	 * type is sent as given, and both lists are replaced by one answer, so a list the server
	 * leaves empty empties the field too.
	 */
	public void getFavorites(HttpApiResponse httpApiResponse, int type) {
		final EcFavoriteListApi api = new EcFavoriteListApi();
		api.request.type = type;
		send(httpApiResponse, api, EcFavoriteListApi.apiURI, api.request::toJson,
				retrofit.create(EcFavoriteListApi.EcFavoriteListService.class)::getEcFavoriteList, dataJson -> {
					api.response.fromJson(dataJson);
					shops = api.response.shops;
					products = api.response.products;
				});
	}
}
