/*
 * Receives a drag as start, move and end with a raw Y coordinate, plus requests to show or hide
 * the header and footer.
 */
package com.cytaren.ipcam.event;

public abstract interface DragCallback
{
  public abstract void onDragStart(float paramFloat);
  public abstract void onDragEnd();
  public abstract void onDragMove(float paramFloat);
  public abstract void showFooter();
  public abstract void hideFooter();
  public abstract void showHeader();
  public abstract void hideHeader();
}
