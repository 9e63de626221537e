/*
 * Header-only reply: Response.parse accepts it when the function flag bytes are 0, 0x12.
 */
package com.ralvalor.mcinitvhsm.net.bean.response;

public class GetCodeReponse extends Response {
	public static final byte[] FLAG = new byte[]{0, 0x12};

	@Override
	protected byte[] reallyFlag() {
		return FLAG;
	}

}
