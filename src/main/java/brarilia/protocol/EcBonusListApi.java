/*
 * Describes the paged bonus-list call. Request turns page and per_page into a JSON object, and the
 * service posts form fields to apiURI and emits the answer as a JSONObject. Response.fromJson then
 * fills bonuses and more from that answer. One instance holds both halves, so a caller sets
 * request, sends it and reads response afterwards.
 */
package brarilia.protocol;

import foundation.network.wrapper.HttpApi;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * The bonuses on offer, a page at a time.
 */
public class EcBonusListApi extends HttpApi {
	public static final String apiURI = "v2/ecapi.bonus.list";

	public Request request = new Request();
	public Response response = new Response();

	public static class Request {
		public int page;
		public int per_page;

		public JSONObject toJson() throws JSONException {
			JSONObject json = new JSONObject();
			json.put("page", page);
			json.put("per_page", per_page);
			return json;
		}
	}

	public static class Response {
		public ArrayList<CASHGIFT> bonuses = new ArrayList<CASHGIFT>();
		public int more;

		public void fromJson(JSONObject json) throws JSONException {
			bonuses = CASHGIFT.fromJsonArray(json.optJSONArray("bonuses"));
			JSONObject paged = json.optJSONObject("paged");
			// When the answer has no "paged" object, more stays 0, the same value optInt gives for
			// a missing key.
			more = paged == null ? 0 : paged.optInt("more");
		}
	}

	public interface EcBonusListService {
		@FormUrlEncoded
		@POST(apiURI)
		Observable<JSONObject> getEcBonusList(@FieldMap Map<String, String> params);
	}
}
