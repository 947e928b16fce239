/*
 * Collects request parameters in insertion order and encodes them as a form-urlencoded body for
 * HttpRequester.
 */
package com.evsano.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The name/value pairs of a request, sent as a form.
 */
public class HttpRequestArgs {
	/**
	 * LinkedHashMap keeps put order in the body; putting a name again replaces its value but keeps
	 * its first position.
	 */
	private final LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();

	public void put(String name, String value) {
		params.put(name, value);
	}

	String toFormBody() throws UnsupportedEncodingException {
		StringBuilder body = new StringBuilder();
		for (Map.Entry<String, String> param : params.entrySet()) {
			if (body.length() > 0) {
				body.append('&');
			}
			body.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=');
			body.append(param.getValue() == null ? "" : URLEncoder.encode(param.getValue(), "UTF-8"));
		}
		return body.toString();
	}
}
