/*
 * Runs AAC playback on the message thread. A start message clears the stop flag and begins a feed
 * loop that waits for enough bytes in the shared pipe and then blocks in the decoder's play call.
 * A stop message sets the flag and stops the decoder both when it is sent and when it is handled.
 * The loop reschedules itself every 100 ms only while the flag stays clear.
 */
package com.cytaren.ipcam.camera;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;

class PlayerHandler extends Handler {
    final MessageThread thread;

    PlayerHandler(MessageThread thread2) {
        thread = thread2;
    }

    // A stop request acts on the sending thread too, since play blocks this handler's thread.
    @Override
    public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        // Every send path of Handler, including sendEmptyMessage, ends in this method, so the stop
        // takes effect before the message is queued.
        if (msg.what == 1002) {
            AacAudioPlayer.isStopped = true;
            if (AacAudioPlayer.isAacPlaying) {
                AacAudioPlayer.aacPlayer.stop();
            }
        }
        return super.sendMessageAtTime(msg, uptimeMillis);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1001:
                Log.i("AACPlayer AAC_PLAY_ON 1", "isAACplaying:" + AacAudioPlayer.isAacPlaying);
                AacAudioPlayer.isStopped = false;
                // falls through to start feeding
            case 1003:
                if (!AacAudioPlayer.isStopped) {
                    try {
                        int nUnread = AacAudioPlayer.pipeIn.available();
                        // Below 500 buffered bytes the decoder is not started and the message is
                        // sent again after 100 ms, so 300 bytes waits while 600 bytes starts play.
                        if (nUnread < 500) {
                            Log.i("AACPlayer AAC_PLAY_ON 1", "isAACplaying:" + AacAudioPlayer.isAacPlaying
                                    + "soundIn.available()"
                                    + AacAudioPlayer.pipeIn.available());
                            thread.handler.sendEmptyMessageDelayed(1003, 100);
                            break;
                        }
                        Log.i("AACPlayer AAC_PLAY_ON 2", "play audio!!!");
                        AacAudioPlayer.isAacPlaying = true;
                        // Blocks this thread until the decoder returns, which is why only the
                        // sending thread can end it with a stop message.
                        AacAudioPlayer.aacPlayer.play(AacAudioPlayer.pipeIn);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // An IOException ends the loop with no reschedule, while any other
                        // exception still reaches the reschedule below.
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    AacAudioPlayer.isAacPlaying = false;
                    if (!AacAudioPlayer.isStopped) {
                        Log.i("AACPlayer AAC_PLAY_ON 3", "isAACplaying:" + AacAudioPlayer.isAacPlaying);
                        thread.handler.sendEmptyMessageDelayed(1003, 100);
                    }
                }
                break;
            case 1002:
                AacAudioPlayer.isStopped = true;
                Log.i("AACPlayer AAC_PLAY_OFF 1", "isAACplaying:" + AacAudioPlayer.isAacPlaying);
                if (AacAudioPlayer.isAacPlaying) {
                    Log.i("AACPlayer AAC_PLAY_OFF 2", "stop audio!!!");
                    AacAudioPlayer.isAacPlaying = false;
                    AacAudioPlayer.aacPlayer.stop();
                }
                break;
            default:
                break;
        }
    }
}
