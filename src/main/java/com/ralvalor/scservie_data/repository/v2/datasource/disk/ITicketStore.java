/*
 * Declares disk storage for tickets: save one, delete by user, app and key version, delete all,
 * and fetch by user, app and package.
 */
package com.ralvalor.scservie_data.repository.v2.datasource.disk;

import com.ralvalor.scservie_data.dao.v2.DB_Ticket;

public interface ITicketStore {
    void saveTicketStore(DB_Ticket dbTicket);

    void delTicketStore(String userId, String appId, String keyVer);

    void delAllTicket();

    /**
     * 获取票据
     * @param userId
     * @return
     */
    DB_Ticket getTicketByAppId(String userId, String appId,String pkgName);
}
