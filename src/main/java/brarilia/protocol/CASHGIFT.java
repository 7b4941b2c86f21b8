package brarilia.protocol;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A cashgift of the user, or a bonus on offer (which has a type_id but no id yet).
 */
public class CASHGIFT implements Serializable {
	public String id;
	public String type_id;
	public String name;
	public String value;
	public String min_amount;
	public String expires_at;

	public void fromJson(JSONObject json) {
		id = json.optString("id", null);
		type_id = json.optString("type_id", null);
		name = json.optString("name", null);
		value = json.optString("value", null);
		min_amount = json.optString("min_amount", null);
		expires_at = json.optString("expires_at", null);
	}

	/** The cashgifts of a response's array; none when it is absent. */
	public static ArrayList<CASHGIFT> fromJsonArray(JSONArray array) throws JSONException {
		ArrayList<CASHGIFT> list = new ArrayList<CASHGIFT>();
		for (int i = 0; array != null && i < array.length(); i++) {
			CASHGIFT cashgift = new CASHGIFT();
			cashgift.fromJson(array.getJSONObject(i));
			list.add(cashgift);
		}
		return list;
	}
}
