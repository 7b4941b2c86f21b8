/*
 * Posts a username and password and reads the user and token into the email signup's Response,
 * which UserSigninModel then stores in SESSION.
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
 * Signs in by username, email or mobile and password.
 */
public class EcAuthSigninApi extends HttpApi {
	public static final String apiURI = "v2/ecapi.auth.signin";

	public Request request = new Request();
	/** user and token, as signup by email answers them */
	public EcAuthDefaultSignupApi.Response response = new EcAuthDefaultSignupApi.Response();

	/**
	 * username can hold a username, an email or a mobile number; the server tells them apart.
	 */
	public static class Request {
		public String username;
		public String password;

		public JSONObject toJson() throws JSONException {
			JSONObject json = new JSONObject();
			json.put("username", username);
			json.put("password", password);
			return json;
		}
	}

	public interface EcAuthSigninService {
		@FormUrlEncoded
		@POST(apiURI)
		Observable<JSONObject> getEcAuthSignin(@FieldMap Map<String, String> params);
	}
}
