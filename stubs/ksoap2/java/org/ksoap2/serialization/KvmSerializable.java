// Stand-in for the ksoap2-android SOAP client (not served by any registry): an object written into
// a request as one element holding its indexed properties.
package org.ksoap2.serialization;

import java.util.Hashtable;

public interface KvmSerializable {
	Object getProperty(int index);

	int getPropertyCount();

	void setProperty(int index, Object value);

	/** Fills info (name, type) for the property at index. */
	void getPropertyInfo(int index, Hashtable properties, PropertyInfo info);
}
