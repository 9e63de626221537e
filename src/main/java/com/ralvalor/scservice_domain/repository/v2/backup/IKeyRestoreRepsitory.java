/*
 * Contract for restoring keys from a backup card. It covers listing private and public regions,
 * checking a card's verify code, querying a backup area while handling its schedule items, and
 * building a RestoreKeyRequest on the current device. It also uploads that request, with private
 * and public upload variants. The CheckCardVerifyCodeResBean emitted by checkCardVerifyCode is the
 * type that the query methods and restoreBackupKeyByCurrentDev take. The RestoreKeyRequest that
 * restoreBackupKeyByCurrentDev returns is the type the upload methods need, so building comes
 * before uploading. Every query method receives its IHandleBackupScheduleItemRepository and
 * IUsecaseRestoreKeyCallBack as arguments instead of holding them. Suite support pairs the map
 * from getBackupAppSuit with isSuitSupport or its synchronous twin.
 */
package com.ralvalor.scservice_domain.repository.v2.backup;

import com.ralvalor.scservice_domain.callback.IUsecaseRestoreKeyCallBack;
import com.ralvalor.scservice_domain.error.OkBusinessException;
import com.ralvalor.scservice_domain.error.OkEncDecException;
import com.ralvalor.scservice_domain.error.OkVerifySignFailedException;
import com.ralvalor.scservice_domain.modules.v2.bussiness.CheckCardVerifyCodeResBean;
import com.ralvalor.scservice_domain.modules.v2.bussiness.RecoveryPrivateDomainBean;
import com.ralvalor.scservice_domain.modules.v2.bussiness.RegionItem;
import com.ralvalor.scservice_domain.modules.v2.bussiness.RegionRecordItem;
import com.ralvalor.scservice_domain.modules.v2.bussiness.RestoreRecord;
import com.ralvalor.scservice_domain.modules.v2.http.BackupKek;
import com.ralvalor.scservice_domain.modules.v2.request.RestoreKeyRequest;
import com.ralvalor.scservice_domain.modules.v2.response.ExtQueryBackupSecretKeyReponse;
import com.ralvalor.scservice_domain.modules.v2.response.QueryBackupSecretKeyReponse;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;

import rx.Observable;

/**
 * 密钥恢复接口
 */
public interface IKeyRestoreRepsitory {


    /**
     * 获取私有区域
     */
    Observable<RecoveryPrivateDomainBean> getPrivateRegions(String appId);

    /**
     * 查询公有区域id列表
     * @param appId
     * @return
     */
    Observable<List<RegionItem>> getPrivateRegions(String appId,String backType);

    /**
     *  检查验证码
     * @param backupSn 备份卡号
     * @param verifyCode 验证码
     */
    Observable<CheckCardVerifyCodeResBean> checkCardVerifyCode(String backupSn, String verifyCode);


    /**
     * 查询恢复区数据
     * @return
     */
    Observable<ExtQueryBackupSecretKeyReponse> queryBackupSecretKeyHandleScheduleItem(CheckCardVerifyCodeResBean checkCardVerifyCodeResBean,String chipSn,IHandleBackupScheduleItemRepository handleScheduleItemRepository,IUsecaseRestoreKeyCallBack callBack) throws OkBusinessException, UnsupportedEncodingException;


    /**
     * 查询公有区数据并处理代办
     * @param checkCardVerifyCodeResBean 备份卡信息
     * @param chipSn 芯片备份号
     * @param handleScheduleItemRepository 处理代办repository
     * @return 查询结果
     * @throws OkBusinessException
     * @throws UnsupportedEncodingException
     */
    Observable<ExtQueryBackupSecretKeyReponse> queryBackupSecretKeyHandleScheduleItemPublic(CheckCardVerifyCodeResBean checkCardVerifyCodeResBean,String chipSn,IHandleBackupScheduleItemRepository handleScheduleItemRepository,IUsecaseRestoreKeyCallBack callBack) throws OkBusinessException, UnsupportedEncodingException;

