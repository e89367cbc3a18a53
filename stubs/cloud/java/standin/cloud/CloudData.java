/*
 * Part of the stand-in of the cloud service: its in-memory data. It starts from one small seed
 * file (stubs/cloud/seed.txt: one record a line, "kind key=value;key=value") and changes with
 * what the app sends.
 */
package standin.cloud;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CloudData {
	private final Map<String, List<Map<String, String>>> records = new LinkedHashMap<>();
	private int nextId = 1000;

	public static CloudData load(Path seed) throws IOException {
		CloudData data = new CloudData();
		for (String line : Files.readAllLines(seed, StandardCharsets.UTF_8)) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			int space = line.indexOf(' ');
			Map<String, String> record = new LinkedHashMap<>();
			for (String pair : line.substring(space + 1).split(";")) {
				int eq = pair.indexOf('=');
				record.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
			}
			data.add(line.substring(0, space), record);
		}
		return data;
	}

	public synchronized List<Map<String, String>> all(String kind) {
		return records.computeIfAbsent(kind, k -> new ArrayList<>());
	}

	/** The records of that kind whose field holds the value. */
	public synchronized List<Map<String, String>> where(String kind, String field, String value) {
		List<Map<String, String>> found = new ArrayList<>();
		for (Map<String, String> r : all(kind)) {
			if (value != null && value.equalsIgnoreCase(r.get(field))) {
				found.add(r);
			}
		}
		return found;
	}

	public synchronized Map<String, String> first(String kind, String field, String value) {
		List<Map<String, String>> found = where(kind, field, value);
		return found.isEmpty() ? null : found.get(0);
	}

	public synchronized Map<String, String> add(String kind, Map<String, String> record) {
		all(kind).add(record);
		return record;
	}

	public synchronized boolean remove(String kind, Map<String, String> record) {
		return all(kind).remove(record);
	}

	public synchronized String newId() {
		return String.valueOf(nextId++);
	}
}
