/*
 * Describes the call for the signup profile fields. Request sends no fields, and the service posts
 * to apiURI. Response.fromJson rebuilds signup_field from the answer, one USER_FIELD per array
 * element.
 */
package brarilia.protocol;

import foundation.network.wrapper.HttpApi;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * The signup profile fields, with the signed-in user's values.
 */
public class EcUserProfileFieldsApi extends HttpApi {
	public static final String apiURI = "v2/ecapi.user.profile.fields";

	public Request request = new Request();
	public Response response = new Response();

	public static class Request {
		public JSONObject toJson() throws JSONException {
			return new JSONObject();
		}
	}

	public static class Response {
		public ArrayList<USER_FIELD> signup_field = new ArrayList<USER_FIELD>();

		public void fromJson(JSONObject json) throws JSONException {
			// Cleared first, so parsing again replaces the fields instead of appending duplicates.
			signup_field.clear();
			JSONArray array = json.optJSONArray("signup_field");
			// With no "signup_field" array the list stays empty; an element that is not an object
			// makes getJSONObject throw JSONException.
			for (int i = 0; array != null && i < array.length(); i++) {
				USER_FIELD field = new USER_FIELD();
				field.fromJson(array.getJSONObject(i));
				signup_field.add(field);
			}
		}
	}

	public interface EcUserProfileFieldsService {
		@FormUrlEncoded
		@POST(apiURI)
		Observable<JSONObject> getEcUserProfileFields(@FieldMap Map<String, String> params);
	}
}
