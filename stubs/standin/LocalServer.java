package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the game's account service and the YSDK service, which cannot be had here: a small
 * HTTP server on 127.0.0.1 that computes each answer from the form it is sent and from what it has
 * stored. /evsano/bind stores an account and password with a role's open id and issues a login
 * key; /evsano/rolelogin accepts a bound open id; /evsano/login accepts a known open id and login
 * key. /ysdk/icon answers a request with a token with the icon's config parts for its open id and
 * the next config version; /ysdk/cloud answers the cloud settings of the scene asked for;
 * /ysdk/wx/login exchanges a WeChat login code for tokens (the same code, the same open id) and
 * /ysdk/wx/refresh renews the access token for a known refresh token; /gift is the page of the
 * icon menu's gift item, showing the open id it is asked for.
 * Start it with LocalServer.start(port) (0 picks a free port), or run its main with the port.
 */
public class LocalServer implements HttpHandler {

	private final HttpServer server;
	/** open id of a bound role -> account name */
	private final Map<String, String> accounts = new HashMap<String, String>();
	/** open id -> login key */
	private final Map<String, String> loginKeys = new HashMap<String, String>();
	/** WeChat open id -> refresh token */
	private final Map<String, String> refreshTokens = new HashMap<String, String>();

	private LocalServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this);
		server.start();
	}

	public static LocalServer start(int port) throws IOException {
		return new LocalServer(port);
	}

	public static void main(String[] args) throws IOException {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 8760);
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String query = exchange.getRequestURI().getRawQuery();
		for (String pair : (body + "&" + (query == null ? "" : query)).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		String answer = answer(exchange.getRequestURI().getPath(), form);
		byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", (answer.startsWith("<") ? "text/html" : "application/json") + "; charset=utf-8");
		exchange.sendResponseHeaders(answer.isEmpty() ? 404 : 200, answer.isEmpty() ? -1 : bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private synchronized String answer(String path, Map<String, String> form) {
		String openId = value(form, "openid");
		if (path.equals("/evsano/bind")) {
			if (value(form, "username").isEmpty() || value(form, "password").isEmpty()) {
				return json("code", 0, "msg", "账号或密码不能为空");
			}
			accounts.put(openId, value(form, "username"));
			loginKeys.put(openId, UUID.randomUUID().toString());
			return json("code", 1, "msg", "绑定成功", "openid", openId, "login_key", loginKeys.get(openId),
					"token", UUID.randomUUID().toString(), "timestamp", now());
		}
		if (path.equals("/evsano/rolelogin")) {
			return accounts.containsKey(openId) ? json("code", 1, "msg", "登录成功", "openid", openId)
					: json("code", 0, "msg", "角色未绑定");
		}
		if (path.equals("/evsano/login")) {
			String key = loginKeys.get(value(form, "open_id"));
			if (key == null || !key.equals(value(form, "login_key"))) {
				return json("code", 0, "msg", "登录已失效，请重新选择角色");
			}
			return json("code", 1, "msg", "登录成功", "open_id", value(form, "open_id"), "token",
					UUID.randomUUID().toString(), "timestamp", now());
		}
		if (path.equals("/ysdk/icon")) {
			return icon(form);
		}
		if (path.equals("/ysdk/wx/login")) {
			if (value(form, "code").isEmpty()) {
				return json("ret", 1, "msg", "no code");
			}
			String wxOpenId = "wx" + md5(value(form, "code")).substring(0, 16);
			refreshTokens.put(wxOpenId, UUID.randomUUID().toString());
			return wxTokens(wxOpenId);
		}
		if (path.equals("/ysdk/wx/refresh")) {
			String wxOpenId = value(form, "open_id");
			if (!value(form, "refresh_token").equals(refreshTokens.get(wxOpenId))) {
				return json("ret", 1, "msg", "refresh token invalid");
			}
			return wxTokens(wxOpenId);
		}
		if (path.equals("/gift")) {
			return "<html><body><h1>礼包</h1><p>" + openId.replace("&", "&amp;").replace("<", "&lt;") + "</p></body></html>";
		}
		if (path.equals("/ysdk/cloud")) {
			String scene = value(form, "scene");
			return json("ret", 0, "scene", scene, "so_md5", md5("libgame.so/" + scene));
		}
		return "";
	}

	private String wxTokens(String wxOpenId) {
		return json("ret", 0, "open_id", wxOpenId, "access_token", UUID.randomUUID().toString(), "pay_token",
				UUID.randomUUID().toString(), "refresh_token", refreshTokens.get(wxOpenId));
	}

	/** Icon config version + 1; the icon stands at x = 100 per character of the open id. */
	private String icon(Map<String, String> form) {
		String openId = value(form, "openid");
		if (value(form, "token").isEmpty()) {
			return json("ret", 1, "msg", "invalid token");
		}
		int version = Integer.parseInt(value(form, "version").isEmpty() ? "0" : value(form, "version")) + 1;
		return "{\"ret\":0,\"msg\":\"ok\",\"icon\":" + json("version", version)
				+ ",\"icon_extra\":" + json("pos_x", openId.length() * 100, "pos_y", 300)
				+ ",\"menu\":{\"menu\":[" + json("title", "礼包", "url", url() + "/gift?openid=" + openId)
				+ "," + json("title", "客服", "url", "") + "]}"
				+ ",\"switch\":" + json("icon_enabled", !value(form, "platform").equals("0"))
				+ ",\"pop\":{\"pops\":[" + json("scene", 1, "push_id", version * 10 + 1, "title", "欢迎", "content", "欢迎回来 " + openId)
				+ "," + json("scene", 2, "push_id", version * 10 + 2, "title", "活动", "content", "版本 " + version) + "]}"
				+ ",\"pop_extra\":" + json("version", version) + "}";
	}

	private static String md5(String text) {
		try {
			byte[] digest = java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String value(Map<String, String> form, String name) {
		return form.containsKey(name) ? form.get(name) : "";
	}

	private static String now() {
		return String.valueOf(System.currentTimeMillis() / 1000);
	}

	/** A flat JSON object of the given names and values; numbers stay numbers. */
	static String json(Object... namesAndValues) {
		StringBuilder json = new StringBuilder("{");
		for (int i = 0; i < namesAndValues.length; i += 2) {
			json.append(i == 0 ? "" : ",").append(quote(namesAndValues[i])).append(':');
			Object value = namesAndValues[i + 1];
			json.append(value instanceof Number || value instanceof Boolean ? value.toString() : quote(value));
		}
		return json.append('}').toString();
	}

	private static String quote(Object text) {
		return "\"" + String.valueOf(text).replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}
