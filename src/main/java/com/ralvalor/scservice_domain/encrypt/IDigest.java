/*
 * Stepwise digest contract: int status codes, with the final hash returned in a pair.
 */
package com.ralvalor.scservice_domain.encrypt;

import android.util.Pair;

public interface IDigest {

	int digestInit();
	int digestUpdate(byte[] inData);
	Pair<Integer, byte[]> digestFinal();
}
