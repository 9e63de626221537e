/*
 * Marker type over Retrofit's ErrorHandler, giving ErrorHandler2Imp its own binding type.
 */
package com.ralvalor.scs_data.net;

import retrofit.ErrorHandler;

public interface ErrorHandler2 extends ErrorHandler {
}
