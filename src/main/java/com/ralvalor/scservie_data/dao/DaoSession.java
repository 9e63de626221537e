/*
 * Holds one DAO per table for a single session, built from the configs that DaoMaster registered.
 * The constructor copies each shared DaoConfig and gives most copies an identity-scope cache of
 * the requested type. It then creates the DAOs from those copies and registers each DAO under its
 * entity class, so the base session's generic entity methods can find it. clear empties the
 * per-session caches, and the getters hand out the DAOs.
 */
package com.ralvalor.scservie_data.dao;

import android.database.sqlite.SQLiteDatabase;

import com.ralvalor.scservie_data.dao.v2.ChallengeDao;
import com.ralvalor.scservie_data.dao.v2.DB_Challenge;
import com.ralvalor.scservie_data.dao.v2.DB_Kek;
import com.ralvalor.scservie_data.dao.v2.DB_RegionItem;
import com.ralvalor.scservie_data.dao.v2.DB_RegionRecordItem;
import com.ralvalor.scservie_data.dao.v2.DB_Restore_Record;
import com.ralvalor.scservie_data.dao.v2.KekDao;
import com.ralvalor.scservie_data.dao.v2.RegionItemDao;
import com.ralvalor.scservie_data.dao.v2.RegionRecordItemDao;
import com.ralvalor.scservie_data.dao.v2.RestoreRecordDao;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Session holding one instance of every DAO of the schema.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * These are per-session copies of the master's configs. Each copy is shared with the DAO built
     * from it, so clearing its identity scope affects that DAO directly.
     */
    private final DaoConfig accessTokenDaoConfig;
    private final DaoConfig cellGroupDaoConfig;
    private final DaoConfig challengesDaoConfig;
    private final DaoConfig partyGroupKeyDaoConfig;
    private final DaoConfig certDaoConfig;
    private final DaoConfig syncKeyDaoConfig;
    private final DaoConfig ticketDaoConfig;
    private final DaoConfig tokenDaoConfig;
    private final DaoConfig wrapKeyDaoConfig;
    private final DaoConfig syncPubKeyDaoConfig;
    private final DaoConfig pkgSignDaoConfig;

    /**
     * The constructor does not call initIdentityScope on the v2 configs, so the session's
     * IdentityScopeType has no effect on them.
     */
    private final DaoConfig challengeConfig_v2;
    private final DaoConfig ticketDaoConfig_v2;
    private final DaoConfig kekDaoConfig;
    private final DaoConfig partyGroupkeyConfig_v2;
    private final DaoConfig wrapKeyDaoConfig_v2;
    private final DaoConfig syncKeyDaoConfig_v2;

    private final DaoConfig restoreRecordDaoConfig;

    private final DaoConfig regionItemDaoConfig;	// 法人协同
    private final DaoConfig regionRecordItemDaoConfig;	// 法人协同

    /**
     * There is one DAO per config above. Each is created once in the constructor and returned
     * unchanged by its getter.
     */
    private final AccessTokenDao accessTokenDao;
    private final CellGroupDao cellGroupDao;
    private final ChallengesDao challengesDao;
    private final PartyGroupKeyDao partyGroupKeyDao;
    private final CertDao certDao;
    private final SyncKeyDao syncKeyDao;
    private final TicketDao ticketDao;
    private final TokenDao tokenDao;
    private final WrapKeyDao wrapKeyDao;
    private final SyncPubKeyDao syncPubKeyDao;
    private final PkgSignDao pkgSignDao;
    private final ChallengeDao challengeDao_v2;
    private final com.ralvalor.scservie_data.dao.v2.TicketDao ticketDao_v2;
    private final KekDao kekDao;
    private final com.ralvalor.scservie_data.dao.v2.PartyGroupKeyDao partyGroupKeyDao_v2;
    private final com.ralvalor.scservie_data.dao.v2.WrapKeyDao wrapKeyDao_v2;
    private final com.ralvalor.scservie_data.dao.v2.SyncKeyDao syncKeyDao_v2;
    private final RestoreRecordDao restoreRecordDao;
    private final RegionItemDao regionItemDao;
    private final RegionRecordItemDao regionRecordItemDao;

    /**
     * daoConfigMap must hold every DAO class used below, as registered by the DaoMaster
     * constructor; a missing entry yields null and the clone call throws. type selects the cache
     * kind for the configs that call initIdentityScope.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope private to this session. Two sessions from one
        // DaoMaster therefore do not share cached entities through the master's map.
        accessTokenDaoConfig = daoConfigMap.get(AccessTokenDao.class).clone();
        accessTokenDaoConfig.initIdentityScope(type);
        cellGroupDaoConfig = daoConfigMap.get(CellGroupDao.class).clone();
        cellGroupDaoConfig.initIdentityScope(type);
        challengesDaoConfig = daoConfigMap.get(ChallengesDao.class).clone();
        challengesDaoConfig.initIdentityScope(type);
        partyGroupKeyDaoConfig = daoConfigMap.get(PartyGroupKeyDao.class).clone();
        partyGroupKeyDaoConfig.initIdentityScope(type);
        certDaoConfig = daoConfigMap.get(CertDao.class).clone();
        certDaoConfig.initIdentityScope(type);
        syncKeyDaoConfig = daoConfigMap.get(SyncKeyDao.class).clone();
        syncKeyDaoConfig.initIdentityScope(type);
        ticketDaoConfig = daoConfigMap.get(TicketDao.class).clone();
        ticketDaoConfig.initIdentityScope(type);
        tokenDaoConfig = daoConfigMap.get(TokenDao.class).clone();
        tokenDaoConfig.initIdentityScope(type);
        wrapKeyDaoConfig = daoConfigMap.get(WrapKeyDao.class).clone();
        wrapKeyDaoConfig.initIdentityScope(type);
        syncPubKeyDaoConfig = daoConfigMap.get(SyncPubKeyDao.class).clone();
        syncPubKeyDaoConfig.initIdentityScope(type);
        pkgSignDaoConfig = daoConfigMap.get(PkgSignDao.class).clone();
        pkgSignDaoConfig.initIdentityScope(type);

        // These clones, and the restore record clone below, skip initIdentityScope, so clear has
        // to null-check their scope.
        challengeConfig_v2 = daoConfigMap.get(ChallengeDao.class).clone();
        ticketDaoConfig_v2 = daoConfigMap.get(com.ralvalor.scservie_data.dao.v2.TicketDao.class).clone();
        kekDaoConfig = daoConfigMap.get(KekDao.class).clone();
        partyGroupkeyConfig_v2 = daoConfigMap.get(com.ralvalor.scservie_data.dao.v2.PartyGroupKeyDao.class).clone();
        wrapKeyDaoConfig_v2 = daoConfigMap.get(com.ralvalor.scservie_data.dao.v2.WrapKeyDao.class).clone();
        syncKeyDaoConfig_v2 = daoConfigMap.get(com.ralvalor.scservie_data.dao.v2.SyncKeyDao.class).clone();

        restoreRecordDaoConfig = daoConfigMap.get(RestoreRecordDao.class).clone();

        regionItemDaoConfig =daoConfigMap.get(RegionItemDao.class).clone();
        regionItemDaoConfig.initIdentityScope(type);
        regionRecordItemDaoConfig =daoConfigMap.get(RegionRecordItemDao.class).clone();
        regionRecordItemDaoConfig.initIdentityScope(type);


        // The DAOs are built only after every config is ready, and each one is tied to this
        // session.
        accessTokenDao = new AccessTokenDao(accessTokenDaoConfig, this);
        cellGroupDao = new CellGroupDao(cellGroupDaoConfig, this);
        challengesDao = new ChallengesDao(challengesDaoConfig, this);
        partyGroupKeyDao = new PartyGroupKeyDao(partyGroupKeyDaoConfig, this);
        certDao = new CertDao(certDaoConfig, this);
        syncKeyDao = new SyncKeyDao(syncKeyDaoConfig, this);
        ticketDao = new TicketDao(ticketDaoConfig, this);
        tokenDao = new TokenDao(tokenDaoConfig, this);
        wrapKeyDao = new WrapKeyDao(wrapKeyDaoConfig, this);
        syncPubKeyDao = new SyncPubKeyDao(syncPubKeyDaoConfig, this);
        pkgSignDao = new PkgSignDao(pkgSignDaoConfig, this);
        // The v2 DAOs receive clones that had no identity scope set in this constructor.
        challengeDao_v2 = new ChallengeDao(challengeConfig_v2, this);
        ticketDao_v2 = new com.ralvalor.scservie_data.dao.v2.TicketDao(ticketDaoConfig_v2, this);
        kekDao = new KekDao(kekDaoConfig, this);
        partyGroupKeyDao_v2 = new com.ralvalor.scservie_data.dao.v2.PartyGroupKeyDao(partyGroupkeyConfig_v2, this);
        wrapKeyDao_v2 = new com.ralvalor.scservie_data.dao.v2.WrapKeyDao(wrapKeyDaoConfig_v2, this);
        syncKeyDao_v2 = new com.ralvalor.scservie_data.dao.v2.SyncKeyDao(syncKeyDaoConfig_v2, this);

        restoreRecordDao = new RestoreRecordDao(restoreRecordDaoConfig, this);

        regionItemDao = new RegionItemDao(regionItemDaoConfig, this);
        regionRecordItemDao = new RegionRecordItemDao(regionRecordItemDaoConfig, this);


        // registerDao maps each entity class to its DAO, which is how the base class's generic
        // insert, update, delete and load pick a DAO from an entity's class. DB_Ticket,
        // DB_WrapKey, DB_SyncKey and DB_PartyGroupKey exist in both packages. Confusing the two
        // would route one package's entities to the other package's DAO.
        registerDao(DB_AccessToken.class, accessTokenDao);
        registerDao(DB_CellGroup.class, cellGroupDao);
        registerDao(DB_Challenges.class, challengesDao);
        registerDao(DB_PartyGroupKey.class, partyGroupKeyDao);
        registerDao(DB_Cert.class, certDao);
        registerDao(DB_SyncKey.class, syncKeyDao);
        registerDao(DB_Ticket.class, ticketDao);
        registerDao(DB_Token.class, tokenDao);
        registerDao(DB_WrapKey.class, wrapKeyDao);
        registerDao(DB_SyncPubKey.class, syncPubKeyDao);
        registerDao(DB_PkgSign.class, pkgSignDao);
        registerDao(DB_Challenge.class, challengeDao_v2);
        registerDao(com.ralvalor.scservie_data.dao.v2.DB_Ticket.class, ticketDao_v2);
        registerDao(DB_Kek.class, kekDao);
        registerDao(com.ralvalor.scservie_data.dao.v2.DB_PartyGroupKey.class, partyGroupKeyDao_v2);
        registerDao(com.ralvalor.scservie_data.dao.v2.DB_WrapKey.class, wrapKeyDao_v2);
        registerDao(com.ralvalor.scservie_data.dao.v2.DB_SyncKey.class, syncKeyDao_v2);
        registerDao(DB_Restore_Record.class, restoreRecordDao);

        registerDao(DB_RegionItem.class, regionItemDao);
        registerDao(DB_RegionRecordItem.class, regionRecordItemDao);

    }

    /**
     * Drops the cached entity objects of each DAO, so later loads read rows from the database
     * again; stored rows are not changed. Without it, a session can keep returning objects that no
     * longer match rows changed by other means.
     */
    public void clear() {

        accessTokenDaoConfig.getIdentityScope().clear();
        cellGroupDaoConfig.getIdentityScope().clear();
        challengesDaoConfig.getIdentityScope().clear();
        partyGroupKeyDaoConfig.getIdentityScope().clear();
        certDaoConfig.getIdentityScope().clear();
        syncKeyDaoConfig.getIdentityScope().clear();
        ticketDaoConfig.getIdentityScope().clear();
        tokenDaoConfig.getIdentityScope().clear();
        wrapKeyDaoConfig.getIdentityScope().clear();
        syncPubKeyDaoConfig.getIdentityScope().clear();
        pkgSignDaoConfig.getIdentityScope().clear();
        // these configs get no identity scope in the constructor
        if (challengeConfig_v2.getIdentityScope() != null) challengeConfig_v2.getIdentityScope().clear();
        if (ticketDaoConfig_v2.getIdentityScope() != null) ticketDaoConfig_v2.getIdentityScope().clear();
        if (kekDaoConfig.getIdentityScope() != null) kekDaoConfig.getIdentityScope().clear();
        if (partyGroupkeyConfig_v2.getIdentityScope() != null) partyGroupkeyConfig_v2.getIdentityScope().clear();
        if (syncKeyDaoConfig_v2.getIdentityScope() != null) syncKeyDaoConfig_v2.getIdentityScope().clear();
        if (wrapKeyDaoConfig_v2.getIdentityScope() != null) wrapKeyDaoConfig_v2.getIdentityScope().clear();

        if (restoreRecordDaoConfig.getIdentityScope() != null) restoreRecordDaoConfig.getIdentityScope().clear();
        regionItemDaoConfig.getIdentityScope().clear();
        regionRecordItemDaoConfig.getIdentityScope().clear();
    }

    /**
     * Each getter returns the same DAO for the whole life of the session.
     */
    public AccessTokenDao getAccessTokenDao() {
        return accessTokenDao;
    }

    public CellGroupDao getCellGroupDao() {
        return cellGroupDao;
    }

    public ChallengesDao getChallengesDao() {
        return challengesDao;
    }

    public PartyGroupKeyDao getPartyGroupKeyDao() {
        return partyGroupKeyDao;
    }

    public CertDao getCertDao() {
        return certDao;
    }

    public SyncKeyDao getSyncKeyDao() {
        return syncKeyDao;
    }

    public TicketDao getTicketDao() {
        return ticketDao;
    }

    public TokenDao getTokenDao() {
        return tokenDao;
    }

    public WrapKeyDao getWrapKeyDao() {
        return wrapKeyDao;
    }

    public SyncPubKeyDao getSyncPubKeyDao() {
        return syncPubKeyDao;
    }

    public PkgSignDao getPkgSignDao() {
        return pkgSignDao;
    }

    /**
     * The _v2 getters return the v2 package DAOs. The unsuffixed getter with the same base name
     * returns the legacy class of that name instead.
     */
    public ChallengeDao getChallengeDao_v2() {
        return challengeDao_v2;
    }

    public com.ralvalor.scservie_data.dao.v2.TicketDao getTicketDao_v2() {
        return ticketDao_v2;
    }

    public com.ralvalor.scservie_data.dao.v2.WrapKeyDao getWrapKeyDao_v2() {
        return wrapKeyDao_v2;
    }

    public com.ralvalor.scservie_data.dao.v2.SyncKeyDao getSyncKeyDao_v2() {
        return syncKeyDao_v2;
    }

    public com.ralvalor.scservie_data.dao.v2.PartyGroupKeyDao getPartyGroupKeyDao_v2() {
        return partyGroupKeyDao_v2;
    }

    /**
     * KekDao has no legacy counterpart, so its getter carries no suffix.
     */
    public KekDao getKekDao() {
        return kekDao;
    }

    /**
     * This table is created by createAllTables, and by onUpgrade only when the old version is 2 or
     * lower.
     */
    public RestoreRecordDao getRestoreRecordDao() {
        return restoreRecordDao;
    }

    /**
     * The region tables are created by createAllTables for new or version-1 files, and by
     * onUpgrade for old versions 2, 3 and 4.
     */
    public RegionItemDao getRegionItemDao() {
        return regionItemDao;
    }

    public RegionRecordItemDao getRegionRecordItemDao() {
        return regionRecordItemDao;
    }
}
