/*
 * Part of the stand-in of the cloud service: the parameters of one SOAP request.
 */
package standin.cloud;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class Request {
	public final String operation;
	public final String namespace;
	final Element element;

	Request(Element element) {
		this.element = element;
		this.operation = element.getLocalName();
		this.namespace = element.getNamespaceURI();
	}

	/** The text of the first element of that name anywhere in the request, or null. */
	public String param(String name) {
		List<Element> found = all(name);
		return found.isEmpty() ? null : found.get(0).getTextContent().trim();
	}

	public List<Element> all(String name) {
		List<Element> found = new ArrayList<>();
		NodeList nodes = element.getElementsByTagName("*");
		for (int i = 0; i < nodes.getLength(); i++) {
			Node n = nodes.item(i);
			String local = n.getLocalName() != null ? n.getLocalName() : n.getNodeName();
			if (local.equals(name)) {
				found.add((Element) n);
			}
		}
		return found;
	}
}
