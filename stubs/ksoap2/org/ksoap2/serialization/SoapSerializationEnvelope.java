/*
 * Stand-in for the ksoap2 client library: writes a SoapObject request and hands back the value of
 * the response, or throws the server's fault.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.w3c.dom.Element;

public class SoapSerializationEnvelope extends SoapEnvelope {
	/** DataService asks for the .NET form: parameters in the method's namespace, as written below. */
	public boolean dotNet;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	/**
	 * dotNet and parameter types are never read here; ksoap2 uses both when writing.
	 */
	@Override
	protected String writeBody() {
		SoapObject request = (SoapObject) bodyOut;
		StringBuilder xml = new StringBuilder();
		xml.append('<').append(request.name).append(" xmlns=\"").append(escape(request.namespace)).append("\">");
		for (PropertyInfo p : request.properties)
			xml.append('<').append(p.name).append('>')
					.append(p.value == null ? "" : escape(p.value.toString()))
					.append("</").append(p.name).append('>');
		xml.append("</").append(request.name).append('>');
		return xml.toString();
	}

	/** The text of the response element's first child, as .NET's MethodResult carries it. */
	public Object getResponse() throws SoapFault {
		if (bodyIn instanceof SoapFault)
			throw (SoapFault) bodyIn;
		Element result = bodyIn == null ? null : firstElement((Element) bodyIn);
		return result == null ? null : new SoapPrimitive(result.getTextContent());
	}
}
