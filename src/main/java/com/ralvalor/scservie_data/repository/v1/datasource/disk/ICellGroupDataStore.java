/*
 * Declares cell-group storage: a reactive lookup and replace by cell-group ID, plus two deletes,
 * one of them also narrowed by cell-group ID.
 */
package com.ralvalor.scservie_data.repository.v1.datasource.disk;

import com.ralvalor.scservie_data.dao.DB_CellGroup;

import rx.Observable;

public interface ICellGroupDataStore {

    /** 门禁集相关信息的数据库操作 */

    Observable<DB_CellGroup> getCellGroupInfoByCGID(String cellgroupID);

    Observable<Boolean> saveOrRepalceCellGroup(DB_CellGroup cellGroup);

    void delete(String cellgroupID,String cId, String chipID);

    void delete(String cId);
}
