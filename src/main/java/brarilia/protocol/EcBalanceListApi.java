/*
 * Lists the signed-in user's balance records of one status. The status is posted as a form field,
 * and the "balances" array of the answer is read into BALANCE objects.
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
 * The signed-in user's balance records of one ENUM_BALANCE_STATUS.
 */
public class EcBalanceListApi extends HttpApi {
	public static final String apiURI = "v2/ecapi.balance.list";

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
		public ArrayList<BALANCE> balances = new ArrayList<BALANCE>();

		/**
		 * Clearing first means a reused Response holds only the latest answer; an absent array
		 * leaves the list empty.
		 */
		public void fromJson(JSONObject json) throws JSONException {
			balances.clear();
			JSONArray array = json.optJSONArray("balances");
			for (int i = 0; array != null && i < array.length(); i++) {
				BALANCE balance = new BALANCE();
				// getJSONObject throws when an element is not an object; send catches that, so the
				// caller's listener is then not called.
				balance.fromJson(array.getJSONObject(i));
				balances.add(balance);
			}
		}
	}

	public interface EcBalanceListService {
		@FormUrlEncoded
		@POST(apiURI)
		Observable<JSONObject> getEcBalanceList(@FieldMap Map<String, String> params);
	}
}
