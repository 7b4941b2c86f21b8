/*
 * Signs up by mobile with password, code, zf_pwd and gender. The answer is read into the email
 * signup's Response, so user and token come back the same way.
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
 * Signs up by mobile with the code sent to it.
 */
public class EcAuthMobileSignupApi extends HttpApi {
	public static final String apiURI = "v2/ecapi.auth.mobile.signup";

	public Request request = new Request();
	/** user and token, as signup by email answers them */
	public EcAuthDefaultSignupApi.Response response = new EcAuthDefaultSignupApi.Response();

	/**
	 * Carries no username or email; the mobile number stands in for both.
	 */
	public static class Request {
		public String mobile;
		public String password;
		public String code;
		public String zf_pwd;
		public int gender;

		/**
		 * Null strings are left out of the request; gender is sent as 0 when unset.
		 */
		public JSONObject toJson() throws JSONException {
			JSONObject json = new JSONObject();
			json.put("mobile", mobile);
			json.put("password", password);
			json.put("code", code);
			json.put("zf_pwd", zf_pwd);
			json.put("gender", gender);
			return json;
		}
	}

	public interface EcAuthMobileSignupService {
		@FormUrlEncoded
		@POST(apiURI)
		Observable<JSONObject> getEcAuthMobileSignup(@FieldMap Map<String, String> params);
	}
}
