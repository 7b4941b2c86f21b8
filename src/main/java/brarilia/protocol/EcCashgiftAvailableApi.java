/*
 * Describes the call for cashgifts usable on an order. Request puts the shop id and the goods
 * total into a JSON object, and the service posts it as form fields to apiURI. Response.fromJson
 * sets cashgifts from the answer's "cashgifts" array.
 */
package brarilia.protocol;

import foundation.network.wrapper.HttpApi;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * The user's cashgifts usable for an order of a shop and a goods total.
 */
public class EcCashgiftAvailableApi extends HttpApi {
	public static final String apiURI = "v2/ecapi.cashgift.available";

	public Request request = new Request();
	public Response response = new Response();

	public static class Request {
		public int shop;
		/**
		 * Kept as text, so the amount goes out exactly as the caller wrote it, with no number
		 * formatting applied.
		 */
		public String total;

		public JSONObject toJson() throws JSONException {
			JSONObject json = new JSONObject();
			json.put("shop", shop);
			json.put("total", total);
			return json;
		}
	}

	public static class Response {
		public ArrayList<CASHGIFT> cashgifts = new ArrayList<CASHGIFT>();

		public void fromJson(JSONObject json) throws JSONException {
			cashgifts = CASHGIFT.fromJsonArray(json.optJSONArray("cashgifts"));
		}
	}

	public interface EcCashgiftAvailableService {
		@FormUrlEncoded
		@POST(apiURI)
		Observable<JSONObject> getEcCashgiftAvailable(@FieldMap Map<String, String> params);
	}
}
