/*
 * Holds a rank's name; fromJson and toJson map it to and from a JSON object with a single "name"
 * key.
 */
package brarilia.protocol;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

public class RANK implements Serializable {
	public String name;

	public void fromJson(JSONObject json) throws JSONException {
		name = json.optString("name", null);
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("name", name);
		return json;
	}
}
