/*
 * Declares a single lookup that returns the app version name as a String.
 */
package com.ralvalor.scservice_domain.repository.v2;

public interface IGetStatusRepsitory {
    String getAppVerName();
}
