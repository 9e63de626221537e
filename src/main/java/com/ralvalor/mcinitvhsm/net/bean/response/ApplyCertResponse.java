/*
 * Decodes the reply to a certificate application. After Response.parse checks the packet header,
 * the payload is read as eight tagged sections in a fixed order: four RSA sections, then four SM2
 * sections. Each section is an ASCII tag, a 4-byte little-endian length and that many bytes. Only
 * when all eight have been read are they copied into an ApplyCertBean, which getApplyCertBean
 * returns. Any failure leaves the bean null and sets errorCode to -10002.
 */
package com.ralvalor.mcinitvhsm.net.bean.response;

import com.ralvalor.mcinitvhsm.net.bean.ApplyCertBean;
import com.ralvalor.mcinitvhsm.utils.ConvertUtil;

import java.io.EOFException;
import java.util.Arrays;

import okio.Buffer;

public class ApplyCertResponse extends Response {
    /**
     * Response.parse compares this with bytes 4 and 5 of the packet, so a reply carrying any other
     * flag is rejected before the payload is read.
     */
    public static final byte[] FLAG = new byte[]{0, 0x24};

    private byte[] rsaSignCert;
    private byte[] rsaEncCert;
    private byte[] rsaEncRandom;
    private byte[] rsaEncPriKey;

    private byte[] sm2SignCert;
    private byte[] sm2EncCert;
    private byte[] sm2EncRandom;
    private byte[] sm2EncPriKey;

    /**
     * Section lengths as read from the payload. They only size the following read and are not
     * checked against what remains, so a length past the end raises EOFException, which parse
     * turns into -10002.
     */
    private int rsaSignCertLen;
    private int rsaEncCertLen;
    private int rsaEncRandomLen;
    private int rsaEncPriKeyLen;

    private int sm2SignCertLen;
    private int sm2EncCertLen;
    private int sm2EncRandomLen;
    private int sm2EncPriKeyLen;

    /**
     * Stays null until parse has read all eight sections, so null here means parse failed or was
     * never called.
     */
    private ApplyCertBean applyCertBean = null;


    @Override
    protected byte[] reallyFlag() {
        return FLAG;
    }


    public ApplyCertBean getApplyCertBean() {
        return applyCertBean;
    }


    /**
     * Each tag is read with exactly its own length: 11 bytes for "rsaSignCert", 10 for
     * "rsaEncCert", 12 for the Random and PriKey tags. Sections must therefore come in this order,
     * and a missing or reordered one fails at the next tag compare. Example: bytes "rsaEncCert" 20
     * 00 00 00 followed by 32 bytes give rsaEncCertLen 32 and a 32-byte rsaEncCert. Bytes after
     * the last section are ignored.
     */
    @Override
    public boolean parse(byte[] bytes) {
        boolean result = super.parse(bytes);
        if (!result) {//工具解析不对
            return result;
        }
        Buffer ss = new Buffer();
        ss.write(data);
        ConvertUtil.bytesToStringHex(data);

        byte[] flag;

        try {
            flag = ss.readByteArray(11);
            if (!Arrays.equals("rsaSignCert".getBytes(), flag)) {
                errorCode = -10002;//返回数据的格式不对
                return false;
            }

            rsaSignCertLen = ss.readIntLe();
            rsaSignCert = ss.readByteArray(rsaSignCertLen);

            flag = ss.readByteArray(10);
            if (!Arrays.equals("rsaEncCert".getBytes(), flag)) {
                errorCode = -10002;//返回数据的格式不对
                return false;
            }

            rsaEncCertLen = ss.readIntLe();
            rsaEncCert = ss.readByteArray(rsaEncCertLen);

            flag = ss.readByteArray(12);
            if (!Arrays.equals("rsaEncRandom".getBytes(), flag)) {
                errorCode = -10002;//返回数据的格式不对
                return false;
            }

            rsaEncRandomLen = ss.readIntLe();
            rsaEncRandom = ss.readByteArray(rsaEncRandomLen);

            flag = ss.readByteArray(12);
            if (!Arrays.equals("rsaEncPriKey".getBytes(), flag)) {
                errorCode = -10002;//返回数据的格式不对
                return false;
            }

            rsaEncPriKeyLen = ss.readIntLe();
            rsaEncPriKey = ss.readByteArray(rsaEncPriKeyLen);


            flag = ss.readByteArray(11);
            if (!Arrays.equals("sm2SignCert".getBytes(), flag)) {
                errorCode = -10002;//返回数据的格式不对
                return false;
            }

            sm2SignCertLen = ss.readIntLe();
            sm2SignCert = ss.readByteArray(sm2SignCertLen);

            flag = ss.readByteArray(10);
            if (!Arrays.equals("sm2EncCert".getBytes(), flag)) {
                errorCode = -10002;//返回数据的格式不对
                return false;
            }

            sm2EncCertLen = ss.readIntLe();
            sm2EncCert = ss.readByteArray(sm2EncCertLen);

            flag = ss.readByteArray(12);
            if (!Arrays.equals("sm2EncRandom".getBytes(), flag)) {
                errorCode = -10002;//返回数据的格式不对
                return false;
            }

            sm2EncRandomLen = ss.readIntLe();
            sm2EncRandom = ss.readByteArray(sm2EncRandomLen);

            flag = ss.readByteArray(12);
            if (!Arrays.equals("sm2EncPriKey".getBytes(), flag)) {
                errorCode = -10002;//返回数据的格式不对
                return false;
            }

            sm2EncPriKeyLen = ss.readIntLe();
            sm2EncPriKey = ss.readByteArray(sm2EncPriKeyLen);

            // Built only here, after the last read, so a partly read payload never yields a bean,
            // even though fields read before the failure keep their values.
            applyCertBean = new ApplyCertBean();

            applyCertBean.setRsaSignCert(rsaSignCert);
            applyCertBean.setRsaEncCert(rsaEncCert);
            applyCertBean.setRsaEncRandom(rsaEncRandom);
            applyCertBean.setRsaEncPriKey(rsaEncPriKey);

            applyCertBean.setSm2SignCert(sm2SignCert);
            applyCertBean.setSm2EncCert(sm2EncCert);
            applyCertBean.setSm2EncRandom(sm2EncRandom);
            applyCertBean.setSm2EncPriKey(sm2EncPriKey);

        } catch (EOFException e) {
            // readByteArray and readIntLe throw EOFException when fewer bytes remain than
            // requested, so truncation is reported with the same code as a wrong tag.
            e.printStackTrace();
            errorCode = -10002;//返回数据的格式不对
            return false;
        }

        return true;
    }
}
