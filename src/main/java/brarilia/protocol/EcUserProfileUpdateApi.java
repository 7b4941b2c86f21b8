/*
 * Describes the profile update call. Request puts gender, nickname and the values text into a JSON
 * object, and the service posts them as form fields to apiURI. Response.fromJson reads the updated
 * user back from the answer.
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
 * Updates the signed-in user's gender, nickname and signup field values.
 */
public class EcUserProfileUpdateApi extends HttpApi {
	public static final String apiURI = "v2/ecapi.user.profile.update";

	public Request request = new Request();
	public Response response = new Response();

	public static class Request {
		public int gender;
		public String nickname;
		/** JSON array text of USER_VALUE */
		public String values;

		public JSONObject toJson() throws JSONException {
			JSONObject json = new JSONObject();
			json.put("gender", gender);
			json.put("nickname", nickname);
			json.put("values", values);
			return json;
		}
	}

	public static class Response {
		public USER user;

		public void fromJson(JSONObject json) throws JSONException {
			// A new USER is made each time. Since USER.fromJson returns at once on null, a missing
			// "user" key leaves a non-null USER with default fields.
			user = new USER();
			user.fromJson(json.optJSONObject("user"));
		}
	}

	public interface EcUserProfileUpdateService {
		@FormUrlEncoded
		@POST(apiURI)
		Observable<JSONObject> getEcUserProfileUpdate(@FieldMap Map<String, String> params);
	}
}
