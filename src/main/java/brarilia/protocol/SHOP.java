/*
 * A shop's name, popular and credit, read from a JSON object, with popular 0 when absent.
 */
package brarilia.protocol;

import org.json.JSONObject;

public class SHOP {
	public String name;
	public int popular;
	public String credit;

	public void fromJson(JSONObject json) {
		name = json.optString("name", null);
		popular = json.optInt("popular");
		credit = json.optString("credit", null);
	}
}
