/*
 * Describes the call listing the user's cashgifts by status. Request turns status into a JSON
 * object, the service posts it as form fields to apiURI, and Response.fromJson sets cashgifts from
 * the answer's "cashgifts" array.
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
 * The user's cashgifts of a status: 0 available, 1 used, 2 expired.
 */
public class EcCashgiftListApi extends HttpApi {
	public static final String apiURI = "v2/ecapi.cashgift.list";

	public Request request = new Request();
	public Response response = new Response();

	public static class Request {
		public int status;

		public JSONObject toJson() throws JSONException {
			JSONObject json = new JSONObject();
			// An unset status is 0, so a request left untouched asks for available cashgifts.
			json.put("status", status);
			return json;
		}
	}

	public static class Response {
		public ArrayList<CASHGIFT> cashgifts = new ArrayList<CASHGIFT>();

		public void fromJson(JSONObject json) throws JSONException {
			cashgifts = CASHGIFT.fromJsonArray(json.optJSONArray("cashgifts"));
		}
	}

	public interface EcCashgiftListService {
		@FormUrlEncoded
		@POST(apiURI)
		Observable<JSONObject> getEcCashgiftList(@FieldMap Map<String, String> params);
	}
}
