package brarilia.protocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A profile field asked at signup, with the user's value.
 */
public class USER_FIELD {
	public int id;
	public String name;
	public String value;
	public boolean is_required;

	public void fromJson(JSONObject json) throws JSONException {
		id = json.optInt("id");
		name = json.optString("name", null);
		value = json.optString("value", null);
		is_required = json.optBoolean("is_required");
	}
}
