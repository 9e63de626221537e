/*
 * Exception carrying an integer error code and a separate reason string, which is not passed on as
 * the exception message.
 */
package com.ralvalor.chipcommon.exception

class SafeKeyServiceException(var errorCode: Int, reason: String) : Exception() {
    var errorReason: String = reason
}
