/*
 * Marker type over Retrofit's Converter so both JSON converters bind under one injectable type.
 */
package com.ralvalor.scs_data.net;

import retrofit.converter.Converter;

public interface Converter2 extends Converter {
}
