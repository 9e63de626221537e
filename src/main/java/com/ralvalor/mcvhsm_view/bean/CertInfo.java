/*
 * Turns a raw certificate buffer into display text for one container slot. make validates the slot
 * and type, has XDJACrypto parse the bytes into an XCT_CERT_INFO, and copies the trimmed fields
 * into a new CertInfo. toString joins them into a labelled, multi-line summary.
 */
package com.ralvalor.mcvhsm_view.bean;

import com.ralvalor.crypto.XDJACrypto;
import com.ralvalor.xdjacrypto.XCT_CERT_INFO;

public class CertInfo {
    public int container;
    public String sn;
    public String issuerCN;
    public String subjectDN;
    public String validity;
    public String certType;

    // type: 1 = exchange certificate, 2 = signing certificate
    public static CertInfo make(int container, int type, byte[] certBuf) {
        // Only containers 0 to 9 and types 1 or 2 are accepted; anything else, a null buffer or a
        // nonzero parse result makes make return null.
        if (container < 0 || container > 9 || type < 1 || type > 2) {
            return null;
        }

        if (certBuf == null)
            return null;

        CertInfo certInfo = new CertInfo();
        certInfo.container = container;

        XCT_CERT_INFO certInfoObj = new XCT_CERT_INFO();
        int ret = XDJACrypto.getInstance().GetCertInfo(certBuf, certBuf.length, certInfoObj);
        if (ret != 0)
            return null;

        certInfo.sn = new String(certInfoObj.SN).trim();
        certInfo.issuerCN = new String(certInfoObj.issuerCN).trim();
        // Newlines in the subject DN become commas so it fits on one line.
        certInfo.subjectDN = new String(certInfoObj.subjectDN).trim().replace("\n", ",");
        // Builds "从<before>\r\n到<after>", i.e. start and end dates on two lines.
        certInfo.validity = "从" + new String(certInfoObj.before).trim() + "\r\n到" + new String(certInfoObj.after).trim();
        // A 64- or 65-byte public key is labelled SM2; any other length falls back to RSA.
        if(certInfoObj.getPubkeyLen()==65 || certInfoObj.getPubkeyLen()==64){
            certInfo.certType = "SM2";
        }else{
            certInfo.certType = "RSA";
        }
        // The role label is appended to the algorithm, e.g. key length 65 with type 2 gives
        // "SM2签名证书".
        if (type == 1) {
            certInfo.certType += "交换证书";
        } else {
            certInfo.certType += "签名证书";
        }
        return certInfo;
    }


    @Override
    public String toString() {
        return "证书类型:" + certType + "\r\n" +
                "容器号:" + container + "\r\n" +
                "证书SN:" + sn + "\r\n" +
                "颁发者:" + issuerCN + "\r\n" +
                "拥有者:" + subjectDN + "\r\n" +
                "有效期:" + validity;
    }
}
