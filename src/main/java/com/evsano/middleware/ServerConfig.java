package com.evsano.middleware;

/**
 * Addresses of the account service; they point at the service on this machine.
 */
public class ServerConfig {
	/**
	 * The URLs are public and not final, so they can be reassigned before a request is made.
	 */
	public static String bindUrl = "http://127.0.0.1:8760/evsano/bind";
	public static String roleLoginUrl = "http://127.0.0.1:8760/evsano/rolelogin";
	public static String loginUrl = "http://127.0.0.1:8760/evsano/login";
}
