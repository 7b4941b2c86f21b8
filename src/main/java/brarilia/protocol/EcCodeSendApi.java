/*
 * Describes the call that sends a code. Request puts the channel type into a JSON object, the
 * service posts it as form fields to apiURI, and Response takes nothing from the answer.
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
 * Sends a code to the signed-in user's mobile or email.
 */
public class EcCodeSendApi extends HttpApi {
	public static final String apiURI = "v2/ecapi.code.send";

	public Request request = new Request();
	public Response response = new Response();

	public static class Request {
		/** "mobile" or "email" */
		public String type;

		public JSONObject toJson() throws JSONException {
			JSONObject json = new JSONObject();
			// A null type is dropped from the JSON rather than sent as a value.
			json.put("type", type);
			return json;
		}
	}

	public static class Response {
		public void fromJson(JSONObject json) throws JSONException {
		}
	}

	public interface EcCodeSendService {
		@FormUrlEncoded
		@POST(apiURI)
		Observable<JSONObject> getEcCodeSend(@FieldMap Map<String, String> params);
	}
}
