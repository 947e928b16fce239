package com.evsano.http;

/**
 * Result of an HttpRequester call, delivered on the main thread.
 */
public abstract class HttpCallback {

	public abstract void onSuccess(int statusCode, String response);

	/**
	 * HTTP error statuses arrive in onSuccess. Here, response is the exception message and may be
	 * null.
	 */
	public abstract void onFailure(Throwable e, String response);
}
