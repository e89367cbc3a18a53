// Stand-in for the ksoap2-android SOAP client (not served by any registry): writes a SOAP 1.1
// request from a SoapObject (properties: text values, nested SoapObject, KvmSerializable, null)
// and reads the answer into nested SoapObject/SoapPrimitive. In the answer an element with child
// elements becomes a SoapObject named after its xsi:type (or "anyType"), a text-only element a
// SoapPrimitive, an empty one an empty "anyType" SoapObject, xsi:nil a null; bodyIn is the Body's
// first element as a SoapObject of that element's namespace and name, or a SoapFault.
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xmlpull.v1.XmlPullParserException;

public class SoapSerializationEnvelope extends SoapEnvelope {
	private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
	private static final String XSD = "http://www.w3.org/2001/XMLSchema";
	private static final String ENC = "http://schemas.xmlsoap.org/soap/encoding/";
	private static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	/** true: the method element's namespace is the default one, so its children are qualified. */
	public boolean dotNet;
	/** true: no xsi:type attributes are written. */
	public boolean implicitTypes;

	private final Map<Class, String[]> mappings = new HashMap<Class, String[]>();
	private int prefixCount;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	/** Writes objects of clazz with xsi:type namespace:name. */
	public void addMapping(String namespace, String name, Class clazz) {
		// This mapping is used only when writing requests. Answers are always read into SoapObject
		// and SoapPrimitive, whereas ksoap2 also builds instances of clazz from answer elements of
		// that xsi:type.
		mappings.put(clazz, new String[] { namespace, name });
	}

	/** The answer's first property (null when it has none); a Fault answer is thrown. */
	public Object getResponse() throws SoapFault {
		if (bodyIn instanceof SoapFault) {
			throw (SoapFault) bodyIn;
		}
		if (!(bodyIn instanceof SoapObject)) {
			return null;
		}
		SoapObject body = (SoapObject) bodyIn;
		return body.getPropertyCount() == 0 ? null : body.getProperty(0);
	}

	// ---- request ----

	@Override
	public String toXml() {
		prefixCount = 0;
		StringBuilder sb = new StringBuilder();
		sb.append("<v:Envelope xmlns:i=\"").append(XSI).append("\" xmlns:d=\"").append(XSD)
				.append("\" xmlns:c=\"").append(ENC).append("\" xmlns:v=\"").append(SOAP_ENV).append("\">");
		sb.append("<v:Header />");
		sb.append("<v:Body>");
		if (bodyOut instanceof SoapObject) {
			SoapObject request = (SoapObject) bodyOut;
			String ns = request.getNamespace();
			if (dotNet) {
				sb.append('<').append(request.getName()).append(" xmlns=\"").append(escape(ns)).append("\">");
				writeProperties(sb, request);
				sb.append("</").append(request.getName()).append('>');
			} else {
				String prefix = "n" + (prefixCount++);
				sb.append('<').append(prefix).append(':').append(request.getName()).append(" xmlns:").append(prefix)
						.append("=\"").append(escape(ns)).append("\">");
				writeProperties(sb, request);
				sb.append("</").append(prefix).append(':').append(request.getName()).append('>');
			}
		} else if (bodyOut != null) {
			writeProperty(sb, "request", bodyOut, null);
		}
		sb.append("</v:Body>");
		sb.append("</v:Envelope>");
		return sb.toString();
	}

	private void writeProperties(StringBuilder sb, SoapObject object) {
		for (PropertyInfo info : object.properties) {
			writeProperty(sb, info.name, info.value, info.type);
		}
	}

	private void writeProperty(StringBuilder sb, String name, Object value, Object type) {
		if (value instanceof PropertyInfo) {
			PropertyInfo inner = (PropertyInfo) value;
			value = inner.value;
			type = inner.type != null ? inner.type : type;
		}
		if (value == null) {
			sb.append('<').append(name).append(" i:nil=\"true\" />");
		} else if (value instanceof SoapObject) {
			SoapObject object = (SoapObject) value;
			sb.append('<').append(name);
			if (!implicitTypes) {
				writeType(sb, object.getNamespace(), object.getName());
			}
			sb.append('>');
			writeProperties(sb, object);
			sb.append("</").append(name).append('>');
		} else if (value instanceof KvmSerializable) {
			KvmSerializable object = (KvmSerializable) value;
			sb.append('<').append(name);
			String[] mapping = mappings.get(value.getClass());
			if (!implicitTypes && mapping != null) {
				writeType(sb, mapping[0], mapping[1]);
			}
			sb.append('>');
			Hashtable properties = new Hashtable();
			for (int i = 0; i < object.getPropertyCount(); i++) {
				PropertyInfo info = new PropertyInfo();
				object.getPropertyInfo(i, properties, info);
				writeProperty(sb, info.name, object.getProperty(i), info.type);
			}
			sb.append("</").append(name).append('>');
		} else {
			sb.append('<').append(name);
			if (!implicitTypes) {
				sb.append(" i:type=\"d:").append(xsdType(type instanceof Class ? (Class) type : value.getClass()))
						.append('"');
			}
			sb.append('>').append(escape(value.toString())).append("</").append(name).append('>');
		}
	}

