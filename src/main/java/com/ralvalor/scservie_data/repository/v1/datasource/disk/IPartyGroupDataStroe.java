/*
 * Declares an empty contract, so implementers have nothing to supply.
 */
package com.ralvalor.scservie_data.repository.v1.datasource.disk;

public interface IPartyGroupDataStroe {

}
