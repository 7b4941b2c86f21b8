/*
 * Describes the call that adds an address. Request puts name, mobile and address into a JSON
 * object, the service posts them as form fields to apiURI, and Response reads nothing back from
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
 * Adds an address for the signed-in user.
 */
public class EcConsigneeAddApi extends HttpApi {
	public static final String apiURI = "v2/ecapi.consignee.add";

	public Request request = new Request();
	public Response response = new Response();

	public static class Request {
		public String name;
		public String mobile;
		public String address;

		public JSONObject toJson() throws JSONException {
			JSONObject json = new JSONObject();
			// Any of the three left null is dropped from the JSON, so that field is not sent at
			// all.
			json.put("name", name);
			json.put("mobile", mobile);
			json.put("address", address);
			return json;
		}
	}

	public static class Response {
		public void fromJson(JSONObject json) throws JSONException {
		}
	}

	public interface EcConsigneeAddService {
		@FormUrlEncoded
		@POST(apiURI)
		Observable<JSONObject> getEcConsigneeAdd(@FieldMap Map<String, String> params);
	}
}
