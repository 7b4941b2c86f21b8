/*
 * Holds one delivery address read from the server's JSON.
 */
package brarilia.protocol;

import org.json.JSONObject;

import java.io.Serializable;

public class CONSIGNEE implements Serializable {
	public String id;
	public String name;
	public String mobile;
	public String address;

	/**
	 * Each missing key leaves its field null.
	 */
	public void fromJson(JSONObject json) {
		id = json.optString("id", null);
		name = json.optString("name", null);
		mobile = json.optString("mobile", null);
		address = json.optString("address", null);
	}
}
