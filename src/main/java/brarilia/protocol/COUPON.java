/*
 * Holds one coupon read from the server's JSON.
 */
package brarilia.protocol;

import org.json.JSONObject;

public class COUPON {
	public String name;
	public String value;
	public String min_amount;
	public String expires_at;

	/**
	 * Each missing key leaves its field null.
	 */
	public void fromJson(JSONObject json) {
		name = json.optString("name", null);
		value = json.optString("value", null);
		min_amount = json.optString("min_amount", null);
		expires_at = json.optString("expires_at", null);
	}
}
