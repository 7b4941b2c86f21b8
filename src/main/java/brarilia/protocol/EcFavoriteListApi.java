/*
 * Describes the call listing favourites of one type. Request puts type into a JSON object, and the
 * service posts it as form fields to apiURI. Response.fromJson rebuilds both shops and products
 * from whichever of the two arrays the answer holds.
 */
package brarilia.protocol;

import foundation.network.wrapper.HttpApi;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * The signed-in user's favourites of one type: shops (1) or products (2).
 */
public class EcFavoriteListApi extends HttpApi {
	public static final String apiURI = "v2/ecapi.favorite.list";

	public Request request = new Request();
	public Response response = new Response();

	public static class Request {
		public int type;

		public JSONObject toJson() throws JSONException {
			JSONObject json = new JSONObject();
			json.put("type", type);
			return json;
		}
	}

	public static class Response {
		public ArrayList<SHOP> shops = new ArrayList<SHOP>();
		public ArrayList<PRODUCT> products = new ArrayList<PRODUCT>();

		public void fromJson(JSONObject json) throws JSONException {
			// Both lists are cleared whatever type was asked, so a list whose array is absent ends
			// empty rather than keeping old entries.
			shops.clear();
			products.clear();
			JSONArray array = json.optJSONArray("shops");
			for (int i = 0; array != null && i < array.length(); i++) {
				SHOP shop = new SHOP();
				shop.fromJson(array.getJSONObject(i));
				shops.add(shop);
			}
			// The same variable is reused for the second array; a missing "products" key just
			// skips this loop and leaves products empty.
			array = json.optJSONArray("products");
			for (int i = 0; array != null && i < array.length(); i++) {
				PRODUCT product = new PRODUCT();
				product.fromJson(array.getJSONObject(i));
				products.add(product);
			}
		}
	}

	public interface EcFavoriteListService {
		@FormUrlEncoded
		@POST(apiURI)
		Observable<JSONObject> getEcFavoriteList(@FieldMap Map<String, String> params);
	}
}
