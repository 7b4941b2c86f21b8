/*
 * Describes the call that sets the pay password. Request puts the new zf_pwd and both codes into a
 * JSON object, the service posts them as form fields to apiURI, and Response reads nothing from
 * the answer.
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
 * Sets the signed-in user's pay password with a code sent to the mobile or the email.
 */
public class EcZfUpdateApi extends HttpApi {
	public static final String apiURI = "v2/ecapi.zf.update";

	public Request request = new Request();
	public Response response = new Response();

	public static class Request {
		public String zf_pwd;
		public String email_code;
		public String mobile_code;

		public JSONObject toJson() throws JSONException {
			JSONObject json = new JSONObject();
			json.put("zf_pwd", zf_pwd);
			// A code left null is dropped from the JSON, so a caller can fill in only the code for
			// the channel it used.
			json.put("email_code", email_code);
			json.put("mobile_code", mobile_code);
			return json;
		}
	}

	public static class Response {
		public void fromJson(JSONObject json) throws JSONException {
		}
	}

	public interface EcZfUpdateService {
		@FormUrlEncoded
		@POST(apiURI)
		Observable<JSONObject> getEcZfUpdate(@FieldMap Map<String, String> params);
	}
}
