/*
 * Part of the stand-in of the cloud service: the per-camera settings operations of the camera
 * settings screens (camera info, renaming, SD card, firmware, unbinding, alarm switches and
 * sensitivity, alert emails, archive rotation, battery mode, recording plan and weekly schedule).
 * Each camera's settings are one "setting" record (deviceId=...), made from the defaults below on
 * first use unless the seed holds one; name, time zone and storage plan come from its "camera"
 * record (a storagePlan in the "setting" record takes precedence). Alert emails are "alertEmail"
 * records (id, deviceId, email).
 */
package standin.cloud;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class SettingOperations {
	static final String[] DAYS = {"sun", "mon", "tue", "wed", "thu", "fri", "sat"};
	/** One day of the schedule: 96 slots of 15 minutes, '1' where the camera records. */
	static final String EMPTY_DAY = "0".repeat(96);
	/** How long formatting an SD card takes. */
	static final long FORMAT_MILLIS = 1500;
	/** The alarm fields of switchAlarm and the setting each one changes. */
	private static final Map<String, String> ALARM_FIELDS = Map.of(
			"0", "alertByEmail", "1", "motionAlarm", "200", "archiveRotation", "201", "recordingPlan", "202", "batteryMode");
	/** The progress that getOTAProgress reports at each poll of an upgrade, -1 when it is done. */
	private static final int[] UPGRADE_STEPS = {50, -3, -1};
	private static final Map<String, String> DEFAULTS = new LinkedHashMap<>();

	static {
		DEFAULTS.put("alertByEmail", "false");
		DEFAULTS.put("archiveRotation", "1");
		DEFAULTS.put("batteryMode", "1");
		DEFAULTS.put("productName", "HomeCam HD");
		DEFAULTS.put("currentVersion", "1.0.2");
		DEFAULTS.put("currentVersionDesc", "Build 102: stable release");
		DEFAULTS.put("latestVersion", "1.0.3");
		DEFAULTS.put("latestVersionDesc", "Build 103: faster motion alerts");
		DEFAULTS.put("firmwareUpgradeStatus", "0");
		DEFAULTS.put("motionAlarm", "true");
		DEFAULTS.put("motionAlarmSensitivity", "5");
		DEFAULTS.put("recordingPlan", "3");
		DEFAULTS.put("sdCardExist", "true");
		DEFAULTS.put("sdQuota", "20480");
		DEFAULTS.put("sdTotal", "30436");
		DEFAULTS.put("lastFormatTime", "2026/01/05 10:20:00");
		DEFAULTS.put("storageQuota", "2147483648");
		DEFAULTS.put("storageTotal", "5368709120");
		DEFAULTS.put("expTime", "2027/06/30 23:59:59");
		for (String day : DAYS) {
			DEFAULTS.put(day, EMPTY_DAY);
		}
	}

	private SettingOperations() {
	}

	static void install(CloudServer server) {
		server.register("getCameraInfoByDeviceId", SettingOperations::cameraInfo);
		server.register("updateDeviceName", SettingOperations::updateDeviceName);
		server.register("getSDStatus", SettingOperations::sdStatus);
		server.register("formatSDCard", SettingOperations::formatSDCard);
		server.register("getOTAProgress", SettingOperations::otaProgress);
		server.register("firmwareUpgradeRequest", SettingOperations::firmwareUpgrade);
		server.register("deleteUserDev", SettingOperations::deleteUserDev);
		server.register("switchAlarm", SettingOperations::switchAlarm);
		server.register("changeAlarmSensitivity", SettingOperations::changeSensitivity);
		server.register("getAlertEmailListByDeviceId", SettingOperations::alertEmails);
		server.register("addAlertEmail", SettingOperations::addAlertEmail);
		server.register("deleteAlertEmail", SettingOperations::deleteAlertEmail);
		server.register("getSchedule", SettingOperations::schedule);
		server.register("setSchedule", SettingOperations::setSchedule);
	}

	/** The camera record of that device id; an unknown device is an error of the service. */
	static Map<String, String> camera(CloudData d, String deviceId) {
		Map<String, String> camera = d.first("camera", "deviceId", deviceId);
		if (camera == null) {
			throw new IllegalArgumentException("no camera " + deviceId);
		}
		return camera;
	}

	/** The settings record of that camera, made from the defaults the first time. */
	static Map<String, String> settings(CloudData d, String deviceId) {
		camera(d, deviceId);
		synchronized (d) {
			Map<String, String> s = d.first("setting", "deviceId", deviceId);
			if (s == null) {
				s = new LinkedHashMap<>();
				s.put("deviceId", deviceId);
				d.add("setting", s);
			}
			for (Map.Entry<String, String> e : DEFAULTS.entrySet()) {
				s.putIfAbsent(e.getKey(), e.getValue());
			}
			return s;
		}
	}

	private static List<Xml> cameraInfo(Request r, CloudData d) {
		String deviceId = r.param("devId");
		Map<String, String> c = camera(d, deviceId);
		Map<String, String> s = settings(d, deviceId);
		Xml info = Xml.el("return");
		for (String field : new String[] {"alertByEmail", "archiveRotation", "batteryMode"}) {
			info.add(field, s.get(field));
		}
		info.add("cameraName", c.get("cameraName"));
		for (String field : new String[] {"currentVersion", "currentVersionDesc"}) {
			info.add(field, s.get(field));
		}
		info.add("deviceId", deviceId);
		info.add("expTime", s.get("expTime"));
		for (String field : new String[] {"firmwareUpgradeStatus", "latestVersion", "latestVersionDesc", "motionAlarm",
				"motionAlarmSensitivity", "productName", "recordingPlan", "sdCardExist", "sdQuota", "sdTotal"}) {
			info.add(field, s.get(field));
		}
		info.add("storagePlan", s.getOrDefault("storagePlan", c.getOrDefault("storagePlan", "0")));
		info.add("storageQuota", s.get("storageQuota"));
		info.add("storageTotal", s.get("storageTotal"));
		info.add("timezone", c.get("timezone"));
		info.add("userDevId", c.get("userDevId"));
		return List.of(info);
	}

	private static List<Xml> updateDeviceName(Request r, CloudData d) {
		String name = r.param("devName");
		if (name == null || name.isEmpty()) {
			return UserOperations.failure("EMPTY_NAME");
		}
		camera(d, r.param("devId")).put("cameraName", name);
		return done();
	}

	/** sdstatus: 0 no card, 1 in use, 3 formatting (for FORMAT_MILLIS after formatSDCard). */
	private static List<Xml> sdStatus(Request r, CloudData d) {
		Map<String, String> s = settings(d, r.param("devId"));
		String status;
		synchronized (d) {
			if (!Boolean.parseBoolean(s.get("sdCardExist"))) {
				status = "0";
			} else if (s.containsKey("formatUntil") && System.currentTimeMillis() < Long.parseLong(s.get("formatUntil"))) {
				status = "3";
			} else {
				if (s.remove("formatUntil") != null) {
					s.put("sdQuota", s.get("sdTotal"));
					s.put("lastFormatTime", new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US).format(new Date()));
				}
				status = "1";
			}
		}
		return List.of(Xml.el("return", Xml.val("last_format_time", s.get("lastFormatTime")), Xml.val("sdstatus", status)));
	}

	private static List<Xml> formatSDCard(Request r, CloudData d) {
		Map<String, String> s = settings(d, r.param("devId"));
		if (!Boolean.parseBoolean(s.get("sdCardExist"))) {
			return UserOperations.failure("NO_SD_CARD");
		}
		s.put("formatUntil", String.valueOf(System.currentTimeMillis() + FORMAT_MILLIS));
		return done();
	}

	/**
	 * -1 while no upgrade runs (the live page starts live video only on -1); during one, each poll
	 * reports the next of UPGRADE_STEPS, and the last one (-1) installs the latest version.
	 */
	private static List<Xml> otaProgress(Request r, CloudData d) {
		Map<String, String> s = settings(d, r.param("devId"));
		int status = -1;
		synchronized (d) {
			if (s.containsKey("upgradeStep")) {
				int step = Integer.parseInt(s.get("upgradeStep"));
				status = UPGRADE_STEPS[step];
				if (step + 1 < UPGRADE_STEPS.length) {
					s.put("upgradeStep", String.valueOf(step + 1));
				} else {
					s.remove("upgradeStep");
					s.put("currentVersion", s.get("latestVersion"));
					s.put("currentVersionDesc", s.get("latestVersionDesc"));
					s.put("firmwareUpgradeStatus", "0");
				}
			}
		}
		return result(String.valueOf(status));
	}

	private static List<Xml> firmwareUpgrade(Request r, CloudData d) {
		Map<String, String> s = settings(d, r.param("devId"));
		if (s.get("currentVersion").equals(s.get("latestVersion"))) {
			return UserOperations.failure("UP_TO_DATE");
		}
		s.put("upgradeStep", "0");
		return done();
	}

	/** UserDevIds is "owner&deviceId", the owner being the account's user id or the binding's userDevId. */
	private static List<Xml> deleteUserDev(Request r, CloudData d) {
		String[] ids = String.valueOf(r.param("UserDevIds")).split("&", 2);
		Map<String, String> camera = ids.length < 2 ? null : d.first("camera", "deviceId", ids[1]);
		if (camera == null || !(ids[0].equals(camera.get("userId")) || ids[0].equals(camera.get("userDevId")))) {
			return UserOperations.failure("NO_BINDING");
		}
		d.remove("camera", camera);
		return done();
	}

	/** alarmValue of field 0 and 1 is 1 for on, 0 for off; the other fields take the value as it is. */
	private static List<Xml> switchAlarm(Request r, CloudData d) {
		String field = ALARM_FIELDS.get(r.param("alarmField"));
		String value = r.param("alarmValue");
		if (field == null || value == null) {
			return UserOperations.failure("NO_SUCH_FIELD");
		}
		settings(d, r.param("devId")).put(field, field.equals("alertByEmail") || field.equals("motionAlarm")
				? String.valueOf("1".equals(value)) : value);
		return done();
	}

	private static List<Xml> changeSensitivity(Request r, CloudData d) {
		if (!"1".equals(r.param("alarmField"))) {
			return UserOperations.failure("NO_SUCH_FIELD");
		}
		settings(d, r.param("devId")).put("motionAlarmSensitivity", r.param("alarmValue"));
		return done();
	}

	/** One "return" for each alert email of the camera. */
	private static List<Xml> alertEmails(Request r, CloudData d) {
		List<Xml> emails = new ArrayList<>();
		for (Map<String, String> e : d.where("alertEmail", "deviceId", r.param("devId"))) {
			emails.add(Xml.el("return", Xml.val("deviceId", e.get("deviceId")), Xml.val("email", e.get("email")),
					Xml.val("id", e.get("id"))));
		}
		return emails;
	}

	private static List<Xml> addAlertEmail(Request r, CloudData d) {
		String email = r.param("email");
		camera(d, r.param("devId"));
		if (email == null || !email.contains("@")) {
			return UserOperations.failure("BAD_EMAIL");
		}
		Map<String, String> record = new LinkedHashMap<>();
		record.put("id", d.newId());
		record.put("deviceId", r.param("devId"));
		record.put("email", email);
		d.add("alertEmail", record);
		return done();
	}

	private static List<Xml> deleteAlertEmail(Request r, CloudData d) {
		Map<String, String> record = d.first("alertEmail", "id", r.param("id"));
		if (record == null) {
			return UserOperations.failure("NO_EMAIL");
		}
		d.remove("alertEmail", record);
		return done();
	}

	private static List<Xml> schedule(Request r, CloudData d) {
		Map<String, String> s = settings(d, r.param("devId"));
		Xml week = Xml.el("return");
		for (String day : DAYS) {
			week.add(day, s.get(day));
		}
		return List.of(week);
	}

	/** The RecordingPlanWebVo "vo": deviceId, recordPlan and the seven days; posted over https. */
	private static List<Xml> setSchedule(Request r, CloudData d) {
		Map<String, String> s = settings(d, r.param("deviceId"));
		for (String day : DAYS) {
			String slots = r.param(day);
			if (slots == null || !slots.matches("[01]{96}")) {
				return UserOperations.failure("BAD_SCHEDULE");
			}
		}
		for (String day : DAYS) {
			s.put(day, r.param(day));
		}
		s.put("recordingPlan", r.param("recordPlan"));
		return done();
	}

	private static List<Xml> done() {
		return List.of(Xml.el("return", Xml.val("result", "true")));
	}

	private static List<Xml> result(String data) {
		return List.of(Xml.el("return", Xml.val("result", "true"), Xml.val("data", data)));
	}
}
