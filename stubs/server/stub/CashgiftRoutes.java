package stub;

import brarilia.protocol.EcBonusListApi;
import brarilia.protocol.EcBonusReceiveApi;
import brarilia.protocol.EcCashgiftAvailableApi;
import brarilia.protocol.EcCashgiftListApi;
import brarilia.protocol.EcCouponListApi;
import brarilia.protocol.EcZfCheckApi;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDate;

class CashgiftRoutes {
	static void register(StubServer server) {
		server.route(EcCashgiftAvailableApi.apiURI, call -> {
			int shop = call.intParam("shop", 0);
			double total = Double.parseDouble(call.param("total"));
			JSONArray usable = new JSONArray();
			JSONArray available = mine(server, "cashgifts", call, 0);
			for (int i = 0; i < available.length(); i++) {
				JSONObject cashgift = available.getJSONObject(i);
				int shopId = cashgift.optInt("shop_id");
				if ((shopId == 0 || shopId == shop) && cashgift.getDouble("min_amount") <= total) {
					usable.put(cashgift);
				}
			}
			return new JSONObject().put("cashgifts", usable);
		});
		server.route(EcBonusListApi.apiURI, call -> StubServer.paged(server.list("bonuses"), call, "bonuses"));
		server.route(EcBonusReceiveApi.apiURI, call -> {
			String user = call.requireUser().getString("username");
			JSONObject bonus = server.find("bonuses", "type_id", call.param("type_id"));
			if (bonus == null) {
				throw new StubServer.Fail(400, "礼金不存在");
			}
			JSONObject cashgift = new JSONObject(bonus.toString())
					.put("id", String.valueOf(server.nextId("cashgifts")))
					.put("user", user)
					.put("status", 0)
					.put("expires_at", LocalDate.now().plusDays(30).toString());
			server.list("cashgifts").put(cashgift);
			return new JSONObject().put("cashgift", cashgift);
		});
		server.route(EcZfCheckApi.apiURI, call -> {
			if (!call.requireUser().optString("zf_pwd").equals(call.param("zf_pwd"))) {
				throw new StubServer.Fail(400, "支付密码错误");
			}
			return new JSONObject();
		});
		server.route(EcCashgiftListApi.apiURI, call -> new JSONObject()
				.put("cashgifts", mine(server, "cashgifts", call, call.intParam("status", 0))));
		server.route(EcCouponListApi.apiURI, call -> new JSONObject()
				.put("coupons", mine(server, "coupons", call, call.intParam("status", 0))));
	}

	/** The user's items of a status: 0 unused and unexpired (after today), 1 used, 2 expired. */
	private static JSONArray mine(StubServer server, String key, StubServer.Call call, int status)
			throws JSONException {
		String user = call.requireUser().getString("username");
		String today = LocalDate.now().toString();
		JSONArray all = server.list(key);
		JSONArray mine = new JSONArray();
		for (int i = 0; i < all.length(); i++) {
			JSONObject item = all.getJSONObject(i);
			int itemStatus = item.optInt("status");
			if (itemStatus == 0 && item.getString("expires_at").compareTo(today) <= 0) {
				itemStatus = 2;
			}
			if (user.equals(item.optString("user")) && itemStatus == status) {
				mine.put(item);
			}
		}
		return mine;
	}
}
