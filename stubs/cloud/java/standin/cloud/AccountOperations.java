/*
 * Part of the stand-in of the cloud service: the account page's operations (change the profile,
 * change the password, send the code that confirms a new email address). They change the stored
 * "account" record, so the next sign-in and profile fetch show the change. Mail that the real
 * service would send is kept as "mail" records (to, kind, data).
 */
package standin.cloud;

import java.util.List;
import java.util.Map;
import java.util.Random;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

final class AccountOperations {
	private static final Random RANDOM = new Random();
	/** The profile fields changeProfile may change; userId names the account. */
	private static final String[] CHANGEABLE = {"email", "firstName", "lastName", "avatar", "birthday", "gender"};

	private AccountOperations() {
	}

	static void install(CloudServer server) {
		server.register("changeProfile", AccountOperations::changeProfile);
		server.register("changePassword", AccountOperations::changePassword);
		server.register("sendChangeEmailVerCode", AccountOperations::sendChangeEmailVerCode);
	}

	/** Stores each field the app sent with a value (nil fields stay as they were). */
	private static List<Xml> changeProfile(Request r, CloudData d) {
		Map<String, String> account = d.first("account", "userId", given(r, "userId"));
		if (account == null) {
			return UserOperations.failure("NO_ACCOUNT");
		}
		String email = given(r, "email");
		if (email != null) {
			Map<String, String> owner = d.first("account", "email", email);
			if (email.isEmpty() || (owner != null && owner != account)) {
				return UserOperations.failure("EMAIL_EXISTS");
			}
		}
		synchronized (d) {
			for (String field : CHANGEABLE) {
				String value = given(r, field);
				if (value != null) {
					account.put(field, value);
				}
			}
		}
		return UserOperations.result(account.get("userId"));
	}

	private static List<Xml> changePassword(Request r, CloudData d) {
		Map<String, String> account = d.first("account", "userId", r.param("userId"));
		String newPassword = r.param("newPassword");
		if (account == null || !account.get("password").equals(r.param("currentPassword"))) {
			return UserOperations.failure("PASSWORD_ERROR");
		}
		if (newPassword == null || newPassword.isEmpty()) {
			return UserOperations.failure("PASSWORD_EMPTY");
		}
		synchronized (d) {
			account.put("password", newPassword);
		}
		return UserOperations.result(account.get("userId"));
	}

	/** Mails the code to the new address and, as the app expects, hands it back too. */
	private static List<Xml> sendChangeEmailVerCode(Request r, CloudData d) {
		String email = r.param("email");
		if (d.first("account", "userId", r.param("userId")) == null) {
			return UserOperations.failure("NO_ACCOUNT");
		}
		if (email == null || email.isEmpty() || d.first("account", "email", email) != null) {
			return UserOperations.failure("EMAIL_EXISTS");
		}
		String code = String.format("%06d", RANDOM.nextInt(1000000));
		UserOperations.mail(d, email, "changeEmailCode", code);
		return UserOperations.result(code);
	}

	/** The text of the named parameter, or null when it is missing or sent as nil. */
	private static String given(Request r, String name) {
		List<Element> found = r.all(name);
		if (found.isEmpty()) {
			return null;
		}
		NamedNodeMap attributes = found.get(0).getAttributes();
		for (int i = 0; i < attributes.getLength(); i++) {
			Node a = attributes.item(i);
			String local = a.getLocalName() != null ? a.getLocalName() : a.getNodeName();
			if ((local.endsWith("nil") || local.endsWith("null")) && "true".equals(a.getNodeValue())) {
				return null;
			}
		}
		return found.get(0).getTextContent().trim();
	}
}
