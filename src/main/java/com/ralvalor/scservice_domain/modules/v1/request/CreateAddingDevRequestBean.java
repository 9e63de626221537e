/*
 * Bundles what a device-adding request needs: a ReqAddCellGroup with its Signature, plus public
 * and private SK beans, each paired with its own Signature for the temporary SK sync. Each value
 * bean and its signature are separate fields set independently, so nothing ties a signature to the
 * bean it belongs to; callers keep each pair in step.
 */
package com.ralvalor.scservice_domain.modules.v1.request;

import com.ralvalor.scservice_domain.modules.v1.http.ReqAddCellGroup;
import com.ralvalor.scservice_domain.modules.v1.http.Signature;
import com.ralvalor.scservice_domain.modules.v1.http.SkPriKey;
import com.ralvalor.scservice_domain.modules.v1.http.SkPubKey;

/**
 * 请求添加设备Request, 组装所有的ReqAddCellGroup中信息
 *
 */
public class CreateAddingDevRequestBean {


    /*
      ReqAddCellGroup签名Bean
      */
    private Signature reqAddCellGroupSign;
    /*
    临时用于同步SK(公钥)的签名Bean
    */
    private Signature syncPubKeySign;
    /*
    临时用于同步SK(私钥)的签名Bean
    */
    private Signature syncPriKeySign;

    /*
    ReqAddCellGroup Value Bean
     */
    private ReqAddCellGroup reqAddCellGroup;

    /*
    临时用于同步SK公钥的Bean
     */
    private SkPubKey skPubKey;
    /*
    临时用于同步SK私钥的Bean
     */
    private SkPriKey skPriKey;


    public Signature getReqAddCellGroupSign() {
        return reqAddCellGroupSign;
    }

    public void setReqAddCellGroupSign(Signature reqAddCellGroupSign) {
        this.reqAddCellGroupSign = reqAddCellGroupSign;
    }

    public Signature getSyncPubKeySign() {
        return syncPubKeySign;
    }

    public void setSyncPubKeySign(Signature syncPubKeySign) {
        this.syncPubKeySign = syncPubKeySign;
    }

    /**
     * The private-key signature and skPriKey form one pair, separate from the public-key pair
     * above. Mixing up the two Signature setters would pair a signature with the wrong key bean.
     */
    public Signature getSyncPriKeySign() {
        return syncPriKeySign;
    }

    public void setSyncPriKeySign(Signature syncPriKeySign) {
        this.syncPriKeySign = syncPriKeySign;
    }

    public ReqAddCellGroup getReqAddCellGroup() {
        return reqAddCellGroup;
    }

    public void setReqAddCellGroup(ReqAddCellGroup reqAddCellGroup) {
        this.reqAddCellGroup = reqAddCellGroup;
    }

    public SkPubKey getSkPubKey() {
        return skPubKey;
    }

    public void setSkPubKey(SkPubKey skPubKey) {
        this.skPubKey = skPubKey;
    }

    public SkPriKey getSkPriKey() {
        return skPriKey;
    }

    public void setSkPriKey(SkPriKey skPriKey) {
        this.skPriKey = skPriKey;
    }
}
