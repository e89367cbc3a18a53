/*
 * Part of the stand-in of the cloud service: tells the host's media player (Robolectric's
 * ShadowMediaPlayer, which plays no real media) about the video clips that the stand-in serves
 * under /files/ (stubs/cloud/files), each with its length read from the clip's MP4 header.
 * Robolectric forgets them after each test, so tests and the start command call register().
 */
package standin.cloud;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public final class MediaInfos {
	private MediaInfos() {
	}

	/** Gives the media player every served clip (*.mp4, *.m4v, *.3gp) by its URL. */
	public static void register() throws IOException {
		try (DirectoryStream<Path> clips = Files.newDirectoryStream(CloudServer.HOME.resolve("files"), "*.{mp4,m4v,3gp}")) {
			for (Path clip : clips) {
				ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(TimelineOperations.FILES_URL + clip.getFileName()),
						new ShadowMediaPlayer.MediaInfo(durationMillis(clip), 0));
			}
		}
	}

	/** The length in the movie header box ("mvhd": version, flags, times, timescale, duration). */
	static int durationMillis(Path clip) throws IOException {
		byte[] bytes = Files.readAllBytes(clip);
		for (int i = 4; i + 4 < bytes.length; i++) {
			if (bytes[i] == 'm' && bytes[i + 1] == 'v' && bytes[i + 2] == 'h' && bytes[i + 3] == 'd') {
				ByteBuffer box = ByteBuffer.wrap(bytes, i + 4, bytes.length - i - 4);
				boolean wide = box.get() == 1;
				box.position(box.position() + 3 + (wide ? 16 : 8));
				long timescale = box.getInt() & 0xffffffffL;
				long duration = wide ? box.getLong() : box.getInt() & 0xffffffffL;
				return (int) (duration * 1000 / timescale);
			}
		}
		throw new IOException("no movie header in " + clip);
	}
}
