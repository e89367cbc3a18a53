/*
 * Plays a stream of AAC bytes by pushing them through a pipe to a decoder that reads on its own
 * looper thread. The decoder, pipes, message thread and playback flags are static, so every
 * instance shares one decoder and one pipe. startPlayer builds these lazily and queues a stop and
 * then a start to the handler. writeAudio feeds the pipe, and stopPlayer queues a stop, which
 * PlayerHandler also applies at once on the sending thread so that a blocked play call returns.
 */
package com.cytaren.ipcam.camera;

import android.util.Log;

import com.spoledge.aacdecoder.AACPlayer;
import com.spoledge.aacdecoder.PlayerCallback;

import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.Serializable;

public class AacAudioPlayer implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * These values match the literals 1001 to 1003 that PlayerHandler switches on, so changing one
     * here does not change the handler.
     */
    private static final int MSG_START = 1001;
    private static final int MSG_STOP = 1002;
    private static final int MSG_FEED = 1003;
    private static final int MSG_UNUSED = 1004;
    static boolean isAacPlaying = false;
    /**
     * Cleared by a start message and set by each stop; the feed loop in PlayerHandler reschedules
     * itself only while this is false.
     */
    static boolean isStopped = true;
    private static MessageThread messageThread = null;
    private static PipedOutputStream pipeOut = null;
    static PipedInputStream pipeIn = null;
    static AACPlayer aacPlayer = null;
    private static PlayerCallback playerCallback = new AacPlayerCallback();
    private AudioSessionManager audioSession;
    private boolean playing = false;

    // to control multiple threads accessing global sound decoder
    final byte[] lock = new byte[0];

    private void setPlaying(boolean playing) {
        this.playing = playing;
    }

    private boolean isPlaying() {
        return playing;
    }

    public synchronized void startPlayer() {

        if (audioSession == null) {
            audioSession = AudioSessionManager.getInstance();
        }

        synchronized (lock) {
            // Start AAC mode
            // decode and play
            if (aacPlayer == null) {
                aacPlayer = new AACPlayer(playerCallback);
            }

            if (pipeOut == null) {
                pipeOut = new PipedOutputStream();
            }

            if (pipeIn == null) {
                pipeIn = new PipedInputStream();
            }

            if (messageThread == null) {
                messageThread = new MessageThread(this);
                messageThread.start();

                // wait messageThread start
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            try {
                // This runs on every start, so once the pipes are joined a later connect throws
                // IOException, which is printed while playback goes on over the existing
                // connection.
                pipeIn.connect(pipeOut);
            } catch (IOException e) {
                e.printStackTrace();
            }

            setPlaying(true);
            // wait messageThread start
            for (int i = 0; messageThread.handler == null && i < 5; i++) {
                Log.i("AACPlayer", " wait messageThread start!!!");
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            if (messageThread.handler != null) {
                // The stop goes first so that a play call still blocking the handler thread is
                // ended at send time, and the start message can then run.
                messageThread.handler.sendEmptyMessage(MSG_STOP);
                messageThread.handler.sendEmptyMessage(MSG_START);
            }
        }

    }

    /**
     * Offset and length are not used, so the whole array goes into the pipe, and a write can block
     * while the pipe's buffer is full until the handler thread reads.
     */
    public void writeAudio(byte[] data, int offset, int length) {
        if ((data == null) || (data.length == 0)) {
            return;
        }

        if (aacPlayer != null) {
            try {
                pipeOut.write(data);

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void stopPlayer() {
        setPlaying(false);
        // wait messageThread start
        for (int i = 0; messageThread != null && messageThread.handler == null && i < 5; i++) {
            Log.i("AACPlayer", " wait messageThread start!!!");

            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        if (messageThread != null && messageThread.handler != null) {
            messageThread.handler.sendEmptyMessage(MSG_STOP);
        }
    }

}
