/*
 * Posts a username and email so the server sends a signup code. The answer carries nothing this
 * code reads.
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
 * Sends a signup code to an email.
 */
public class EcAuthEmailSendApi extends HttpApi {
	public static final String apiURI = "v2/ecapi.auth.email.send";

	public Request request = new Request();
	public Response response = new Response();

	public static class Request {
		public String username;
		public String email;

		/**
		 * A null username or email leaves that key out, since org.json drops null values.
		 */
		public JSONObject toJson() throws JSONException {
			JSONObject json = new JSONObject();
			json.put("username", username);
			json.put("email", email);
			return json;
		}
	}

	/**
	 * Reads nothing; success is signalled only by the listener being called.
	 */
	public static class Response {
		public void fromJson(JSONObject json) throws JSONException {
		}
	}

	public interface EcAuthEmailSendService {
		@FormUrlEncoded
		@POST(apiURI)
		Observable<JSONObject> getEcAuthEmailSend(@FieldMap Map<String, String> params);
	}
}
