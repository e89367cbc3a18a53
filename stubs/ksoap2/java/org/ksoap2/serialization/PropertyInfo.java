// Stand-in for the ksoap2-android SOAP client (not served by any registry): name, type and value
// of one property of a SoapObject or KvmSerializable.
package org.ksoap2.serialization;

public class PropertyInfo {
	public static final Class STRING_CLASS = String.class;

	public String name;
	public String namespace;
	/** A Class (e.g. STRING_CLASS) telling how the value is written; null: from the value. */
	public Object type;
	public Object value;

	public void setName(String name) {
		this.name = name;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public void setType(Object type) {
		this.type = type;
	}
}