    /**
     * 查询私有区数据并处理代办
     * @param checkCardVerifyCodeResBean 备份卡信息
     * @param chipSn 芯片备份号
     * @param regionId 私域备份号
     * @param handleScheduleItemRepository 处理代办repository
     * @param callBack
     * @return 查询结果
     * @throws OkBusinessException
     * @throws UnsupportedEncodingException
     * @throws OkEncDecException
     * @throws OkVerifySignFailedException
     */
    Observable<ExtQueryBackupSecretKeyReponse> queryBackupSecretKeyHandleScheduleItemPrivate(CheckCardVerifyCodeResBean checkCardVerifyCodeResBean,String chipSn,int regionId,IHandleBackupScheduleItemRepository handleScheduleItemRepository,IUsecaseRestoreKeyCallBack callBack) throws OkBusinessException, UnsupportedEncodingException, OkVerifySignFailedException, OkEncDecException;

    /**
     * 查询扩展备份区并处理代办
     * @param backupKek 备份KEK信息
     * @param handleScheduleItemRepository 处理代办repository
     * @return 查询结果
     * @throws OkBusinessException
     * @throws UnsupportedEncodingException
     */
    Observable<ExtQueryBackupSecretKeyReponse> queryBackupSecretKeyHandleScheduleItemForChipBackup(BackupKek backupKek,IHandleBackupScheduleItemRepository handleScheduleItemRepository,IUsecaseRestoreKeyCallBack callBack) throws OkBusinessException, UnsupportedEncodingException;

    /**
     * 查询备份区密钥进行恢复
     *
     * @param checkCardVerifyCodeResBean
     * @return
     */
    RestoreKeyRequest restoreBackupKeyByCurrentDev(QueryBackupSecretKeyReponse queryBackupSecretKeyReponse,CheckCardVerifyCodeResBean checkCardVerifyCodeResBean, IUsecaseRestoreKeyCallBack callBack) throws OkVerifySignFailedException, OkEncDecException, OkBusinessException, UnsupportedEncodingException;



    /**
     * 查询备份区密钥进行恢复
     *返回值,操作码暂时未用
     * @param restoreKeyRequest
     * @return
     */
    boolean uploadRestoreKey(String backupSn, RestoreKeyRequest restoreKeyRequest, IUsecaseRestoreKeyCallBack callBack);


    /**
     * This adds chipSn to uploadRestoreKey's parameters, the same chipSn string that the private
     * and public query methods take. The outcome is a plain boolean, returned synchronously, with
     * the callback passed along.
     */
    boolean uploadRestoreKeyPrivate(String backupSn, String chipSn, RestoreKeyRequest restoreKeyRequest, IUsecaseRestoreKeyCallBack callBack);

    /**
     * Public-area counterpart of uploadRestoreKeyPrivate with the same parameter list. A caller
     * selects the area by which method it calls, not by an argument.
     */
    boolean uploadRestoreKeyPublic(String backupSn, String chipSn, RestoreKeyRequest restoreKeyRequest, IUsecaseRestoreKeyCallBack callBack);


    /**
     * This yields RestoreRecord entries, whereas getRegionRestoreRecord below yields
     * RegionRecordItem entries. Both select records only through the isPrivate flag.
     */
    Observable<List<RestoreRecord>> getRestoreRecord(boolean isPrivate);
    /**
     *  区域id查询恢复记录
     * @param isPrivate
     */
    Observable<List<RegionRecordItem>> getRegionRestoreRecord(boolean isPrivate);

    /**
     * 查询备份卡的套件信息
     * @param backupSn 备份卡号
     * @return
     */
    HashMap<String, Integer> getBackupAppSuit(String backupSn);

    /**
     * 当前应用是否支持恢复
     * @param map 备份卡套件信息
     * @return 备份卡与当前应用的套件匹配结果
     */
    Observable<Boolean> isSuitSupport(HashMap<String, Integer> map);

    /**
     * 当前应用是否支持恢复（同步）
     * @param map 备份卡套件信息
     * @return 备份卡与当前应用的套件匹配结果
     */
    Boolean isSuitSupportSync(HashMap<String, Integer> map);

}
