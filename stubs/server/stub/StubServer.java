package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Stand-in for the shop's server, which is not here: a small HTTP server on loopback that answers
 * each apiURI of brarilia.protocol from state that it keeps, seeded from stubs/seed.json. Every
 * answer is {"error_code": 0 or a code, "error_desc": text, ...data}. A code that it "sends" by
 * email or SMS is written to its log (standard output). The routes of each area are in the
 * *Routes classes beside this one.
 */
public class StubServer {
	/** One apiURI's handler; it returns the answer's data or throws Fail. */
	public interface Route {
		JSONObject handle(Call call) throws Exception;
	}

	/** A request: its form parameters and the user that its token names (null when none). */
	public static class Call {
		public final Map<String, String> params;
		public final JSONObject user;

		Call(Map<String, String> params, JSONObject user) {
			this.params = params;
			this.user = user;
		}

		public String param(String key) {
			return params.get(key);
		}

		public int intParam(String key, int fallback) {
			String value = params.get(key);
			return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
		}

		/** The signed-in user, or a refusal with code 10001. */
		public JSONObject requireUser() {
			if (user == null) {
				throw new Fail(10001, "请先登录");
			}
			return user;
		}
	}

	/** A refusal: its code and text go back to the app. */
	public static class Fail extends RuntimeException {
		final int code;

		public Fail(int code, String desc) {
			super(desc);
			this.code = code;
		}
	}

	public static final String TOKEN_HEADER = "X-Token";
	private static final String SEED = "stubs/seed.json";
	private static StubServer sRunning;

	private final HttpServer mServer;
	private final Map<String, Route> mRoutes = new HashMap<String, Route>();
	private final Map<String, String> mCodes = new HashMap<String, String>();
	private final Random mRandom = new Random();
	/** The whole state: the seed's lists and objects, changed in place by the routes. */
	public JSONObject data;

	private StubServer(int port) throws IOException {
		reset();
		SignupRoutes.register(this);
		AccountRoutes.register(this);
		AddressRoutes.register(this);
		CashgiftRoutes.register(this);
		ShopRoutes.register(this);
		mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		mServer.createContext("/", this::serve);
		mServer.start();
		log("listening on " + mServer.getAddress());
	}

	/** Starts the server on the port once per process; later calls return the running one. */
	public static synchronized StubServer start(int port) throws IOException {
		if (sRunning == null) {
			sRunning = new StubServer(port);
		}
		return sRunning;
	}

	/** Back to the seed data, with no codes issued. */
	public synchronized void reset() throws IOException {
		try {
			data = new JSONObject(new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8));
		} catch (JSONException e) {
			throw new IOException(e);
		}
		mCodes.clear();
	}

	public void route(String apiURI, Route route) {
		mRoutes.put("/" + apiURI, route);
	}

	// ---- helpers for the routes ----

	public JSONArray list(String key) throws JSONException {
		return data.getJSONArray(key);
	}

	/** The first element of the list whose field equals the value, or null. */
	public JSONObject find(String key, String field, Object value) throws JSONException {
		JSONArray items = list(key);
		for (int i = 0; i < items.length(); i++) {
			if (String.valueOf(value).equals(items.getJSONObject(i).optString(field))) {
				return items.getJSONObject(i);
			}
		}
		return null;
	}

	/** One more than the largest numeric "id" of the list. */
	public int nextId(String key) throws JSONException {
		int max = 0;
		JSONArray items = list(key);
		for (int i = 0; i < items.length(); i++) {
			max = Math.max(max, items.getJSONObject(i).optInt("id"));
		}
		return max + 1;
	}

	/** A new six-digit code for an email or mobile, written to the log as if sent there. */
	public synchronized String issueCode(String target) {
		String code = String.format("%06d", mRandom.nextInt(1000000));
		mCodes.put(target, code);
		log("code for " + target + ": " + code);
		return code;
	}

	/** The code last issued for the target, as a tester reads it from the log. */
	public synchronized String lastCode(String target) {
		return mCodes.get(target);
	}

	public synchronized boolean checkCode(String target, String code) {
		return code != null && target != null && code.equals(mCodes.get(target));
	}

	public String newToken(JSONObject user) throws JSONException {
		String token = UUID.randomUUID().toString();
		data.getJSONObject("tokens").put(token, user.getString("username"));
		return token;
	}

	/** What the app sees of a user: everything but the passwords and the profile values. */
	public static JSONObject userView(JSONObject user) throws JSONException {
		JSONObject view = new JSONObject(user.toString());
		view.remove("password");
		view.remove("zf_pwd");
		view.remove("values");
		return view;
	}

	/**
	 * The page of items that the "page" and "per_page" parameters ask for (1 and 10 by default),
	 * under key, with "paged": {"page", "count", "more"}; more is 1 while items follow it.
	 */
	public static JSONObject paged(JSONArray items, Call call, String key) throws JSONException {
		int page = call.intParam("page", 1);
		int perPage = call.intParam("per_page", 10);
		JSONArray slice = new JSONArray();
		for (int i = (page - 1) * perPage; i < Math.min(items.length(), page * perPage); i++) {
			slice.put(items.get(i));
		}
		JSONObject paged = new JSONObject().put("page", page).put("count", items.length())
				.put("more", page * perPage < items.length() ? 1 : 0);
		return new JSONObject().put(key, slice).put("paged", paged);
	}

	static void log(String line) {
		System.out.println("[stub] " + line);
	}

	// ---- HTTP ----

	private synchronized void serve(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body;
		String type = "application/json; charset=utf-8";
		if (path.equals("/terms")) {
			body = "<html><body><h1>用户协议</h1><p>使用本商城即表示同意本协议。</p></body></html>"
					.getBytes(StandardCharsets.UTF_8);
			type = "text/html; charset=utf-8";
		} else {
			body = answer(path, exchange).toString().getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private JSONObject answer(String path, HttpExchange exchange) throws IOException {
		try {
			Map<String, String> params = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			String token = exchange.getRequestHeaders().getFirst(TOKEN_HEADER);
			String username = token == null ? null : data.getJSONObject("tokens").optString(token, null);
			JSONObject user = username == null ? null : find("users", "username", username);
			log(path + " " + params + (user == null ? "" : " as " + username));
			Route route = mRoutes.get(path);
			if (route == null) {
				return new JSONObject().put("error_code", 404).put("error_desc", "no such api: " + path);
			}
			JSONObject result = route.handle(new Call(params, user));
			return result.put("error_code", 0).put("error_desc", "");
		} catch (Fail fail) {
			log("refused " + path + ": " + fail.getMessage());
			return error(fail.code, fail.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			return error(500, String.valueOf(e));
		}
	}

	private static JSONObject error(int code, String desc) {
		try {
			return new JSONObject().put("error_code", code).put("error_desc", desc);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private static Map<String, String> parseForm(String form) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : form.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		return params;
	}
}
