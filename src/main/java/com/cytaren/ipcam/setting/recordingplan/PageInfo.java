/*
 * Pairs a page's fragment class with its tab title for the pager adapter.
 */
package com.cytaren.ipcam.setting.recordingplan;

public final class PageInfo {
  final Class fragmentClass;
  CharSequence title;

  public PageInfo(Class fragmentClass, CharSequence title)
  {
    this.fragmentClass = fragmentClass;
    this.title = title;
  }
}
