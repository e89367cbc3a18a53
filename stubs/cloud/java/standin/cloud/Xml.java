/*
 * Part of the stand-in of the cloud service (a server that commands cameras, not rebuilt here):
 * a tiny XML element tree that the stand-in's operations answer with.
 */
package standin.cloud;

import java.util.ArrayList;
import java.util.List;

public final class Xml {
	final String name;
	final String text;
	final List<Xml> children = new ArrayList<>();

	private Xml(String name, String text) {
		this.name = name;
		this.text = text;
	}

	/** An element holding only text (a SoapPrimitive on the app's side). */
	public static Xml val(String name, Object value) {
		return new Xml(name, value == null ? "" : String.valueOf(value));
	}

	/** An element holding child elements (a SoapObject on the app's side). */
	public static Xml el(String name, Xml... kids) {
		Xml x = new Xml(name, null);
		for (Xml k : kids) {
			x.children.add(k);
		}
		return x;
	}

	public Xml add(Xml kid) {
		children.add(kid);
		return this;
	}

	public Xml add(String name, Object value) {
		return add(val(name, value));
	}

	void write(StringBuilder out) {
		out.append('<').append(name).append('>');
		if (text != null) {
			out.append(text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
		}
		for (Xml k : children) {
			k.write(out);
		}
		out.append("</").append(name).append('>');
	}
}
