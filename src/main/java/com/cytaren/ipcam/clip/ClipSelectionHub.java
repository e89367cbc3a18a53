/*
 * Broadcasts a selection on/off flag to every registered SelectionListener through one
 * process-wide instance, created on the first getInstance call. Listeners are called in the order
 * they were added, null entries are skipped, and a listener added twice is called twice.
 */
package com.cytaren.ipcam.clip;

import java.util.ArrayList;

public class ClipSelectionHub {

    private static ClipSelectionHub instance;
    private ArrayList listeners;

    private ClipSelectionHub() {
    }

    public static ClipSelectionHub getInstance() {
        if (instance == null) {
            instance = new ClipSelectionHub();
            instance.initListeners();
        }
        return instance;
    }

    private void initListeners() {
        listeners = new ArrayList<SelectionListener>();
    }

    public void addListener(SelectionListener listener) {
        listeners.add(listener);
    }

    @SuppressWarnings("unchecked")
    public void notifyListeners(boolean select) {
        // If a listener adds or removes listeners during this loop, the ArrayList iterator throws
        // ConcurrentModificationException.
        for (SelectionListener listener : (ArrayList<SelectionListener>) listeners) {
            if (listener != null) {
                listener.onSelectionChanged(select);
            }
        }
    }

    public void removeListener(SelectionListener listener) {
        listeners.remove(listener);
    }
}
