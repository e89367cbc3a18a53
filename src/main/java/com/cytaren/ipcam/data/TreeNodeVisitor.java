/*
 * Callbacks for the time-range tree: TimeEventManager calls onVisit during traversal and onInsert
 * when it links a node.
 */
package com.cytaren.ipcam.data;

public abstract interface TreeNodeVisitor
{
  public abstract void onVisit(TimeRangeItem paramTimeRangeItem);
  public abstract void onInsert(TimeRangeItem paramTimeRangeItem);
  public abstract void onRemove(TimeRangeItem paramTimeRangeItem);
}
