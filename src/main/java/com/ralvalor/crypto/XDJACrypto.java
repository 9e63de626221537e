package com.ralvalor.crypto;

import android.text.TextUtils;
import android.util.Pair;

import com.ralvalor.xdjacrypto.SM2PrivateKey;
import com.ralvalor.xdjacrypto.SM2PublicKey;
import com.ralvalor.xdjacrypto.SM2Signature;
import com.ralvalor.xdjacrypto.XCT_CERT_INFO;
import com.ralvalor.xdjacrypto.XDJA_RSA_PRIKEY;
import com.ralvalor.xdjacrypto.XDJA_RSA_PUBKEY;
import com.ralvalor.xdjacrypto.XdjaCrypto;
import com.ralvalor.xdjacrypto.oct_string;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;

/**
 * Thin wrapper over the native XdjaCrypto. Most methods pass their arguments straight through and
 * return its int code. The SHA1 and RSA helpers below treat 0 as success.
 */
public class XDJACrypto {
    private final String version = "1.0.3100";//源文件版本
    private XdjaCrypto crypto = null;
    private static volatile XDJACrypto mInstance;
    /**
     * Padding tag passed to PKCS1Padding. The sign and verify helpers here use
     * FLAG_PKCS1_PADDING_1.
     */
    public final static byte FLAG_PKCS1_PADDING_1 = 0x01;
    public final static byte FLAG_PKCS1_PADDING_2 = 0x02;

    private XDJACrypto() {
        crypto = new XdjaCrypto();
    }

    public XDJACrypto(String info) {
        crypto = new XdjaCrypto();
    }

    /**
     * Lazily creates one shared instance on first call. Objects made through the public
     * constructor are separate, and each holds its own XdjaCrypto and SM3 state.
     */
    public static XDJACrypto getInstance() {
        if (mInstance == null) {
            synchronized (XDJACrypto.class) {
                if (mInstance == null) {
                    mInstance = new XDJACrypto();
                }
            }
        }
        return mInstance;
    }

    /**
     * SM2数字签名
     *
     * @param pK          the p k
     * @param priK        the pri k
     * @param inData      the in data
     * @param inDataLen   the in data len
     * @param outSignature the out signature
     * @return int
     */
    public int SM2Signature(SM2PublicKey pK, SM2PrivateKey priK,
                            byte[] inData, int inDataLen,
                            SM2Signature outSignature) {
        return crypto.SM2Signature(pK, priK, inData, inDataLen, outSignature);
    }

    /**
     * SM2数字签名结果验证
     *
     * @param pK           the p k
     * @param inData       the in data
     * @param inDataLen    the in data len
     * @param oSignature   the o signature
     * @return int
     */
    public int SM2Verify(SM2PublicKey pK, byte[] inData, int inDataLen,
                         SM2Signature oSignature) {
        return crypto.SM2Verify(pK, inData, inDataLen, oSignature);
    }

    /**
     * SM2公钥加密
     *
     * @param pK        the p k
     * @param inData    the in data
     * @param cbIn      the cb in
     * @param pOut      the p out
     * @param cbpOut    the cbp out
     * @return int
     */
    public int SM2PublicEncrypt(SM2PublicKey pK, byte[] inData, int cbIn,
                                byte[] pOut, int[] cbpOut) {
        return crypto.SM2PublicEncrypt(pK, inData, cbIn, pOut, cbpOut);
    }

    /**
     * SM2公钥加密GM版本
     *
     * @param pK        the p k
     * @param inData    the in data
     * @param cbIn      the cb in
     * @param pOut      the p out
     * @param cbpOut    the cbp out
     * @return int
     */
    public int SM2PublicEncryptGM(SM2PublicKey pK, byte[] inData, int cbIn, byte[] pOut,
                                  int[] cbpOut) {
        return crypto.SM2PublicEncryptGM(pK, inData, cbIn, pOut, cbpOut);
    }

    /**
     * SM2私钥解密
     *
     * @param priK      the pri k
     * @param inData    the in data
     * @param cbIn      the cb in
     * @param pOut      the p out
     * @param cbpOut    the cbp out
     * @return int
     */
    public int SM2PrivateDecrypt(SM2PrivateKey priK, byte[] inData, int cbIn,
                                 byte[] pOut, int[] cbpOut) {
        return crypto.SM2PrivateDecrypt(priK, inData, cbIn, pOut, cbpOut);
    }

