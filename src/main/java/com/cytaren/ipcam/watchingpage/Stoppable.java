/*
 * Single-method contract for anything that can be told to stop.
 */
package com.cytaren.ipcam.watchingpage;

public abstract interface Stoppable {

  public abstract void stop();
}
