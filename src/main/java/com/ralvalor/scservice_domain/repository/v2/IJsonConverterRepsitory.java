/*
 * Declares one call that initialises the FastJson cache and returns nothing.
 */
package com.ralvalor.scservice_domain.repository.v2;

public interface IJsonConverterRepsitory {
    void initFastJsonCache();
}
