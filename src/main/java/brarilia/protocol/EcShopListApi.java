/*
 * Describes the shop search call. Request puts keyword, the two sort ints and the paging values
 * into a JSON object, and the service posts them as form fields to apiURI. Response.fromJson
 * rebuilds shops and sets paged.more, which lets a caller tell whether to ask for the next page.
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
 * Shops whose name holds the keyword, sorted and paged.
 */
public class EcShopListApi extends HttpApi {
	public static final String apiURI = "v2/ecapi.shop.list";

	public Request request = new Request();
	public Response response = new Response();

	public static class Request {
		public String keyword;
		public int sort_key;
		public int sort_value;
		public int page;
		public int per_page;

		public JSONObject toJson() throws JSONException {
			JSONObject json = new JSONObject();
			json.put("keyword", keyword);
			json.put("sort_key", sort_key);
			json.put("sort_value", sort_value);
			json.put("page", page);
			json.put("per_page", per_page);
			return json;
		}
	}

	public static class Response {
		public ArrayList<SHOP> shops = new ArrayList<SHOP>();
		public Paged paged = new Paged();

		public void fromJson(JSONObject json) throws JSONException {
			// Cleared so only this answer's shops remain after the loop.
			shops.clear();
			JSONArray array = json.optJSONArray("shops");
			for (int i = 0; array != null && i < array.length(); i++) {
				SHOP shop = new SHOP();
				shop.fromJson(array.getJSONObject(i));
				shops.add(shop);
			}
			JSONObject paged = json.optJSONObject("paged");
			// Writes into the existing Paged object rather than replacing it. Without a "paged"
			// object in the answer, more becomes 0, which is not the value 1 that marks a
			// following page.
			this.paged.more = paged == null ? 0 : paged.optInt("more");
		}
	}

	public static class Paged {
		/** 1 while another page follows */
		public int more;
	}

	public interface EcShopListService {
		@FormUrlEncoded
		@POST(apiURI)
		Observable<JSONObject> getEcShopList(@FieldMap Map<String, String> params);
	}
}
