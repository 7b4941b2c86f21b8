/*
 * Holds a product's name and price, read from a JSON object by fromJson.
 */
package brarilia.protocol;

import org.json.JSONObject;

public class PRODUCT {
	public String name;
	public String price;

	public void fromJson(JSONObject json) {
		name = json.optString("name", null);
		price = json.optString("price", null);
	}
}