    /**
     * SM2私钥解密GM版本
     *
     * @param priK      the pri k
     * @param pbIn      the pb in
     * @param cbIn      the cb in
     * @param pbOut     the pb out
     * @param cbpOut    the cbp out
     * @return int
     */
    public int SM2PrivateDecryptGM(SM2PrivateKey priK, byte[] pbIn, int cbIn, byte[] pbOut,
                                   int[] cbpOut) {
        return crypto.SM2PrivateDecryptGM(priK, pbIn, cbIn, pbOut, cbpOut);
    }

    /**
     * SM2密钥交换下的生成密钥对
     *
     * @param pLocalPubKey         the local pub key (出参)
     * @param pLocalPrivateKey     the local private key (出参)
     * @return int
     */
    public int SM2ExchangeRandom(SM2PublicKey pLocalPubKey, SM2PrivateKey pLocalPrivateKey) {
        return crypto.SM2ExchangeRandom(pLocalPubKey, pLocalPrivateKey);
    }

    /**
     * SM2 ExchangeCale
     *
     * @param pLocalPrivateKey the local private key
     * @param pLocalPublicKey the local public key
     * @param pRemotePublicKey the remote public key
     * @param pRemotePublicKey2 the second public key
     * @param pLocalTmpPrivateKey the local tmp private key
     * @param pRemoteTmpPublicKey the remote tmp public key
     * @param keyLength the key length
     * @param isFirst the is first
     * @param SK the sk
     * @param remoteValue remoteValue
     * @return int
     */
    public int SM2ExchangeCale(SM2PrivateKey pLocalPrivateKey, SM2PublicKey pLocalPublicKey, SM2PublicKey pRemotePublicKey,
                               SM2PublicKey pRemotePublicKey2, SM2PrivateKey pLocalTmpPrivateKey, SM2PublicKey pRemoteTmpPublicKey,
                               int keyLength, int isFirst, byte[] SK, oct_string remoteValue) {
        return crypto.SM2ExchangeCale(pLocalPrivateKey, pLocalPublicKey, pRemotePublicKey,
                pRemotePublicKey2, pLocalTmpPrivateKey, pRemoteTmpPublicKey,
                keyLength, isFirst, SK, remoteValue);
    }

    /**
     * SM2 ExchangeVerify
     *
     * @param localValue the local value
     * @param remoteValue the remote value
     * @return boolean
     */
    public boolean SM2ExchangeVerify(oct_string localValue, oct_string remoteValue) {
        return crypto.SM2ExchangeVerify(localValue, remoteValue);
    }


    /**
     * RSA公钥解密
     *
     * @param in        the in
     * @param inLen     the in len
     * @param pPublicKey    the p public key
     * @param out       the out
     * @param outLen    the out len
     * @return int
     */
    public int RSAPubKeyCalc(byte[] in, int inLen,
                             XDJA_RSA_PUBKEY pPublicKey, byte[] out,
                             int[] outLen) {
        return crypto.XCF_RSAPubKeyCalc(in, inLen, pPublicKey, out, outLen);
    }

    /**
     * RSA私钥解密
     *
     * @param in        the in
     * @param inLen     the in len
     * @param pPrivateKey   the p private key
     * @param out       the out
     * @param outLen    the out len
     * @return int
     */
    public int RSAPriKeyCalc(byte[] in, int inLen,
                             XDJA_RSA_PRIKEY pPrivateKey, byte[] out,
                             int[] outLen) {
        return crypto.XCF_RSAPriKeyCalc(in, inLen, pPrivateKey, out, outLen);
    }

    /**
     * RSA生成密钥对
     *
     * @param nBits the n bits
     * @param pPublicKey the p public key
     * @param pPrivateKey the private key
     * @return int
     */
    public int genRSAKeyPair(int nBits, XDJA_RSA_PUBKEY pPublicKey, XDJA_RSA_PRIKEY pPrivateKey){
        return crypto.XCF_GenRSAKeyPair(nBits, pPublicKey, pPrivateKey);
    }

