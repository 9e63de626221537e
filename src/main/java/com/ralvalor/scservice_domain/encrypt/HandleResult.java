/*
 * Public-field holder for a status code, output bytes, IV and mode name.
 */
package com.ralvalor.scservice_domain.encrypt;

public class HandleResult {
	public int ret;
	public byte[] result;
	public byte[] IV;
	public String module;
}
