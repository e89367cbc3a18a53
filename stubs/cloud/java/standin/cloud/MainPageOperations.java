/*
 * Part of the stand-in of the cloud service: what the main page asks for. The snapshots of the
 * camera list (getCameraImages: pictures snapshot_<deviceId>.jpg under stubs/cloud/files, sent in
 * Base64), the events of an account (getEventListByFilter, getUnreadEventCountByLoginUserId; a
 * listed event counts as read from then on) and its clips (getClipCountGroupByDevice,
 * getClipsListByPage, deleteClips), from the seeded "event" and "clip" records.
 */
package standin.cloud;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

final class MainPageOperations {
	/** Event types of the "system" filter (firmware release, system maintenance); the rest are camera events. */
	private static final int FIRST_SYSTEM_TYPE = 100;

	private MainPageOperations() {
	}

	static void install(CloudServer server) {
		server.register("getCameraImages", MainPageOperations::cameraImages);
		server.register("getEventListByFilter", MainPageOperations::eventList);
		server.register("getUnreadEventCountByLoginUserId", MainPageOperations::unreadCount);
		server.register("getClipCountGroupByDevice", MainPageOperations::clipCounts);
		server.register("getClipsListByPage", MainPageOperations::clipList);
		server.register("deleteClips", MainPageOperations::deleteClips);
	}

	/** return { result, data = JSON [{id, image}] }: the snapshot of one camera (devId) or of all the user's cameras. */
	private static List<Xml> cameraImages(Request r, CloudData d) throws IOException {
		String devId = r.param("devId");
		StringBuilder json = new StringBuilder("[");
		for (Map<String, String> c : d.where("camera", "userId", r.param("userId"))) {
			Path picture = CloudServer.HOME.resolve("files").resolve("snapshot_" + c.get("deviceId") + ".jpg");
			if ((devId == null || devId.isEmpty() || devId.equalsIgnoreCase(c.get("deviceId"))) && Files.isRegularFile(picture)) {
				json.append(json.length() > 1 ? "," : "").append("{\"id\":\"").append(c.get("deviceId"))
						.append("\",\"image\":\"data:image/jpeg;base64,")
						.append(Base64.getEncoder().encodeToString(Files.readAllBytes(picture))).append("\"}");
			}
		}
		return UserOperations.result(json.append("]"));
	}

	/** The user's events of that filter ("all" or "", "event", "system"), newest first. */
	private static List<Map<String, String>> events(CloudData d, String userId, String type) {
		List<Map<String, String>> found = new ArrayList<>();
		for (Map<String, String> e : d.where("event", "userId", userId)) {
			boolean system = Integer.parseInt(e.get("eventType")) >= FIRST_SYSTEM_TYPE;
			if (!("event".equals(type) && system) && !("system".equals(type) && !system)) {
				found.add(e);
			}
		}
		found.sort(Comparator.comparing((Map<String, String> e) -> e.get("eventTime")).reversed());
		return found;
	}

	/**
	 * One "return" an event: maxResults of them from firstResult (0 = the newest), counting only
	 * the events not later than date when it is given. The listed events are read from then on.
	 */
	private static List<Xml> eventList(Request r, CloudData d) {
		String date = r.param("date");
		List<Map<String, String>> page = new ArrayList<>();
		for (Map<String, String> e : events(d, r.param("userId"), r.param("type"))) {
			if (date == null || date.isEmpty() || e.get("eventTime").compareTo(date) <= 0) {
				page.add(e);
			}
		}
		int first = Math.min(Integer.parseInt(r.param("firstResult")), page.size());
		page = page.subList(first, Math.min(page.size(), first + Integer.parseInt(r.param("maxResults"))));
		List<Xml> answer = new ArrayList<>();
		for (Map<String, String> e : page) {
			Map<String, String> camera = d.first("camera", "deviceId", e.get("deviceId"));
			answer.add(Xml.el("return",
					Xml.val("deviceId", e.get("deviceId")),
					Xml.val("deviceName", camera == null ? "" : camera.get("cameraName")),
					Xml.val("duration", e.getOrDefault("duration", "0")),
					Xml.val("eventDetail", e.getOrDefault("eventDetail", "")),
					Xml.val("eventId", e.get("eventId")),
					Xml.val("eventMessage", e.getOrDefault("eventMessage", "")),
					Xml.val("eventTime", e.get("eventTime")),
					Xml.val("eventType", e.get("eventType")),
					Xml.val("poster", ClipOperations.picture(e.get("poster"))),
					Xml.val("read", e.getOrDefault("read", "false")),
					Xml.val("userId", e.get("userId")),
					Xml.val("videoExist", e.getOrDefault("videoExist", "false"))));
		}
		for (Map<String, String> e : page) {
			e.put("read", "true");
		}
		return answer;
	}

