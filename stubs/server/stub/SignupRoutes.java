package stub;

import brarilia.protocol.EcAuthDefaultSignupApi;
import brarilia.protocol.EcAuthEmailSendApi;
import brarilia.protocol.EcAuthMobileSignupApi;
import brarilia.protocol.EcCodeSendApi;
import brarilia.protocol.EcUserProfileFieldsApi;
import brarilia.protocol.EcUserProfileUpdateApi;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SignupRoutes {
	static void register(StubServer server) {
		server.route(EcAuthEmailSendApi.apiURI, call -> {
			server.issueCode(call.param("email"));
			return new JSONObject();
		});
		server.route(EcCodeSendApi.apiURI, call -> {
			String type = call.param("type");
			String target = call.requireUser().optString("email".equals(type) ? type : "mobile");
			if (target.isEmpty()) {
				throw new StubServer.Fail(400, "无法发送验证码");
			}
			server.issueCode(target);
			return new JSONObject();
		});
		server.route(EcAuthDefaultSignupApi.apiURI, call -> signup(server, call, "email", call.param("username")));
		server.route(EcAuthMobileSignupApi.apiURI, call -> signup(server, call, "mobile", call.param("mobile")));
		server.route(EcUserProfileFieldsApi.apiURI, call -> {
			JSONObject values = call.requireUser().getJSONObject("values");
			JSONArray fields = new JSONArray(server.list("signup_fields").toString());
			for (int i = 0; i < fields.length(); i++) {
				fields.getJSONObject(i).put("value", values.optString(fields.getJSONObject(i).optString("id"), null));
			}
			return new JSONObject().put("signup_field", fields);
		});
		server.route(EcUserProfileUpdateApi.apiURI, call -> {
			JSONObject user = call.requireUser();
			if (call.intParam("gender", 0) > 0) {
				user.put("gender", call.intParam("gender", 0));
			}
			user.putOpt("nickname", call.param("nickname"));
			JSONArray values = new JSONArray(call.params.getOrDefault("values", "[]"));
			for (int i = 0; i < values.length(); i++) {
				JSONObject value = values.getJSONObject(i);
				user.getJSONObject("values").put(value.optString("id"), value.optString("value"));
			}
			return new JSONObject().put("user", StubServer.userView(completed(server, user)));
		});
	}

	private static JSONObject signup(StubServer server, StubServer.Call call, String by, String username)
			throws JSONException {
		if (!server.checkCode(call.param(by), call.param("code"))) {
			throw new StubServer.Fail(400, "验证码错误");
		}
		if (server.find("users", "username", username) != null) {
			throw new StubServer.Fail(400, "用户名已存在");
		}
		JSONObject user = new JSONObject().put("id", server.nextId("users")).put("username", username)
				.put(by, call.param(by)).put("password", call.param("password")).put("zf_pwd", call.param("zf_pwd"))
				.put("gender", call.intParam("gender", 0)).put("rank", new JSONObject().put("name", "普通会员"))
				.put("joined_at", String.valueOf(System.currentTimeMillis() / 1000)).put("values", new JSONObject());
		server.list("users").put(completed(server, user));
		return new JSONObject().put("user", StubServer.userView(user)).put("token", server.newToken(user));
	}

	private static JSONObject completed(StubServer server, JSONObject user) throws JSONException {
		JSONArray fields = server.list("signup_fields");
		boolean completed = true;
		for (int i = 0; i < fields.length(); i++) {
			completed &= !fields.getJSONObject(i).optBoolean("is_required")
					|| !user.getJSONObject("values").optString(fields.getJSONObject(i).optString("id")).isEmpty();
		}
		return user.put("is_completed", completed);
	}
}
