package com.ralvalor.scservice_domain.repository.v2;

import android.os.ParcelFileDescriptor;

import com.ralvalor.scservice_domain.encrypt.EncDecResult;
import com.ralvalor.scservice_domain.encrypt.IEncDecCallBack;
import com.ralvalor.scservice_domain.encrypt.KEKEncDecDataParam;
import com.ralvalor.scservice_domain.encrypt.MetaData;
import com.ralvalor.scservice_domain.error.OkEncDecException;
import com.ralvalor.scservice_domain.modules.v2.http.Meta;

import rx.Observable;

/**
 * Desc:业务使用加解密的接口
 */
public interface IBusinessEncDecRepsitory {
    /**
     * Checked failures are thrown as OkEncDecException. appId is the caller's application id, as
     * documented on the methods below.
     */
    EncDecResult encryptData(String appId, String partyGroupId, int encDecType, KEKEncDecDataParam encDecParam, String partyGroupKeyVer)
            throws OkEncDecException;
	/**
	 * There are two decrypt overloads: this one takes the local MetaData form and the next takes
	 * the http Meta form.
	 */
	EncDecResult decryptData(String appId, MetaData metaData, KEKEncDecDataParam encDecParam) throws OkEncDecException;
    EncDecResult decryptData(String appId, Meta metaData, KEKEncDecDataParam encDecParam) throws OkEncDecException;
    /**
     * 生成Meta信息的方法
     * */
    Meta convertToMeta(String appId,MetaData metaData);
    /**
     * Inverse of convertToMeta, and it takes no method name.
     */
    MetaData converToMetaData(Meta Meta);
    /**
     * Synchronous and returns an int status. decryptFile is the Observable counterpart.
     */
    int encryptFile(String appId, String partyGroupId, ParcelFileDescriptor srcFD,ParcelFileDescriptor outputFD,ParcelFileDescriptor deskFD, KEKEncDecDataParam encDecParam, String partyGroupKeyVer, IEncDecCallBack callback) throws OkEncDecException;
    /**
     * Unlike encryptFile, this declares no checked exception, so checked failures must be reported
     * through the Observable or the callback.
     */
    Observable<Integer> decryptFile(String appId, ParcelFileDescriptor srcFD, ParcelFileDescriptor outFd, IEncDecCallBack callback, String cellGroupId);

    /**
     * 删除本地缓存的公私钥对
     *
     * @param appId        应用ID
     * @param entityId     实体Id
     * @param partyGroupId 群组ID
     */
    void delLocalPgkey(String appId, String entityId, String partyGroupId);

    /**
     * 获取最新的私钥
     * 具体的流程为：
     * 1.本地是否有私钥的缓存，
     * 2.如果没有则从服务器端获取，
     * 3.再用同步密钥解密，
     * 4.如果同步密钥错误，则再从服务器端获取新的私钥，同步密钥，
     * 5.然后再用新的同步密钥解密，
     * 6.依次类推，
     * 7.如果从服务器端获取不到最新的私钥，就说明私钥被其他的设备更新了，返回合法性错误
     *
     * @param appId 应用ID
     * @param partyGroupId 分组Id
     * @param cellGroupId 实体Id
     * @return 返回密钥对象，其中包括：密钥ID，密钥，算法，密钥版本号
     */
     Observable<KEKEncDecDataParam>  getNewestPGKey(String appId, String partyGroupId,
                                                          String cellGroupId);

    /**
     * 获取指定版本的私钥 与上面的方法的区别在，这个方法主要用于解密
     *
     * @param appId 应用ID
     * @param partyGroupId 分组Id
     * @param version  账户版本版本Id
     * @param cellGroupId 实体Id
     * @return 返回密钥对象，其中包括：密钥ID，密钥，算法，密钥版本号
     */
     Observable<byte[]> getPGKeyByVer(String appId, String partyGroupId,
                                                          String version, String cellGroupId);

     /**
      * Uses the same version lookup arguments as getPGKeyByVer, but emits a KEKEncDecDataParam
      * where getPGKeyByVer emits a byte array.
      */
     Observable<KEKEncDecDataParam> getParamByVer(String appId, String partyGroupId, String version, String cellGroupId);
}
