/*
 * Read-only envelope for a call, holding a method name, untyped args and an id, exposed only
 * through getters.
 */
package com.ralvalor.safekeyservice.jsserverckms.bean;

public class RequestBean {
	private String method;
	private Object args;
	private String id;

	public String getMethod() {
		return method;
	}

	public Object getArgs() {
		return args;
	}

	public String getId() {
		return id;
	}
}
