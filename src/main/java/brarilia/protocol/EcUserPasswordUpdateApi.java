/*
 * Describes the call that changes the login password. Request puts the new and the old password
 * into a JSON object, the service posts both as form fields to apiURI, and Response reads nothing
 * from the answer.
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
 * Changes the signed-in user's login password.
 */
public class EcUserPasswordUpdateApi extends HttpApi {
	public static final String apiURI = "v2/ecapi.user.password.update";

	public Request request = new Request();
	public Response response = new Response();

	public static class Request {
		public String password;
		public String old_password;

		public JSONObject toJson() throws JSONException {
			JSONObject json = new JSONObject();
			// Either password left null is dropped from the JSON and not sent.
			json.put("password", password);
			json.put("old_password", old_password);
			return json;
		}
	}

	public static class Response {
		public void fromJson(JSONObject json) throws JSONException {
		}
	}

	public interface EcUserPasswordUpdateService {
		@FormUrlEncoded
		@POST(apiURI)
		Observable<JSONObject> getEcUserPasswordUpdate(@FieldMap Map<String, String> params);
	}
}
