/*
 * Holds one balance record read from the server's JSON.
 */
package brarilia.protocol;

import org.json.JSONObject;

/**
 * One balance record; status is ENUM_BALANCE_STATUS.IN or OUT.
 */
public class BALANCE {
	public int status;
	public String amount;
	public String memo;
	public String created_at;

	public void fromJson(JSONObject json) {
		// optInt gives 0 when status is missing, which matches ENUM_BALANCE_STATUS.ALL.
		status = json.optInt("status");
		// A missing key gives null rather than an empty string.
		amount = json.optString("amount", null);
		memo = json.optString("memo", null);
		created_at = json.optString("created_at", null);
	}
}
