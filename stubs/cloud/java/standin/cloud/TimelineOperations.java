/*
 * Part of the stand-in of the cloud service: the recordings and events of a camera for its
 * timeline and calendar, and the URLs of their videos. Seeded "recording" records
 * (deviceId, recordingId, ago = seconds before the stand-in started, duration in seconds, file
 * under stubs/cloud/files) get their start time in the camera's clock when the stand-in starts;
 * "event" records carry their own eventTime. Times are the camera's wall clock, as
 * "yyyy/MM/dd HH:mm:ss", as the app reads them.
 */
package standin.cloud;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeSet;

final class TimelineOperations {
	static final String FILES_URL = "http://web.service.example/files/";
	private static final String TIME = "yyyy/MM/dd HH:mm:ss";

	private TimelineOperations() {
	}

	static void install(CloudServer server) {
		long now = System.currentTimeMillis();
		for (Map<String, String> r : server.data.all("recording")) {
			if (!r.containsKey("recordingStartTime")) {
				Map<String, String> camera = server.data.first("camera", "deviceId", r.get("deviceId"));
				r.put("recordingStartTime", format(now - Long.parseLong(r.get("ago")) * 1000L, camera));
			}
		}
		server.register("getRecordingList", TimelineOperations::recordingList);
		server.register("getEventListWithoutImg", TimelineOperations::eventList);
		server.register("getCalendarVideoRecordingList", TimelineOperations::calendar);
		server.register("getRecordingVideoURL", (r, d) -> videoUrl(d.first("recording", "recordingId", r.param("recordingId"))));
		server.register("getEventVideoUrlFromCloud", (r, d) -> videoUrl(d.first("event", "eventId", r.param("eventId"))));
	}

	/** The camera's recordings that start between startTime and endTime ("yyyy/MM/dd H:m"). */
	private static List<Xml> recordingList(Request r, CloudData d) throws ParseException {
		List<Xml> found = new ArrayList<>();
		for (Map<String, String> rec : d.where("recording", "deviceId", r.param("devId"))) {
			if (within(rec.get("recordingStartTime"), r.param("startTime"), r.param("endTime"), "yyyy/MM/dd H:m")) {
				found.add(Xml.el("return", Xml.val("deviceId", rec.get("deviceId")),
						Xml.val("recordingId", rec.get("recordingId")),
						Xml.val("recordingStartTime", rec.get("recordingStartTime")),
						Xml.val("duration", rec.get("duration"))));
			}
		}
		return found;
	}

	/** The camera's events that happen between startTime and endTime ("yyyy/MM/dd H:m"). */
	private static List<Xml> eventList(Request r, CloudData d) throws ParseException {
		List<Xml> found = new ArrayList<>();
		Map<String, String> camera = d.first("camera", "deviceId", r.param("devId"));
		for (Map<String, String> e : d.where("event", "deviceId", r.param("devId"))) {
			if (within(e.get("eventTime"), r.param("startTime"), r.param("endTime"), "yyyy/MM/dd H:m")) {
				found.add(Xml.el("return", Xml.val("deviceId", e.get("deviceId")),
						Xml.val("deviceName", camera == null ? "" : camera.get("cameraName")),
						Xml.val("eventId", e.get("eventId")),
						Xml.val("eventTime", e.get("eventTime")),
						Xml.val("duration", e.getOrDefault("duration", "0")),
						Xml.val("eventType", e.get("eventType")),
						Xml.val("videoExist", e.getOrDefault("videoExist", "false"))));
			}
		}
		return found;
	}

	/**
	 * The days ("yyyy/MM/dd") between startDateStr and endDateStr on which the camera has video in
	 * the cloud: recordings, and events with a video.
	 */
	private static List<Xml> calendar(Request r, CloudData d) throws ParseException {
		TreeSet<String> days = new TreeSet<>();
		for (Map<String, String> rec : d.where("recording", "deviceId", r.param("devId"))) {
			if (within(rec.get("recordingStartTime"), r.param("startDateStr"), r.param("endDateStr"), TIME)) {
				days.add(rec.get("recordingStartTime").substring(0, 10));
			}
		}
		for (Map<String, String> e : d.where("event", "deviceId", r.param("devId"))) {
			if ("true".equals(e.get("videoExist")) && within(e.get("eventTime"), r.param("startDateStr"), r.param("endDateStr"), TIME)) {
				days.add(e.get("eventTime").substring(0, 10));
			}
		}
		List<Xml> found = new ArrayList<>();
		for (String day : days) {
			found.add(Xml.val("return", day));
		}
		return found;
	}

	/** The URL of the record's clip, served under /files/; a failure when there is none. */
	private static List<Xml> videoUrl(Map<String, String> record) {
		if (record == null || !record.containsKey("file")) {
			return UserOperations.failure("NO_VIDEO");
		}
		return UserOperations.result(FILES_URL + record.get("file"));
	}

	private static boolean within(String time, String from, String to, String pattern) throws ParseException {
		if (time == null || from == null || to == null) {
			return false;
		}
		SimpleDateFormat range = new SimpleDateFormat(pattern, Locale.US);
		range.setTimeZone(TimeZone.getTimeZone("UTC"));
		SimpleDateFormat exact = new SimpleDateFormat(TIME, Locale.US);
		exact.setTimeZone(TimeZone.getTimeZone("UTC"));
		long t = exact.parse(time).getTime();
		// a range given to the minute takes in that whole last minute
		long end = range.parse(to).getTime() + (pattern.equals(TIME) ? 0 : 59999);
		return range.parse(from).getTime() <= t && t <= end;
	}

	/** The instant as the camera's clock shows it: its zone is the whole-hour offset the app reads from "timezone". */
	private static String format(long millis, Map<String, String> camera) {
		String timezone = camera == null ? "U+000000" : camera.get("timezone");
		int hours = timezone.charAt(1) == '-' ? Integer.parseInt(timezone.substring(1, 4)) : Integer.parseInt(timezone.substring(2, 4));
		SimpleDateFormat sdf = new SimpleDateFormat(TIME, Locale.US);
		sdf.setTimeZone(TimeZone.getTimeZone(hours >= 0 ? "GMT+" + hours : "GMT" + hours));
		return sdf.format(new Date(millis));
	}
}
