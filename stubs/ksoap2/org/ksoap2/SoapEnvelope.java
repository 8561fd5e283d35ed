/*
 * Stand-in for the ksoap2 client library, which no registry reachable here serves. Only the
 * members that DataService calls are here. It writes a SOAP 1.1 envelope and reads the answer.
 */
package org.ksoap2;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SoapEnvelope {
	public static final int VER11 = 110;
	static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	public int version;
	public Object bodyOut;
	public Object bodyIn;

	public SoapEnvelope(int version) {
		this.version = version;
	}

	/** The request body element, written by the subclass. */
	protected String writeBody() {
		return "";
	}

	/**
	 * Always writes a SOAP 1.1 envelope whatever version holds; ksoap2 picks the envelope
	 * namespace by version.
	 */
	public String write() {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<soap:Envelope xmlns:soap=\"" + ENV + "\">"
				+ "<soap:Body>" + writeBody() + "</soap:Body></soap:Envelope>";
	}

	/**
	 * Reads a response envelope: a Fault becomes a SoapFault in bodyIn, anything else leaves the
	 * body's first element there.
	 */
	public void parse(InputStream in) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Element root = factory.newDocumentBuilder().parse(in).getDocumentElement();
		Element body = firstElement(root);
		Element content = body == null ? null : firstElement(body);
		if (content != null && ENV.equals(content.getNamespaceURI())
				&& "Fault".equals(content.getLocalName()))
			bodyIn = new SoapFault(childText(content, "faultcode"), childText(content, "faultstring"));
		else
			bodyIn = content;
	}

	protected static Element firstElement(Node parent) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element)
				return (Element) n;
		return null;
	}

	protected static String childText(Element parent, String localName) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element && localName.equals(n.getLocalName()))
				return n.getTextContent();
		return "";
	}

	protected static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
