/*
 * Two callbacks: one refreshes content, one loads more of it.
 */
package com.cytaren.ipcam.event;

public abstract interface LoadListener
{
  public abstract void onRefresh();
  public abstract void onLoadMore();
}
