/*
 * Describes the call that receives a bonus by its type_id. Request builds a one-key JSON object,
 * the service posts it as form fields to apiURI, and Response reads nothing from the answer.
 */
package brarilia.protocol;

import foundation.network.wrapper.HttpApi;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Receives a bonus: the user gets a cashgift of its type.
 */
public class EcBonusReceiveApi extends HttpApi {
	public static final String apiURI = "v2/ecapi.bonus.receive";

	public Request request = new Request();
	public Response response = new Response();

	public static class Request {
		public String type_id;

		public JSONObject toJson() throws JSONException {
			JSONObject json = new JSONObject();
			// A null type_id leaves the key out of the JSON, so no type_id field is sent.
			json.put("type_id", type_id);
			return json;
		}
	}

	public static class Response {
		public void fromJson(JSONObject json) throws JSONException {
		}
	}

	public interface EcBonusReceiveService {
		@FormUrlEncoded
		@POST(apiURI)
		Observable<JSONObject> getEcBonusReceive(@FieldMap Map<String, String> params);
	}
}
