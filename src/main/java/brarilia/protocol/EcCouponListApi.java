/*
 * Describes the call listing the user's coupons by status. Request turns status into a JSON
 * object, the service posts it as form fields to apiURI, and Response.fromJson rebuilds coupons
 * from the answer's "coupons" array.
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
 * The user's coupons of a status: 0 available, 1 used, 2 expired.
 */
public class EcCouponListApi extends HttpApi {
	public static final String apiURI = "v2/ecapi.coupon.list";

	public Request request = new Request();
	public Response response = new Response();

	public static class Request {
		public int status;

		public JSONObject toJson() throws JSONException {
			JSONObject json = new JSONObject();
			json.put("status", status);
			return json;
		}
	}

	public static class Response {
		public ArrayList<COUPON> coupons = new ArrayList<COUPON>();

		public void fromJson(JSONObject json) throws JSONException {
			// Emptied before parsing, so calling fromJson again never keeps coupons from an
			// earlier answer.
			coupons.clear();
			JSONArray array = json.optJSONArray("coupons");
			// No "coupons" array means an empty list; each element must be an object or
			// getJSONObject throws JSONException.
			for (int i = 0; array != null && i < array.length(); i++) {
				COUPON coupon = new COUPON();
				coupon.fromJson(array.getJSONObject(i));
				coupons.add(coupon);
			}
		}
	}

	public interface EcCouponListService {
		@FormUrlEncoded
		@POST(apiURI)
		Observable<JSONObject> getEcCouponList(@FieldMap Map<String, String> params);
	}
}
