/*
 * A single no-argument callback, onStatus, that an implementer provides; it carries no data.
 */
package com.cytaren.ipcam.data;

public interface StatusListener {
    public abstract void onStatus();
    
}