    /**
     * RSA签名with SHA1
     * @param key 密钥
     * @param originData 原文
     * @return 签名
     *
     */
    public Pair<Integer, byte[]> RSASignWITHSHA1(XDJA_RSA_PRIKEY key, byte[] originData){
        // Hashes originData with SHA1, pads the 20-byte digest to the key size with tag 0x01, then
        // applies the private key. A nonzero code from hashing or padding returns with null bytes.
        // originData must not be null.
        long[] hHandle = new long[1];
        int errorCode = SHA1Init(hHandle);
        if (errorCode != 0){ return Pair.create(errorCode, null); }
        int SHA1UpdateReturnCode = SHA1Update( hHandle[0], originData, originData.length );
        if (SHA1UpdateReturnCode != 0){ return Pair.create(SHA1UpdateReturnCode, null); }
        byte[] sha1HashData = new byte[20];
        int SHA1FinalReturnCode = SHA1Final( hHandle[0], sha1HashData );
        if (SHA1FinalReturnCode != 0){ return Pair.create(SHA1FinalReturnCode, null); }

        // The padded block is one modulus long, so a 2048-bit key gives 256 bytes. The integer
        // division drops any bits beyond a multiple of 8.
        byte[] PKCS1BytesData = new byte[key.bits/8];
        int PKCS1PaddingReturnCode = PKCS1Padding(sha1HashData, sha1HashData.length, FLAG_PKCS1_PADDING_1, key.bits, PKCS1BytesData);
        if (PKCS1PaddingReturnCode != 0){return Pair.create(PKCS1PaddingReturnCode, null); }
        byte[] outBodyData = new byte[PKCS1BytesData.length];
        int [] outBodyLen = new int[1];
        // The key operation's code is returned with the trimmed output even when it is nonzero, so
        // callers must check the first element before using the bytes.
        int RSAPriKeyCalcReturnCode = RSAPriKeyCalc(PKCS1BytesData,PKCS1BytesData.length, key, outBodyData, outBodyLen);
        byte[] ret = Arrays.copyOfRange(outBodyData, 0, outBodyLen[0]);
        return Pair.create(RSAPriKeyCalcReturnCode, ret);
    }

    /**
     * RSA签名校验with SHA1
     * @param key 公钥
     * @param originData 原文
     * @param signData 签名
     * @return 校验结果 0,成功; -1，失败
     *
     */
    public int RSASignVerifyWITHSHA1(XDJA_RSA_PUBKEY key, byte[] originData, byte[] signData){
        // Recovers the padded block from the signature with the public key and compares it with
        // the block rebuilt from a fresh SHA1 of originData. Returns 0 on a match and -1 on a
        // mismatch. Otherwise it returns the nonzero code of the first failing native step.
        byte[] outBodyData = new byte[signData.length];
        int[] outBodyLen = new int[1];
        int RSAPubKeyCalcReturnCode = RSAPubKeyCalc(signData, signData.length, key, outBodyData, outBodyLen);
        if (RSAPubKeyCalcReturnCode != 0){ return RSAPubKeyCalcReturnCode;}

        long[] hHandle = new long[1];
        int errorCode = SHA1Init(hHandle);
        if (errorCode != 0){ return errorCode; }
        int SHA1UpdateReturnCode = SHA1Update( hHandle[0], originData, originData.length );
        if (SHA1UpdateReturnCode != 0){ return SHA1UpdateReturnCode; }
        byte[] sha1HashData = new byte[20];
        int SHA1FinalReturnCode = SHA1Final( hHandle[0], sha1HashData );
        if (SHA1FinalReturnCode != 0){ return SHA1FinalReturnCode; }
        byte[] PKCS1BytesData = new byte[key.bits/8];
        int PKCS1PaddingReturnCode = PKCS1Padding(sha1HashData, sha1HashData.length, FLAG_PKCS1_PADDING_1, key.bits, PKCS1BytesData);
        if (PKCS1PaddingReturnCode != 0){return PKCS1PaddingReturnCode; }

        // Arrays.equals also compares lengths, so a match needs signData.length equal to
        // key.bits/8. outBodyLen is not consulted.
        return Arrays.equals(PKCS1BytesData, outBodyData) ? 0 : -1;
    }

