/*
 * Describes the call listing the user's addresses. Request sends no fields, and the service posts
 * to apiURI. Response.fromJson rebuilds consignees from the answer's "consignees" array, one
 * CONSIGNEE per element.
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
 * The signed-in user's addresses.
 */
public class EcConsigneeListApi extends HttpApi {
	public static final String apiURI = "v2/ecapi.consignee.list";

	public Request request = new Request();
	public Response response = new Response();

	public static class Request {
		public JSONObject toJson() throws JSONException {
			return new JSONObject();
		}
	}

	public static class Response {
		public ArrayList<CONSIGNEE> consignees = new ArrayList<CONSIGNEE>();

		public void fromJson(JSONObject json) throws JSONException {
			// Cleared first so a second parse replaces the list instead of appending to it.
			consignees.clear();
			JSONArray array = json.optJSONArray("consignees");
			// A missing array leaves the list empty; an element that is not an object makes
			// getJSONObject throw.
			for (int i = 0; array != null && i < array.length(); i++) {
				CONSIGNEE consignee = new CONSIGNEE();
				consignee.fromJson(array.getJSONObject(i));
				consignees.add(consignee);
			}
		}
	}

	public interface EcConsigneeListService {
		@FormUrlEncoded
		@POST(apiURI)
		Observable<JSONObject> getEcConsigneeList(@FieldMap Map<String, String> params);
	}
}
