package com.ralvalor.scservice_domain.repository.v2;

import rx.Observable;

/**
 * Settings and checks for package signature verification.
 */
public interface IVerifyPkgSignRepository {
    /**
     * The flag is read synchronously, while verifyPkgIsSigned below reports its result only
     * through an Observable.
     */
    public  boolean getPkgVerifySignFlag();

    /**
     * 验证包签名
     * @param pkgName 包名
     * @param pkgType 包类型
     * @param keySpec 秘钥类型
     * @return        验证结果
     */
    public Observable<Integer> verifyPkgIsSigned(String pkgName, int pkgType, int keySpec);

}
