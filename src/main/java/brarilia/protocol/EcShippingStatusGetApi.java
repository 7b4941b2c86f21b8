/*
 * Describes the call for an order's shipping. Request puts order_id into a JSON object, and the
 * service posts it as form fields to apiURI. Response.fromJson rebuilds the status records and
 * reads the carrier's name, the tracking code and thumb from the answer.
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
 * The carrier, tracking code and shipping records of one of the user's orders.
 */
public class EcShippingStatusGetApi extends HttpApi {
	public static final String apiURI = "v2/ecapi.shipping.status.get";

	public Request request = new Request();
	public Response response = new Response();

	public static class Request {
		public String order_id;

		public JSONObject toJson() throws JSONException {
			JSONObject json = new JSONObject();
			json.put("order_id", order_id);
			return json;
		}
	}

	public static class Response {
		public ArrayList<SHIPPING_STATUS> status = new ArrayList<SHIPPING_STATUS>();
		public String vendor_name;
		public String code;
		public String thumb;

		public void fromJson(JSONObject json) throws JSONException {
			// Cleared before the loop so records from an earlier answer do not stay; a missing
			// array leaves it empty.
			status.clear();
			JSONArray array = json.optJSONArray("status");
			for (int i = 0; array != null && i < array.length(); i++) {
				SHIPPING_STATUS item = new SHIPPING_STATUS();
				item.fromJson(array.getJSONObject(i));
				status.add(item);
			}
			// Each of these three is null when its key is absent, not an empty string.
			vendor_name = json.optString("vendor_name", null);
			code = json.optString("code", null);
			thumb = json.optString("thumb", null);
		}
	}

	public interface EcShippingStatusGetService {
		@FormUrlEncoded
		@POST(apiURI)
		Observable<JSONObject> getEcShippingStatusGet(@FieldMap Map<String, String> params);
	}
}