    /**
     * SHA1 algorithm
     *
     * @param hHandle       哈希句柄（出参）
     * @return int
     */
    public int SHA1Init(long[] hHandle) {
        return crypto.SHA1Init(hHandle);
    }

    /**
     * SHA1 Update
     *
     * @param hHandle       hHandle
     * @param pbData        pbData
     * @param pbDataLen     pbDataLen
     * @return int
     */
    public int SHA1Update(long hHandle, byte[] pbData, int pbDataLen) {
        return crypto.SHA1Update(hHandle, pbData, pbDataLen);
    }

    /**
     * SHA1 Final
     *
     * @param hHandle       hHandle
     * @param pbHash        pbHash
     * @return int
     */
    public int SHA1Final(long hHandle, byte[] pbHash) {
        return crypto.SHA1Final(hHandle, pbHash);
    }



    /**
     * SM3 state lives on the object, so only one SM3 digest can run at a time per instance,
     * including the shared one. Call SM3Init, then SM3Update any number of times, then SM3Final.
     * This field is separate from the local hHandle arrays in the SHA1 helpers.
     */
    private long[] hHandle = new long[2];
    /**
     * SM3 Init
     *
     * @return error code
     */
    public int SM3Init() {
        // SM3Final nulls the handle, so Init must rebuild it before the next digest.
        if (hHandle == null) {
            hHandle = new long[2];
        }
        return crypto.SM3Init(hHandle);
    }

    /**
     * SM3 Update
     * @param pbData the pb data
     * @param pbDataLen the pb data len
     * @return error code
     */
    public int SM3Update(byte[] pbData, int pbDataLen) {
        // Throws NullPointerException if called after SM3Final without a new SM3Init.
        return crypto.SM3Update(hHandle[0], pbData, pbDataLen);
    }

    /**
     * SM3 Final
     *
     * @param pbHash
     *            the pb hash
     * @return the int
     */
    public int SM3Final(byte[] pbHash) {
        int ret = crypto.SM3Final(hHandle[0], pbHash);
        // Drops the handle so the next digest has to start from SM3Init.
        hHandle = null;
        return ret;
    }

    /**
     * aes
     * @param inData the in data
     * @param inDataLen the in data len
     * @param mode the mode
     * @param key the key
     * @param keyLen the key len
     * @param iv the iv
     * @param outData the out data
     * @return
     */
    public int AES(byte[] inData, int inDataLen, int mode, byte[] key,
                   int keyLen, byte[] iv, byte[] outData) {
        return crypto.AES(inData, inDataLen, mode, key, keyLen, iv, outData);
    }

    /**
     * sm4
     * @param inData
     * @param inDataLen
     * @param key
     * @param keyLen
     * @param iv
     * @param outData
     * @return
     */
    public int SM4(byte[] inData, int inDataLen, byte[] key, int keyLen,
                   byte[] iv, byte[] outData) {
        return crypto.SM4(inData, inDataLen, key, keyLen, iv, outData);
    }

    public int SM4New(byte[] pbData, int dwLen, byte[] pbKey,
                      int mode, byte[] pbInit, byte[] pbOut) {
        return crypto.SM4New(pbData, dwLen, pbKey, mode, pbInit, pbOut);
    }

    /**
     * 获取证书信息
     * @param pbDataIn the pb data in
     * @param dwOutLen the dw out len
     * @param pbOut the pb out
     * @return
     */
    public int GetCertInfo(byte[] pbDataIn, int dwOutLen, XCT_CERT_INFO pbOut) {
        return crypto.GetCertInfo(pbDataIn, dwOutLen, pbOut);
    }

    public int PKCS1Padding(byte[] dataBody, int dataBodyLen, byte paddingTag, int nBits, byte[] outBody){
        return crypto.PKCS1Padding(dataBody, dataBodyLen, paddingTag, nBits, outBody);
    }

    public int PKCS1UnPadding(byte[] in, int inLen, byte[] out, int[] outLen){
        return crypto.PKCS1UnPadding(in, inLen, out, outLen);
    }

