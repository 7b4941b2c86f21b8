package stub;

import org.json.JSONObject;

import brarilia.protocol.EcAuthSigninApi;
import brarilia.protocol.EcUserPasswordUpdateApi;
import brarilia.protocol.EcZfUpdateApi;

class AccountRoutes {
	static void register(StubServer server) {
		server.route(EcAuthSigninApi.apiURI, call -> {
			String name = call.param("username");
			JSONObject user = server.find("users", "username", name);
			if (user == null) {
				user = server.find("users", "email", name);
			}
			if (user == null) {
				user = server.find("users", "mobile", name);
			}
			if (user == null || !user.getString("password").equals(call.param("password"))) {
				throw new StubServer.Fail(10002, "用户名或密码错误");
			}
			return new JSONObject().put("user", StubServer.userView(user)).put("token", server.newToken(user));
		});
		server.route(EcUserPasswordUpdateApi.apiURI, call -> {
			JSONObject user = call.requireUser();
			if (!user.getString("password").equals(call.param("old_password"))) {
				throw new StubServer.Fail(10003, "旧密码错误");
			}
			user.put("password", call.param("password"));
			return new JSONObject();
		});
		server.route(EcZfUpdateApi.apiURI, call -> {
			JSONObject user = call.requireUser();
			String mobileCode = call.param("mobile_code");
			boolean good = mobileCode != null && !mobileCode.isEmpty()
					? server.checkCode(user.optString("mobile"), mobileCode)
					: server.checkCode(user.optString("email"), call.param("email_code"));
			if (!good) {
				throw new StubServer.Fail(10004, "验证码错误");
			}
			user.put("zf_pwd", call.param("zf_pwd"));
			return new JSONObject();
		});
	}
}
