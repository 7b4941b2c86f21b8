/*
 * Describes the call that checks the pay password. Request puts zf_pwd into a JSON object, the
 * service posts it as a form field to apiURI, and Response reads nothing from the answer.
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
 * Checks the signed-in user's pay password.
 */
public class EcZfCheckApi extends HttpApi {
	public static final String apiURI = "v2/ecapi.zf.check";

	public Request request = new Request();
	public Response response = new Response();

	public static class Request {
		public String zf_pwd;

		public JSONObject toJson() throws JSONException {
			JSONObject json = new JSONObject();
			// A null zf_pwd is left out of the JSON.
			json.put("zf_pwd", zf_pwd);
			return json;
		}
	}

	public static class Response {
		public void fromJson(JSONObject json) throws JSONException {
		}
	}

	public interface EcZfCheckService {
		@FormUrlEncoded
		@POST(apiURI)
		Observable<JSONObject> getEcZfCheck(@FieldMap Map<String, String> params);
	}
}
