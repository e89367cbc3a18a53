// Stand-in for the ksoap2-android SOAP client (not served by any registry): a request or answer
// element with named, ordered properties (String/number values, SoapPrimitive, nested SoapObject,
// KvmSerializable or null).
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {
	private final String namespace;
	private final String name;
	final List<PropertyInfo> properties = new ArrayList<PropertyInfo>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public String getNamespace() {
		return namespace;
	}

	public String getName() {
		return name;
	}

	public SoapObject addProperty(String name, Object value) {
		PropertyInfo info = new PropertyInfo();
		info.name = name;
		info.value = value;
		properties.add(info);
		return this;
	}

	/** Adds the property only when value is not null. */
	public SoapObject addPropertyIfValue(String name, Object value) {
		return value == null ? this : addProperty(name, value);
	}

	public int getPropertyCount() {
		return properties.size();
	}

	/** Throws IndexOutOfBoundsException outside 0..count-1. */
	public Object getProperty(int index) {
		return properties.get(index).value;
	}

	/** The first property of that name; throws RuntimeException when there is none. */
	public Object getProperty(String name) {
		PropertyInfo info = find(name);
		if (info == null) {
			throw new RuntimeException("illegal property: " + name);
		}
		return info.value;
	}

	public String getPropertyAsString(int index) {
		return asString(getProperty(index));
	}

	public String getPropertyAsString(String name) {
		return asString(getProperty(name));
	}

	public boolean hasProperty(String name) {
		return find(name) != null;
	}

	/** "" when the property is missing or null, otherwise its text. */
	public String getPropertySafelyAsString(String name) {
		PropertyInfo info = find(name);
		return info == null || info.value == null ? "" : info.value.toString();
	}

	private PropertyInfo find(String name) {
		for (PropertyInfo info : properties) {
			if (name == null ? info.name == null : name.equals(info.name)) {
				return info;
			}
		}
		return null;
	}

	private static String asString(Object value) {
		return value == null ? null : value.toString();
	}

	/** name{prop=value; prop=value; }, so an empty answer element reads "anyType{}". */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(String.valueOf(name)).append('{');
		for (PropertyInfo info : properties) {
			sb.append(info.name).append('=').append(info.value).append("; ");
		}
		return sb.append('}').toString();
	}
}
