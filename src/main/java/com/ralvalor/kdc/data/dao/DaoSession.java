/*
 * Holds one DAO per table for a single unit of work, all sharing the database passed in. The
 * constructor clones each DAO configuration from the map built by DaoMaster and gives the clone
 * its own identity scope of the requested type. It then builds each DAO on its clone and registers
 * it under its entity class, so the generic session methods can route an entity to the right DAO.
 * The getters return these same DAO instances for as long as the session lives.
 */
package com.ralvalor.kdc.data.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    /**
     * One private configuration clone per table, so this session's entity caches stay apart from
     * those of other sessions.
     */
    private final DaoConfig kdcTicketDaoConfig;
    private final DaoConfig kdcOfflineTicketDaoConfig;
    private final DaoConfig kdcChallengeDaoConfig;
    private final DaoConfig kdcLocalKekDaoConfig;
    private final DaoConfig kdcPkgSignDaoConfig;
    private final DaoConfig kdcSessionKeyDaoConfig;
    private final DaoConfig kdcUserKeyDaoConfig;

    private final KdcTicketDao kdcTicketDao;
    private final KdcOfflineTicketDao kdcOfflineTicketDao;
    private final KdcChallengeDao kdcChallengeDao;
    private final KdcLocalKekDao kdcLocalKekDao;
    private final KdcPkgSignDao kdcPkgSignDao;
    private final KdcSessionKeyDao kdcSessionKeyDao;
    private final KdcUserKeyDao kdcUserKeyDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning before initIdentityScope leaves the shared template in the map unchanged;
        // without the clone, sessions from the same DaoMaster would share one cache. If
        // KdcTicketDao.class were absent from the map, get would return null and this line would
        // throw NullPointerException.
        kdcTicketDaoConfig = daoConfigMap.get(KdcTicketDao.class).clone();
        kdcTicketDaoConfig.initIdentityScope(type);

        kdcOfflineTicketDaoConfig = daoConfigMap.get(KdcOfflineTicketDao.class).clone();
        kdcOfflineTicketDaoConfig.initIdentityScope(type);

        kdcChallengeDaoConfig = daoConfigMap.get(KdcChallengeDao.class).clone();
        kdcChallengeDaoConfig.initIdentityScope(type);

        kdcLocalKekDaoConfig = daoConfigMap.get(KdcLocalKekDao.class).clone();
        kdcLocalKekDaoConfig.initIdentityScope(type);

        kdcPkgSignDaoConfig = daoConfigMap.get(KdcPkgSignDao.class).clone();
        kdcPkgSignDaoConfig.initIdentityScope(type);

        kdcSessionKeyDaoConfig = daoConfigMap.get(KdcSessionKeyDao.class).clone();
        kdcSessionKeyDaoConfig.initIdentityScope(type);

        kdcUserKeyDaoConfig = daoConfigMap.get(KdcUserKeyDao.class).clone();
        kdcUserKeyDaoConfig.initIdentityScope(type);

        // Each DAO receives its session-specific configuration and this session, so the entities
        // it loads are cached in that configuration's identity scope.
        kdcTicketDao = new KdcTicketDao(kdcTicketDaoConfig, this);
        kdcOfflineTicketDao = new KdcOfflineTicketDao(kdcOfflineTicketDaoConfig, this);
        kdcChallengeDao = new KdcChallengeDao(kdcChallengeDaoConfig, this);
        kdcLocalKekDao = new KdcLocalKekDao(kdcLocalKekDaoConfig, this);
        kdcPkgSignDao = new KdcPkgSignDao(kdcPkgSignDaoConfig, this);
        kdcSessionKeyDao = new KdcSessionKeyDao(kdcSessionKeyDaoConfig, this);
        kdcUserKeyDao = new KdcUserKeyDao(kdcUserKeyDaoConfig, this);

        // Maps each entity class to its DAO. AbstractDaoSession methods such as insert(entity)
        // look up the DAO by the entity's class, so an unregistered class cannot be handled
        // through the session.
        registerDao(DB_Ticket_kdc.class, kdcTicketDao);
        registerDao(DB_Offline_Ticket_kdc.class, kdcOfflineTicketDao);
        registerDao(DB_Challenge_kdc.class, kdcChallengeDao);
        registerDao(DB_localKek_kdc.class, kdcLocalKekDao);
        registerDao(DB_PkgSign_kdc.class, kdcPkgSignDao);
        registerDao(DB_SessionKey_kdc.class, kdcSessionKeyDao);
        registerDao(DB_UserKey_kdc.class, kdcUserKeyDao);
    }
    
    /**
     * Empties every table's identity scope so later loads build fresh objects from the database
     * instead of returning cached ones. Rows already stored are not touched.
     */
    public void clear() {
        kdcTicketDaoConfig.getIdentityScope().clear();
        kdcOfflineTicketDaoConfig.getIdentityScope().clear();
        kdcChallengeDaoConfig.getIdentityScope().clear();
        kdcLocalKekDaoConfig.getIdentityScope().clear();
        kdcPkgSignDaoConfig.getIdentityScope().clear();
        kdcSessionKeyDaoConfig.getIdentityScope().clear();
        kdcUserKeyDaoConfig.getIdentityScope().clear();
    }

    public KdcTicketDao getKdcTicketDao() {
        return kdcTicketDao;
    }

    public KdcOfflineTicketDao getKdcOfflineTicketDao() {
        return kdcOfflineTicketDao;
    }

    public KdcChallengeDao getKdcChallengeDao() {
        return kdcChallengeDao;
    }

    public KdcLocalKekDao getKdcLocalKekDao() {
        return kdcLocalKekDao;
    }

    public KdcPkgSignDao getKdcPkgSignDao() {
        return kdcPkgSignDao;
    }

    public KdcSessionKeyDao getKdcSessionKeyDao() {
        return kdcSessionKeyDao;
    }

    public KdcUserKeyDao getKdcUserKeyDao() {
        return kdcUserKeyDao;
    }

}
