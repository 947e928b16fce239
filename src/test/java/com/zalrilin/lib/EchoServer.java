/*
 * Test HTTP server on a free loopback port, with one handler for every path. handle reads the
 * whole request body, then answers either the settable body field or the method, raw query and
 * body joined by spaces. For example, GET /q?k=v with no body yields "GET k=v ", and a POST of k=v
 * with no query yields "POST null k=v".
 */
package com.zalrilin.lib;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** A local server for the HTTP helpers: /missing answers 404, /body answers body, all else echoes. */
class EchoServer implements HttpHandler {
	final HttpServer server;
	String body = "";

	EchoServer() throws IOException {
		// Port 0 makes the system pick a free port, which url() reads back from the bound address.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this);
		server.start();
	}

	String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String sent = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String answer = path.equals("/body") ? body
				: exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawQuery() + " " + sent;
		byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
		// The length passed is the byte count of the UTF-8 answer, not its character count, so
		// non-ASCII text is framed correctly.
		exchange.sendResponseHeaders(path.equals("/missing") ? 404 : 200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
