/*
 * The host's VideoView for the clip viewer's tests. Robolectric's own ShadowVideoView only records
 * calls and never prepares or plays, so this one opens a MediaPlayer on the path as the real
 * VideoView does: Robolectric's ShadowMediaPlayer, which knows the clips that the cloud stand-in
 * serves (standin.cloud.MediaInfos.register()). Prepared, completion and error reach the app's
 * listeners; start before prepared plays once prepared; an unknown path is an error, as
 * VideoView reports "Unable to open content".
 */
package com.cytaren.ipcam.widget.clipviewer;

import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.VideoView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowVideoView;

@Implements(VideoView.class)
public class ShadowPlayingVideoView extends ShadowVideoView {
	/**
	 * The player for the current path; it is replaced on every open and is null after release or
	 * for a null path.
	 */
	private MediaPlayer player;
	/**
	 * Guards every call that needs a prepared player; true only from the prepared callback until
	 * release.
	 */
	private boolean prepared;
	/**
	 * Records a start requested before preparation finished; pause, completion, error and release
	 * clear it.
	 */
	private boolean startWhenPrepared;
	/**
	 * A seek in milliseconds requested before preparation, applied once prepared; 0 means no
	 * pending seek.
	 */
	private int seekWhenPrepared;

	@Implementation
	@Override
	protected void setVideoPath(String path) {
		// The super call keeps the shadow's recorded path, which the tests read through
		// getVideoPath.
		super.setVideoPath(path);
		open(path);
	}

	@Implementation
	@Override
	protected void setVideoURI(Uri uri) {
		super.setVideoURI(uri);
		open(uri == null ? null : uri.toString());
	}

	private void open(String path) {
		// Releasing first discards an earlier player together with its pending start and seek, so
		// only the latest path plays.
		release();
		if (path == null) {
			return;
		}
		player = new MediaPlayer();
		// The app's prepared listener runs before the pending seek and start, so the app sees
		// preparation before playback begins.
		player.setOnPreparedListener(mp -> {
			prepared = true;
			if (getOnPreparedListener() != null) {
				getOnPreparedListener().onPrepared(mp);
			}
			if (seekWhenPrepared != 0) {
				mp.seekTo(seekWhenPrepared);
			}
			if (startWhenPrepared) {
				mp.start();
			}
		});
		player.setOnCompletionListener(mp -> {
			startWhenPrepared = false;
			if (getOnCompletionListener() != null) {
				getOnCompletionListener().onCompletion(mp);
			}
		});
		player.setOnErrorListener((mp, what, extra) -> {
			startWhenPrepared = false;
			if (getOnErrorListener() != null) {
				getOnErrorListener().onError(mp, what, extra);
			}
			// Returning true marks the error as handled, so MediaPlayer does not go on to call the
			// completion listener.
			return true;
		});
		try {
			player.setDataSource(path);
			player.prepareAsync();
		} catch (Exception e) {
			if (getOnErrorListener() != null) {
				getOnErrorListener().onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
			}
		}
	}

	private void release() {
		if (player != null) {
			player.release();
			player = null;
		}
		prepared = false;
		startWhenPrepared = false;
		seekWhenPrepared = 0;
	}

	@Implementation
	@Override
	protected void start() {
		super.start();
		// Before preparation the player is not started here; the flag set below makes the prepared
		// callback start it.
		if (prepared) {
			player.start();
		}
		startWhenPrepared = true;
	}

	@Implementation
	@Override
	protected void pause() {
		super.pause();
		// isPlaying is asked only once prepared, so pausing an unprepared view only clears the
		// pending start.
		if (prepared && player.isPlaying()) {
			player.pause();
		}
		startWhenPrepared = false;
	}

	@Implementation
	@Override
	protected void stopPlayback() {
		super.stopPlayback();
		release();
	}

	@Implementation
	@Override
	protected boolean isPlaying() {
		return prepared && player.isPlaying();
	}

	@Implementation
	@Override
	protected int getDuration() {
		// Reports -1 until prepared, so callers see no duration yet.
		return prepared ? player.getDuration() : -1;
	}

	@Implementation
	@Override
	protected int getCurrentPosition() {
		return prepared ? player.getCurrentPosition() : 0;
	}

	@Implementation
	@Override
	protected void seekTo(int msec) {
		super.seekTo(msec);
		if (prepared) {
			player.seekTo(msec);
		} else {
			// Kept until the prepared callback; a later seek overwrites an earlier one.
			seekWhenPrepared = msec;
		}
	}
}