	private void writeType(StringBuilder sb, String namespace, String name) {
		String prefix = "n" + (prefixCount++);
		sb.append(" i:type=\"").append(prefix).append(':').append(escape(name)).append("\" xmlns:").append(prefix)
				.append("=\"").append(escape(namespace)).append('"');
	}

	private static String xsdType(Class clazz) {
		// Double and Float are written here without a registered marshal, and any other class is
		// written as string text through toString(). In ksoap2 a Double or Float needs a marshal
		// such as MarshalFloat, and an unmapped class fails with "Cannot serialize".
		if (clazz == Integer.class || clazz == Short.class || clazz == Byte.class) {
			return "int";
		} else if (clazz == Long.class) {
			return "long";
		} else if (clazz == Boolean.class) {
			return "boolean";
		} else if (clazz == Double.class) {
			return "double";
		} else if (clazz == Float.class) {
			return "float";
		}
		return "string";
	}

	private static String escape(String text) {
		if (text == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '&':
				sb.append("&amp;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			case '\r':
				sb.append("&#13;");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}

	// ---- answer ----

	@Override
	public void parse(InputStream in) throws IOException, XmlPullParserException {
		Document document;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			factory.setExpandEntityReferences(false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			document = builder.parse(in);
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new XmlPullParserException("Unreadable SOAP answer: " + e.getMessage());
		}
		Element envelope = document.getDocumentElement();
		if (envelope == null || !"Envelope".equals(localName(envelope))) {
			throw new XmlPullParserException("No SOAP Envelope in the answer");
		}
		Element body = null;
		for (Element child = firstChildElement(envelope); child != null; child = nextElement(child)) {
			if ("Body".equals(localName(child))) {
				body = child;
			}
		}
		if (body == null) {
			throw new XmlPullParserException("No SOAP Body in the answer");
		}
		Map<String, Element> ids = new HashMap<String, Element>();
		for (Element child = firstChildElement(body); child != null; child = nextElement(child)) {
			if (child.hasAttribute("id")) {
				ids.put(child.getAttribute("id"), child);
			}
		}
		Element first = firstChildElement(body);
		if (first == null) {
			bodyIn = null;
		} else if ("Fault".equals(localName(first))) {
			bodyIn = readFault(first);
		} else {
			SoapObject result = new SoapObject(first.getNamespaceURI(), localName(first));
			readChildren(first, result, ids);
			bodyIn = result;
		}
	}

	private SoapFault readFault(Element fault) {
		String code = null;
		String text = null;
		String detail = null;
		for (Element child = firstChildElement(fault); child != null; child = nextElement(child)) {
			String name = localName(child);
			if ("faultcode".equals(name)) {
				code = child.getTextContent();
			} else if ("faultstring".equals(name)) {
				text = child.getTextContent();
			} else if ("detail".equals(name)) {
				detail = child.getTextContent();
			}
		}
		return new SoapFault(code, text, detail);
	}

	private void readChildren(Element element, SoapObject target, Map<String, Element> ids) {
		for (Element child = firstChildElement(element); child != null; child = nextElement(child)) {
			target.addProperty(localName(child), readValue(child, ids, 0));
		}
	}

	private Object readValue(Element element, Map<String, Element> ids, int depth) {
		String href = element.getAttribute("href");
		if (href.startsWith("#") && depth < 32) {
			Element target = ids.get(href.substring(1));
			if (target != null) {
				return readValue(target, ids, depth + 1);
			}
		}
		String nil = element.getAttributeNS(XSI, "nil");
		if (nil.length() == 0) {
			nil = element.getAttributeNS(XSI, "null");
		}
		if ("true".equals(nil) || "1".equals(nil)) {
			return null;
		}
		String typeNamespace = XSD;
		String typeName = "anyType";
		String type = element.getAttributeNS(XSI, "type");
		if (type.length() > 0) {
			int colon = type.indexOf(':');
			typeName = type.substring(colon + 1);
			String ns = element.lookupNamespaceURI(colon < 0 ? null : type.substring(0, colon));
			if (ns != null) {
				typeNamespace = ns;
			}
		}
		if (firstChildElement(element) != null) {
			SoapObject object = new SoapObject(typeNamespace, typeName);
			for (Element child = firstChildElement(element); child != null; child = nextElement(child)) {
				object.addProperty(localName(child), readValue(child, ids, depth));
			}
			return object;
		}
		if (element.hasChildNodes()) {
			return new SoapPrimitive(typeNamespace, typeName, element.getTextContent());
		}
		return new SoapObject(typeNamespace, typeName);
	}

	private static String localName(Node node) {
		return node.getLocalName() != null ? node.getLocalName() : node.getNodeName();
	}

	private static Element firstChildElement(Node parent) {
		Node node = parent.getFirstChild();
		while (node != null && node.getNodeType() != Node.ELEMENT_NODE) {
			node = node.getNextSibling();
		}
		return (Element) node;
	}

	private static Element nextElement(Node previous) {
		Node node = previous.getNextSibling();
		while (node != null && node.getNodeType() != Node.ELEMENT_NODE) {
			node = node.getNextSibling();
		}
		return (Element) node;
	}
}
