package com.ralvalor.scservice_domain.repository.v1;

import android.os.ParcelFileDescriptor;

import com.ralvalor.scservice_domain.encrypt.EncDecResult;
import com.ralvalor.scservice_domain.encrypt.IEncDecCallBack;
import com.ralvalor.scservice_domain.encrypt.MetaData;
import com.ralvalor.scservice_domain.error.OkEncDecException;
import com.ralvalor.scservice_domain.modules.v1.bussiness.PartyGroupKeyBussiness;
import com.ralvalor.scservice_domain.modules.v1.http.Meta;

import rx.Observable;

/**
 * @brief 业务加解密
 */

public interface IBusinessEncDecRepsitory {

    /**
     * 业务数据加密
     * @param appId  调用方唯一标识
     * @param partyGroupId 应用层的群组id
     * @param data   待加密数据
     * @param type   type = 1--用群组密钥加密，加密前需获取密钥和版本号
     *               type = 2--只用协商密钥加密，请确保协商密钥在ics那里已经存在
     *               type = 3--分两步加密，先拼接协商密钥、群组密钥版本号、群组id，再用协商密钥加密
     * @param pgKey 群组密钥(byte数组)
     * @param pgVersion 群组密钥版本号
     * @return 加密结果
     * @throws OkEncDecException 加密失败
     */
    EncDecResult encryptData(String appId, String partyGroupId, byte[] data,
                             int type, byte[] pgKey, String pgVersion) throws OkEncDecException;

    /**
     * 业务数据解密
     * @param appId
     * @param meta 用以存放解密相关数据，包括解密类型type和协商密钥keyid
     * @param encData 待解密数据
     * @param pgKey 群组密钥(byte数组)
     * @return 解密结果
     * @throws OkEncDecException 解密失败
     */
    EncDecResult decryptData(String appId, MetaData meta, byte[] encData,
                             byte[] pgKey) throws OkEncDecException;

    /**
     * Overload of decryptData that takes the network-side Meta instead of the local MetaData.
     * convertToMeta and converToMetaData below convert between the two forms, so a caller holding
     * either one can decrypt without converting first. Like the MetaData overload, it uses pgKey
     * as the group key and declares OkEncDecException.
     */
    EncDecResult decryptData(String appId, Meta meta, byte[] encData,
                             byte[] pgKey) throws OkEncDecException;

    /**
     * 文件加密
     * @param appId
     * @param partyGroupId
     */
    int encryptFile(String appId, String partyGroupId,
                    ParcelFileDescriptor oldFile, ParcelFileDescriptor fileHead,
                    ParcelFileDescriptor encFile,
                    byte[] pgKey,
                    String pgKeyVer,
                    IEncDecCallBack callBack) throws OkEncDecException;

    /**
     * 文件解密
     * @param appId
     * @param encdFile 解密文件
     * @param destFile 解密后文件
     * @param iCallbackObj 回调
     */
   Observable<Integer> decryptFile(final String appId, final ParcelFileDescriptor encdFile,
                             final ParcelFileDescriptor destFile,
                             final IEncDecCallBack iCallbackObj,
                             String syncPriKey, String cellGroupId);

    /**
     * 将元数据类型转换为网络请求类型
     * @param metaData
     * @return
     */
    Meta convertToMeta(String appId, MetaData metaData);

    /**
     * 将网络请求类型转换成元数据类型
     * @param originMetaData
     * @return
     */
    MetaData converToMetaData(Meta originMetaData);

    /**
     * 获取群组密钥
     * @param appId
     * @param partyGroupId
     * @param cellGroupId
     * @return
     */
    Observable<PartyGroupKeyBussiness> getPGKey(String appId, String partyGroupId, String syncPriKey, String cellGroupId);

    /**
     * 获取群组密钥集合
     * @param appId
     * @param partyGroupId
     * @param pgKeyVer
     * @param cellGroupId
     * @return
     */
    Observable<byte[]> getPGKeyByVer(String appId, String partyGroupId, String pgKeyVer,
                                            String syncPriKey, String cellGroupId);
}