	/** return { unreadCount }: the user's unread events of that filter. */
	private static List<Xml> unreadCount(Request r, CloudData d) {
		long unread = events(d, r.param("userId"), r.param("type")).stream().filter(e -> !"true".equals(e.get("read"))).count();
		return List.of(Xml.el("return", Xml.val("unreadCount", unread)));
	}

	/** The user's cameras that hold clips, in the order of the camera list. */
	private static List<Map<String, String>> camerasWithClips(CloudData d, String userId) {
		List<Map<String, String>> found = new ArrayList<>();
		for (Map<String, String> c : d.where("camera", "userId", userId)) {
			if (!d.where("clip", "deviceId", c.get("deviceId")).isEmpty()) {
				found.add(c);
			}
		}
		return found;
	}

	/** One "return" { deviceId, clipCount } a camera holding clips. */
	private static List<Xml> clipCounts(Request r, CloudData d) {
		List<Xml> answer = new ArrayList<>();
		for (Map<String, String> c : camerasWithClips(d, r.param("userId"))) {
			answer.add(Xml.el("return", Xml.val("deviceId", c.get("deviceId")),
					Xml.val("clipCount", d.where("clip", "deviceId", c.get("deviceId")).size())));
		}
		return answer;
	}

	/** maxResults clips from firstResult, camera by camera (in the order of clipCounts), newest first within one. */
	private static List<Xml> clipList(Request r, CloudData d) {
		List<Map<String, String>> clips = new ArrayList<>();
		Map<String, Integer> order = new HashMap<>();
		for (Map<String, String> c : camerasWithClips(d, r.param("userId"))) {
			order.put(c.get("deviceId"), order.size());
			clips.addAll(d.where("clip", "deviceId", c.get("deviceId")));
		}
		clips.sort(Comparator.comparing((Map<String, String> c) -> order.get(c.get("deviceId")))
				.thenComparing(Comparator.comparing((Map<String, String> c) -> c.get("createdAt")).reversed()));
		int first = Math.min(Integer.parseInt(r.param("firstResult")), clips.size());
		List<Xml> answer = new ArrayList<>();
		for (Map<String, String> c : clips.subList(first, Math.min(clips.size(), first + Integer.parseInt(r.param("maxResults"))))) {
			answer.add(Xml.el("return",
					Xml.val("clipId", c.get("clipId")),
					Xml.val("clipLength", c.get("clipLength")),
					Xml.val("clipName", c.get("clipName")),
					Xml.val("createdAt", c.get("createdAt")),
					Xml.val("deviceId", c.get("deviceId")),
					Xml.val("snapshot", c.getOrDefault("snapshot", "")),
					Xml.val("status", c.get("status")),
					Xml.val("updatedAt", c.getOrDefault("updatedAt", c.get("createdAt")))));
		}
		return answer;
	}

	/** Deletes each clip named by a clipIds parameter; return { result } is false when one was not there. */
	private static List<Xml> deleteClips(Request r, CloudData d) {
		boolean all = true;
		for (Element id : r.all("clipIds")) {
			Map<String, String> clip = d.first("clip", "clipId", id.getTextContent().trim());
			all &= clip != null && d.remove("clip", clip);
		}
		return List.of(Xml.el("return", Xml.val("result", all)));
	}
}
