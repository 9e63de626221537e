/*
 * Declares two String getters, one for the safe card's ID and one for its SN.
 */
package com.ralvalor.scservice_domain.repository.v2;

public interface ISafeCardRepository {
    String getSafeCardID();
    String getSafeCardSN();
}
