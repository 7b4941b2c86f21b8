/*
 * One field value for the profile update, turned into a JSON object of id and value.
 */
package brarilia.protocol;

import org.json.JSONException;
import org.json.JSONObject;

public class USER_VALUE {
	public int id;
	public String value;

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("id", id);
		json.put("value", value);
		return json;
	}
}
