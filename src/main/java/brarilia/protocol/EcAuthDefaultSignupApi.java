/*
 * Signs up with email, username, password, emailed code, zf_pwd and gender. The request is built
 * as JSON and posted as form fields. The response gives the new user and a token, and the mobile
 * signup and signin APIs read their answers with the same Response.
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
 * Signs up by email with the code sent to it.
 */
public class EcAuthDefaultSignupApi extends HttpApi {
	/**
	 * Relative path; Retrofit resolves it against its base URL.
	 */
	public static final String apiURI = "v2/ecapi.auth.default.signup";

	public Request request = new Request();
	public Response response = new Response();

	public static class Request {
		public String email;
		public String username;
		public String password;
		public String code;
		public String zf_pwd;
		public int gender;

		/**
		 * org.json drops keys put with null, so unset string fields are not sent; gender, being
		 * int, is always sent, as 0 when unset.
		 */
		public JSONObject toJson() throws JSONException {
			JSONObject json = new JSONObject();
			json.put("email", email);
			json.put("username", username);
			json.put("password", password);
			json.put("code", code);
			json.put("zf_pwd", zf_pwd);
			json.put("gender", gender);
			return json;
		}
	}

	public static class Response {
		public USER user;
		public String token;

		/**
		 * A USER is always created, even when the "user" object is absent; token is null when
		 * missing.
		 */
		public void fromJson(JSONObject json) throws JSONException {
			user = new USER();
			user.fromJson(json.optJSONObject("user"));
			token = json.optString("token", null);
		}
	}

	/**
	 * Each map entry becomes one form field of the POST body.
	 */
	public interface EcAuthDefaultSignupService {
		@FormUrlEncoded
		@POST(apiURI)
		Observable<JSONObject> getEcAuthDefaultSignup(@FieldMap Map<String, String> params);
	}
}
