package stub;

import brarilia.protocol.EcConsigneeAddApi;
import brarilia.protocol.EcConsigneeListApi;

import org.json.JSONArray;
import org.json.JSONObject;

class AddressRoutes {
	static void register(StubServer server) {
		server.route(EcConsigneeListApi.apiURI, call -> {
			String user = call.requireUser().getString("username");
			JSONArray all = server.list("consignees");
			JSONArray mine = new JSONArray();
			for (int i = 0; i < all.length(); i++) {
				if (user.equals(all.getJSONObject(i).optString("user"))) {
					mine.put(all.get(i));
				}
			}
			return new JSONObject().put("consignees", mine);
		});
		server.route(EcConsigneeAddApi.apiURI, call -> {
			JSONObject consignee = new JSONObject()
					.put("id", String.valueOf(server.nextId("consignees")))
					.put("user", call.requireUser().getString("username"))
					.put("name", call.param("name"))
					.put("mobile", call.param("mobile"))
					.put("address", call.param("address"));
			server.list("consignees").put(consignee);
			return new JSONObject().put("consignee", consignee);
		});
	}
}
