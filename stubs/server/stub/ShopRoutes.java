package stub;

import brarilia.protocol.ENUM_SORT_KEY;
import brarilia.protocol.EcBalanceListApi;
import brarilia.protocol.EcFavoriteListApi;
import brarilia.protocol.EcShippingStatusGetApi;
import brarilia.protocol.EcShopListApi;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

class ShopRoutes {
	static void register(StubServer server) {
		server.route(EcShopListApi.apiURI, call -> {
			String keyword = call.params.getOrDefault("keyword", "");
			String key = call.intParam("sort_key", 0) == ENUM_SORT_KEY.CREDIT.value() ? "credit" : "popular";
			List<JSONObject> found = items(server.list("shops"));
			found.removeIf(shop -> !shop.optString("name").contains(keyword));
			found.sort((a, b) -> Double.compare(b.optDouble(key), a.optDouble(key)));
			return StubServer.paged(new JSONArray(found), call, "shops");
		});
		server.route(EcFavoriteListApi.apiURI, call -> {
			int type = call.intParam("type", 1);
			String key = type == 1 ? "shops" : "products";
			JSONArray found = new JSONArray();
			for (JSONObject favorite : mine(server, call, "favorites")) {
				if (favorite.optInt("type") == type) {
					found.put(server.find(key, "id", favorite.opt("id")));
				}
			}
			return new JSONObject().put(key, found);
		});
		server.route(EcShippingStatusGetApi.apiURI, call -> {
			List<JSONObject> found = mine(server, call, "orders");
			found.removeIf(order -> !order.optString("id").equals(call.param("order_id")));
			if (found.isEmpty()) {
				throw new StubServer.Fail(404, "订单不存在");
			}
			return new JSONObject(found.get(0), new String[] {"vendor_name", "code", "thumb", "status"});
		});
		server.route(EcBalanceListApi.apiURI, call -> {
			int status = call.intParam("status", 0);
			List<JSONObject> found = mine(server, call, "balance");
			found.removeIf(balance -> status != 0 && balance.optInt("status") != status);
			return new JSONObject().put("balances", new JSONArray(found));
		});
	}

	private static List<JSONObject> items(JSONArray array) throws JSONException {
		List<JSONObject> items = new ArrayList<JSONObject>();
		for (int i = 0; i < array.length(); i++) {
			items.add(array.getJSONObject(i));
		}
		return items;
	}

	private static List<JSONObject> mine(StubServer server, StubServer.Call call, String key) throws JSONException {
		String user = call.requireUser().getString("username");
		List<JSONObject> mine = items(server.list(key));
		mine.removeIf(item -> !user.equals(item.optString("user")));
		return mine;
	}
}
