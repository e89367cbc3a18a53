/*
 * Runs a Looper on its own thread and publishes a PlayerHandler in handler once the Looper is
 * prepared, and callers poll that field until it is not null.
 */
package com.cytaren.ipcam.camera;

import android.os.Handler;
import android.os.Looper;

class MessageThread extends Thread {
    public Handler handler = null;
    final AacAudioPlayer player;

    MessageThread(AacAudioPlayer player2) {
        player = player2;
    }

    @Override
    public void run() {
        Looper.prepare();
        handler = new PlayerHandler(this);
        Looper.loop();
    }
}