    /**
     * Fills pbOut from the first dwOutLen bytes of an X.509 certificate. Values go into pbOut's
     * fixed buffers, so a value longer than its buffer throws and the method returns -1. Returns 0
     * only when a public key was extracted.
     */
    private int selfGetCertInfo(byte[] pbDataIn, int dwOutLen, XCT_CERT_INFO pbOut){
        try {
            InputStream inputStream = new ByteArrayInputStream(pbDataIn, 0, dwOutLen);
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            X509Certificate certificate = (X509Certificate) factory.generateCertificate(inputStream);
            String issuerDN = certificate.getIssuerDN().toString();
            String subjectDN = certificate.getSubjectDN().toString();
            String cN = getStr(subjectDN, "CN");
            byte[] cNBytes = cN.getBytes();
            System.arraycopy(cNBytes, 0, pbOut.subjectCN, 0, cNBytes.length);
            System.arraycopy(subjectDN.getBytes(), 0, pbOut.subjectDN, 0, subjectDN.getBytes().length);
            String O = getStr(subjectDN, "O");
            byte[] OBytes = O.getBytes();
            System.arraycopy(OBytes, 0, pbOut.subjectOrg, 0, OBytes.length);
            String issuerCN = getStr(issuerDN, "CN");
            byte[] IssuerCNBytes = issuerCN.getBytes();
            System.arraycopy(IssuerCNBytes, 0, pbOut.issuerCN, 0, IssuerCNBytes.length);
            String IssuerOStr = getStr(issuerDN, "O");
            byte[] IssuerOBytes = IssuerOStr.getBytes();
            System.arraycopy(IssuerOBytes, 0, pbOut.issuerOrg, 0, IssuerOBytes.length);
            // The serial is written as lowercase hex text without leading zeros.
            BigInteger SerialNumber = certificate.getSerialNumber();
            byte[] SerialNumberBytes = SerialNumber.toString(16).getBytes();
            System.arraycopy(SerialNumberBytes, 0, pbOut.SN, 0, SerialNumberBytes.length);
            // Validity times are written as decimal millisecond strings.
            byte[] before = ("" + certificate.getNotAfter().getTime()).getBytes();
            System.arraycopy(before, 0, pbOut.before, 0, before.length);
            byte[] after = ("" + certificate.getNotBefore().getTime()).getBytes();
            System.arraycopy(after, 0, pbOut.after, 0, after.length);
            byte[] pk = null;
            try {
                PublicKey publi = certificate.getPublicKey();
                String algorithm = publi.getAlgorithm();
                byte[] encoded = publi.getEncoded();
                // Strips the SubjectPublicKeyInfo header from the encoded key: for RSA its length
                // is read from the DER (22 bytes for a 1024-bit key), and it is 26 for the EC OID.
                // These match the header patterns in the fallback below. Any other algorithm
                // leaves pk null, and the method returns -1.
                if (algorithm.equals("RSA")) {
                    int off = 2 + ((encoded[1] & 0x80) != 0 ? encoded[1] & 0x7f : 0);
                    off += 2 + (encoded[off + 1] & 0xff);
                    off += 3 + ((encoded[off + 1] & 0x80) != 0 ? encoded[off + 1] & 0x7f : 0);
                    pk = Arrays.copyOfRange(encoded, off, encoded.length);
                } else if (algorithm.equals("1.2.840.10045.2.1")) {
                    pk = Arrays.copyOfRange(encoded, 26, encoded.length);
                }
            }catch (Exception e){
                e.printStackTrace();
                // fall back to locating the public key header in the raw DER data
                byte[] rsapkhead = new byte[]{0x30, (byte)0x81, (byte)0x9f,0x30, 0x0d,0x06, 0x09, 0x2a, (byte)0x86, 0x48, (byte)0x86, (byte)0xf7,0x0d,0x01,0x01,0x01,0x05,0x00,0x03, (byte)0x81, (byte)0x8d,0x00};
                // Only reached when reading the key through the certificate API throws. The index
                // must be positive, so a match at offset 0 is not accepted.
                int index = indexOf(pbDataIn, rsapkhead, 0);
                if (index > 0) {
                    // Takes a fixed 140 bytes after the header. copyOfRange pads with zeros if the
                    // data ends sooner.
                    pk = Arrays.copyOfRange(pbDataIn, index + rsapkhead.length
                            , index + rsapkhead.length + 140);
                } else {
                    byte[] ecpkhead = new byte[]{0x30, 0x59, 0x30, 0x13
                            , 0x06, 0x07, 0x2a, (byte) 0x86, 0x48, (byte) 0xce,
                            0x3d, 0x02, 0x01, 0x06, 0x08, 0x2a, (byte) 0x81, 0x1c,
                            (byte) 0xcf, 0x55, 0x01, (byte) 0x82, 0x2d, 0x03, 0x42, 0x00};
                    // Same search for the EC header, taking a fixed 65 bytes after it.
                    index = indexOf(pbDataIn, ecpkhead, 0);
                    if (index > 0) {
                        pk = Arrays.copyOfRange(pbDataIn, index + ecpkhead.length
                                , index + ecpkhead.length + 65);
                    }
                }
            }
            if (pk != null){
                // pk must fit pbOut.pubkey. The real key length is recorded next to the copied
                // bytes.
                System.arraycopy(pk, 0, pbOut.pubkey, 0, pk.length);
                pbOut.setPubkeyLen(pk.length);
                return 0;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 从DN中获取项
     * @param dn
     * @param name
     * @return
     */
    private String getStr(String dn, String name) {
        // Returns the text between name= and the next comma. The appended comma ends the last
        // entry. For dn "CN=a, O=b" and name "O", the result is "b". A null or empty dn gives "".
        if (TextUtils.isEmpty(dn)) return "";
        dn += ",";
        int start = dn.indexOf(name + "=");
        if (start < 0) return "";
        int end = dn.indexOf(",", start);
        String str = dn.substring(start + name.length() + 1, end);
        return str;
    }

    /**
     * Returns the first offset at or after start where check occurs in data. Returns -1 if check
     * does not occur or cannot fit, and -10 for null or empty arrays. For data {1,2,3,2,3} and
     * check {2,3} from 0, the result is 1.
     */
    private static int indexOf(byte[] data, byte[] check, int start){
        if(data == null || data.length == 0 || check == null || check.length == 0) {
            return -10;
        } else {
            int len = data.length;
            int checkLen = check.length;
            if(len < checkLen) {
                return -1;
            } else if(start + checkLen > len) {
                return -1;
            } else {
                for(int end = start; end <= len - checkLen; ++end) {
                    int total = 0;
                    // total reaches checkLen only when every byte of check matched.
                    for(int i = 0; i < checkLen && data[end + i] == check[i]; ++i) {
                        ++total;
                    }
                    if(total == checkLen) {
                        return end;
                    }
                }
                return -1;
            }
        }
    }

    /**
     * RSA公钥运算
     *
     * @param pbDataIn 输入数据
     * @param dwOutLen 输入数据长度
     * @param pbOut    公钥
     * @return 错误码
     */
    public int XCF_RSAPubKeyCalc(byte[] pbDataIn, int dwOutLen, XDJA_RSA_PUBKEY pbOut,
                                 byte[] pbOutData, int[] pl) {
        // Same native call as RSAPubKeyCalc under the native name. dwOutLen is the input length
        // and pl[0] receives the output length.
        return crypto.XCF_RSAPubKeyCalc(pbDataIn, dwOutLen, pbOut, pbOutData, pl);
    }

    public int XCF_RSAPriKeyCalc(byte[] pbDataIn, int dwOutLen, XDJA_RSA_PRIKEY pbOut, byte[] pbOutData, int[] pl) {
        // Same native call as RSAPriKeyCalc. dwOutLen is the input length.
        return crypto.XCF_RSAPriKeyCalc(pbDataIn, dwOutLen, pbOut, pbOutData, pl);
    }

    public int CaVerifyUerCert(byte[] p1, int cb1, byte[] p2, int cb2){
        return crypto.CaVerifyUerCert(p1, cb1, p2, cb2);
    }

    public String getVersion() {
        return version;
    }


}
