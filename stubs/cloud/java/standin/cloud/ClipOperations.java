/*
 * Part of the stand-in of the cloud service: what the clip viewer asks for besides the timeline's
 * video URLs: the play URL of a clip (getClipPlayUrl) and the picture of an event (getEventImage).
 * Seeded "clip" records name their video under stubs/cloud/files ("file"), "event" records their
 * picture ("image"); the stand-in serves both under /files/.
 */
package standin.cloud;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;
import java.util.Map;

final class ClipOperations {
	private ClipOperations() {
	}

	static void install(CloudServer server) {
		server.register("getClipPlayUrl", ClipOperations::clipPlayUrl);
		server.register("getEventImage", ClipOperations::eventImage);
	}

	/** return { result, data = the clip's URL }; a failure for a clip that is gone or has no video. */
	private static List<Xml> clipPlayUrl(Request r, CloudData d) {
		Map<String, String> clip = d.first("clip", "clipId", r.param("clipId"));
		if (clip == null || !clip.containsKey("file")) {
			return UserOperations.failure("NO_CLIP");
		}
		return UserOperations.result(TimelineOperations.FILES_URL + clip.get("file"));
	}

	/** return = the event's picture in Base64; no answer for an event without one. */
	private static List<Xml> eventImage(Request r, CloudData d) {
		Map<String, String> event = d.first("event", "eventId", r.param("eventId"));
		if (event == null || !event.containsKey("image")) {
			return List.of();
		}
		return List.of(Xml.val("return", picture(event.get("image"))));
	}

	/**
	 * A served picture (named, or given by its /files/ URL) in Base64, as the service sends
	 * pictures in its answers (an event's "poster" too); "" for none.
	 */
	static String picture(String nameOrUrl) {
		if (nameOrUrl == null || nameOrUrl.isEmpty()) {
			return "";
		}
		try {
			return Base64.getEncoder().encodeToString(Files.readAllBytes(
					CloudServer.HOME.resolve("files").resolve(nameOrUrl.substring(nameOrUrl.lastIndexOf('/') + 1))));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
