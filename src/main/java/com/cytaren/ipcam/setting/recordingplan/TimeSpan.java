/*
 * A run of schedule slots: its start index and its length in slots, both public and mutable.
 */
package com.cytaren.ipcam.setting.recordingplan;

public class TimeSpan {
  public int index;
  public int length;

  public TimeSpan(int i, int j)
  {
    index = i;
    length = j;
  }

  public TimeSpan()
  {
  }

  /**
   * Compares index and length through their toString text, so two spans match only when both
   * fields are equal.
   */
  public Boolean isSameSpan(TimeSpan s)
  {
    return toString().equals(s.toString());
  }

  @Override
  public String toString()
  {
    StringBuffer stringbuffer = new StringBuffer();
    stringbuffer.append("index : ").append(this.index).append("length : ").append(this.length);

    return stringbuffer.toString();
  }
}
