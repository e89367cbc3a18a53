/*
 * Serializable holder of three strings, key, value and label, each null until set; the fixed
 * serialVersionUID of 1 keeps serialized forms readable as long as the fields stay the same.
 */
package com.cytaren.ipcam.data;

import java.io.Serializable;

public class TextRecord
implements Serializable
{
  private static final long serialVersionUID = 1L;
  private String key = null;
  private String value = null;
  private String label = null;

  public String getValue()
  {
    return this.value;
  }

  public void setValue(String value)
  {
    this.value = value;
  }

  public String getLabel()
  {
    return this.label;
  }

  public void setLabel(String label)
  {
    this.label = label;
  }

  public String getKey()
  {
    return this.key;
  }

  public void setKey(String key)
  {
    this.key = key;
  }
}
