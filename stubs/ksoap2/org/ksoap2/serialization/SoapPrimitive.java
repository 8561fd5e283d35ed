/*
 * Stand-in for the ksoap2 client library: a simple value read from a response.
 */
package org.ksoap2.serialization;

public class SoapPrimitive {
	final String value;

	public SoapPrimitive(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return value;
	}
}
