/*
 * Part of the stand-in of the cloud service: the account operations (sign-in, register, forgot
 * password) and the camera list of an account. Mail that the real service would send is kept as
 * "mail" records (to, kind, data).
 */
package standin.cloud;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class UserOperations {
	private static final Random RANDOM = new Random();
	private static final String[] PROFILE = {"userId", "email", "password", "firstName", "lastName", "avatar", "birthday", "gender"};

	private UserOperations() {
	}

	static void install(CloudServer server) {
		server.register("loginUser", UserOperations::loginUser);
		server.register("isEmailExist", (r, d) -> result(d.first("account", "email", r.param("email")) != null ? "1" : "0"));
		server.register("sendForgetPasswordMail", UserOperations::sendForgetPasswordMail);
		server.register("sendRegistVerCode", UserOperations::sendRegistVerCode);
		server.register("registUser", UserOperations::registUser);
		server.register("getCameraListByUserWithoutImg", UserOperations::cameraList);
	}

	/** The usual answer of the service: return { result, data }. */
	static List<Xml> result(Object data) {
		return List.of(Xml.el("return", Xml.val("result", "true"), Xml.val("data", data)));
	}

	static List<Xml> failure(String errorCode) {
		return List.of(Xml.el("return", Xml.val("result", "false"), Xml.val("errorCode", errorCode)));
	}

	/** The signed-in account's profile; no answer at all for a wrong email or password. */
	private static List<Xml> loginUser(Request r, CloudData d) {
		Map<String, String> account = d.first("account", "email", r.param("email"));
		if (account == null || !account.get("password").equals(r.param("password"))) {
			return List.of();
		}
		Xml profile = Xml.el("return");
		for (String field : PROFILE) {
			if (account.containsKey(field)) {
				profile.add(field, account.get(field));
			}
		}
		return List.of(profile);
	}

	private static List<Xml> sendForgetPasswordMail(Request r, CloudData d) {
		if (d.first("account", "email", r.param("email")) == null) {
			return failure("NO_ACCOUNT");
		}
		mail(d, r.param("email"), "forgotPassword", "");
		return result("1");
	}

	/** Sends the verification code by mail and, as the app expects, hands it back too. */
	private static List<Xml> sendRegistVerCode(Request r, CloudData d) {
		String code = String.format("%06d", RANDOM.nextInt(1000000));
		mail(d, r.param("email"), "registerCode", code);
		return result(code);
	}

	private static List<Xml> registUser(Request r, CloudData d) {
		String email = r.param("email");
		if (email == null || email.isEmpty() || d.first("account", "email", email) != null) {
			return failure("EMAIL_EXISTS");
		}
		Map<String, String> account = new LinkedHashMap<>();
		account.put("userId", d.newId());
		for (String field : PROFILE) {
			String value = r.param(field);
			if (value != null && !value.isEmpty() && !field.equals("userId")) {
				account.put(field, value);
			}
		}
		account.putIfAbsent("gender", "0");
		d.add("account", account);
		return result(account.get("userId"));
	}

	/** The cameras bound to the account: one "return" each. */
	private static List<Xml> cameraList(Request r, CloudData d) {
		List<Xml> cameras = new ArrayList<>();
		for (Map<String, String> c : d.where("camera", "userId", r.param("userId"))) {
			cameras.add(Xml.el("return",
					Xml.val("cameraName", c.get("cameraName")),
					Xml.val("cameraStatus", c.get("cameraStatus")),
					Xml.val("deviceId", c.get("deviceId")),
					Xml.val("storagePlan", c.getOrDefault("storagePlan", "0")),
					Xml.val("timezone", c.get("timezone")),
					Xml.val("unreadEventCount", d.where("event", "deviceId", c.get("deviceId")).stream()
							.filter(e -> !"true".equals(e.get("read"))).count()),
					Xml.val("userDevId", c.get("userDevId")),
					Xml.val("userId", c.get("userId")),
					server("messageServer", c.get("deviceId"), "8000"),
					server("relayServer", c.get("deviceId"), "8001")));
		}
		return cameras;
	}

	private static Xml server(String name, String deviceId, String port) {
		return Xml.el(name, Xml.val("arrayId", deviceId), Xml.val("lastUpdateTime", "0"),
				Xml.val("serverIP", "test1.relay.example"), Xml.val("serverId", name + "-1"),
				Xml.val("serverPort", port));
	}

	static void mail(CloudData d, String to, String kind, String data) {
		Map<String, String> mail = new LinkedHashMap<>();
		mail.put("to", to);
		mail.put("kind", kind);
		mail.put("data", data);
		d.add("mail", mail);
	}
}
