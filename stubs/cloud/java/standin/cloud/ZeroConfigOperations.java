/*
 * Part of the stand-in of the cloud service: the operations of the Bluetooth set-up of a new
 * camera (zeroconfig), sent through DeviceSoap. isBindDevice tells whether a camera is bound and to
 * which account; addUserDev binds it to the account as a "camera" record, the record that
 * getCameraListByUserWithoutImg lists.
 */
package standin.cloud;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ZeroConfigOperations {
	private ZeroConfigOperations() {
	}

	static void install(CloudServer server) {
		server.register("isBindDevice", ZeroConfigOperations::isBindDevice);
		server.register("addUserDev", ZeroConfigOperations::addUserDev);
	}

	/** data 1: bound to another account, 2: bound to this account, 3: not bound. */
	private static List<Xml> isBindDevice(Request r, CloudData d) {
		List<Map<String, String>> bound = d.where("camera", "deviceId", r.param("devId"));
		String status = "3";
		for (Map<String, String> c : bound) {
			status = c.get("userId").equals(r.param("userId")) ? "2" : "1";
		}
		return UserOperations.result(status);
	}

	/** Binds the camera to the account with its name and time zone; a bound camera is refused. */
	private static List<Xml> addUserDev(Request r, CloudData d) {
		String devId = r.param("devId");
		if (devId == null || devId.isEmpty() || r.param("userId") == null || r.param("userId").isEmpty()) {
			return UserOperations.failure("ILLEGAL_ARGUMENT");
		}
		if (d.first("camera", "deviceId", devId) != null) {
			return UserOperations.failure("DEVICE_BOUND");
		}
		Map<String, String> camera = new LinkedHashMap<>();
		camera.put("deviceId", devId);
		camera.put("userId", r.param("userId"));
		camera.put("userDevId", d.newId());
		camera.put("cameraName", r.param("devName"));
		// The camera has just joined the Wi-Fi network the set-up gave it, so it reports online.
		camera.put("cameraStatus", "11");
		camera.put("timezone", r.param("timezone"));
		camera.put("storagePlan", "0");
		d.add("camera", camera);
		return UserOperations.result(camera.get("userDevId"));
	}
}
