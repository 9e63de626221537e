/*
 * Declares cell group storage: lookup by cell group ID, save-or-replace of a DB_CellGroup, and
 * deletion either by app or by app, cell group and chip SN.
 */
package com.ralvalor.scservie_data.repository.v2.datasource.disk;

import com.ralvalor.scservie_data.dao.DB_CellGroup;

import rx.Observable;

public interface ICellGroupDataStore {

    public Observable<DB_CellGroup> getCellGroupInfoByCGID(String cellGroupID);

    public Observable<Boolean> saveOrRepalceCellGroup(DB_CellGroup cellGroup);

    public void delete( String appID );

    public void delete( String appID, String cellGroupID, String chipSN );

}
