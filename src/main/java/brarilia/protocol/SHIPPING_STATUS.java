/*
 * One shipping record, its content and datetime text, read from a JSON object.
 */
package brarilia.protocol;

import org.json.JSONObject;

public class SHIPPING_STATUS {
	public String content;
	public String datetime;

	public void fromJson(JSONObject json) {
		content = json.optString("content", null);
		datetime = json.optString("datetime", null);
	}
}
