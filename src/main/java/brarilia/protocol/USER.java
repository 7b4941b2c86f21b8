/*
 * Holds a user's account fields and maps them to and from a JSON object, with the rank nested as
 * its own RANK object.
 */
package brarilia.protocol;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

public class USER implements Serializable {
	public int id;
	public String username;
	public String nickname;
	public String email;
	public String mobile;
	public int gender;
	public RANK rank;
	public boolean is_completed;
	public String joined_at;

	public void fromJson(JSONObject json) throws JSONException {
		// A null object leaves every field as it was, so callers may pass optJSONObject results
		// straight in.
		if (json == null) {
			return;
		}
		id = json.optInt("id");
		username = json.optString("username", null);
		nickname = json.optString("nickname", null);
		email = json.optString("email", null);
		mobile = json.optString("mobile", null);
		gender = json.optInt("gender");
		// rank is only replaced when the answer has one; otherwise any earlier rank is kept.
		if (json.optJSONObject("rank") != null) {
			rank = new RANK();
			rank.fromJson(json.getJSONObject("rank"));
		}
		is_completed = json.optBoolean("is_completed");
		joined_at = json.optString("joined_at", null);
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("id", id);
		json.put("username", username);
		json.put("nickname", nickname);
		json.put("email", email);
		json.put("mobile", mobile);
		json.put("gender", gender);
		// A null rank writes no "rank" key.
		if (rank != null) {
			json.put("rank", rank.toJson());
		}
		json.put("is_completed", is_completed);
		json.put("joined_at", joined_at);
		return json;
	}
}
