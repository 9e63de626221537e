/*
 * Decides whether a calling process, identified by uid and pid, is an accepted client, and returns
 * 0 on success or a negative code otherwise. verify takes the client token from LedAppCache or
 * reads it from the client, then checks the token's SM2-with-SM3 signature with a public key taken
 * from the assets file open.cer. Next it resolves the caller's package name and the SHA-1
 * fingerprint of that package's signing certificate, and compares both with the values inside the
 * token. Results, tokens and fingerprints are cached per uid and pid in LedAppCache. The
 * constructor also registers a receiver for package removals, which clears entries from this
 * object's maps on a background thread.
 */
package com.ralvalor.aarled.domain.repository;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import com.ralvalor.aarled.bean.LedClientToken;
import com.ralvalor.aarled.cache.LedAppCache;
import com.ralvalor.aarled.utils.LedAssetsUtil;
import com.ralvalor.aarled.utils.LedEncDecUtils;
import com.ralvalor.aarled.utils.LedReadClientTokenUtils;
import com.ralvalor.crypto.XDJACrypto;
import com.ralvalor.xdjacrypto.XCT_CERT_INFO;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 作用：应用验证Repository
 * <p/>
 */
public class LedVerifyAppTokenRepository {
    /**
     * Keyed by package name; package-removal events remove entries from both maps.
     */
    private HashMap<String, String> verifySuccessMap = new HashMap<>();
    private HashMap<String, String> verifyFailMap = new HashMap<>();
    /**
     * Static, so once parsed the key is shared by every instance; a failed parse leaves it null
     * and is retried on the next call.
     */
    private static byte[] pubKey = null;
    private Context context;
    private PkgChangeReceiver pkgChangeReceiver = new PkgChangeReceiver();


    /**
     * Building an instance registers a broadcast receiver on the given context.
     */
    public LedVerifyAppTokenRepository(Context context) {
        this.context = context;
        registerListener(this.context);
    }

    /*
    验证客户端身份：校验token签名，并比对包名及证书指纹。
    已经验证通过的进程不需要重复验证身份。
     */
    public int verify(int uid, int pid) {
        LedClientToken clientToken;
        //如果已经验证通过
        if (LedAppCache.getInstance().isInVerifyPassed(uid, pid)) {
            return 0;
        }
        //没有验证通过了,就从缓存中获取 ledClientToken
        clientToken = LedAppCache.getInstance().getToken(uid, pid);
        if (null == clientToken) {
            //缓存中也没有,就去客户端取.
            LedReadClientTokenUtils ledReadClientTokenUtils = new LedReadClientTokenUtils();
            clientToken = ledReadClientTokenUtils.readClientToken(context, uid, pid);
            // -10004 covers both a token that cannot be read and a token whose signature fails.
            if (null == clientToken)
                return -10004;
            LedAppCache.getInstance().setToken(clientToken, uid, pid);
        }
        // The signature is checked on every verify that has not yet passed, including for tokens
        // taken from the cache.
        if (0 != verifyToken(clientToken))//验证token失败
            return -10004;
        String pkgName = getPkgNameForUidAndPid(context, uid, pid);
        // -10007 covers an unresolved package, a missing fingerprint and a mismatch with the
        // token.
        if (TextUtils.isEmpty(pkgName))
            return -10007;
        String certFingerprint = getCertFingerprintStr(context, pkgName);//获取证书指纹
        if (TextUtils.isEmpty(certFingerprint)) {
            return -10007;
        }
        // Stored before the comparison, so the fingerprint is cached even when verification then
        // fails.
        LedAppCache.getInstance().setFingerprint(certFingerprint, uid, pid);//缓存证书指纹
        if (clientToken.getToken_data().packageName.equals(pkgName)
                && clientToken.getToken_data().fingerprint.equals(certFingerprint)) {
            //如果包名以及指纹与token中的信息一致,可以认为验证通过
            LedAppCache.getInstance().setVerifyPassed(uid, pid);
            return 0;
        } else return -10007;
    }

    private String getPkgNameForUidAndPid(Context context, int uid, int pid) {
        if (null == context || uid < 0 || pid < 0)
            return "";
        String pkgName = LedAppCache.getInstance().getPkgName(uid, pid);
        if (TextUtils.isEmpty(pkgName)) {
            String[] uidArray = context.getPackageManager().getPackagesForUid(uid);
            //如果uid相同的话可能是一个进程中有多个 package
            if (null == uidArray)
                return "";
            // When several packages share the uid, only the first is used.
            pkgName = uidArray[0];
        }
        return pkgName;
    }


    /**
     * Any exception along the chain, including a null certificate or digest reaching a later step,
     * is caught here and yields null, which verify treats as empty.
     */
    private String getCertFingerprintStr(Context context, String pkgName) {
        try {
            X509Certificate certificate = getSignCer(context, pkgName);
            String fingerPrintStr = parseCerFingerprint(certificate);
            fingerPrintStr = format(fingerPrintStr);
            return fingerPrintStr;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private X509Certificate getSignCer(Context context, String packageName) {
        Signature signature;
        try {
            // Only the first signing certificate of the package is fingerprinted.
            signature = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures[0];
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            X509Certificate cert = (X509Certificate) cf.generateCertificate(new ByteArrayInputStream(signature.toByteArray()));
            return cert;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private String parseCerFingerprint(X509Certificate cert) {
        try {
            byte[] encCertInfo = cert.getEncoded();
            return convert2(convert1(encCertInfo));
        } catch (CertificateEncodingException e) {
            return null;
        }
    }

    private byte[] convert1(byte[] sm3Bytes) {
        try {
            // SHA-1 produces 20 bytes, which become 40 hex characters below.
            MessageDigest messageDigest = MessageDigest.getInstance("SHA1");
            return messageDigest.digest(sm3Bytes);
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    private String convert2(byte[] messageByte) {
        char[] TABLE = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        StringBuilder sb = new StringBuilder(messageByte.length * 2);
        for (int i = 0; i < messageByte.length; i++) {
            // The masks keep negative bytes in range; for example, byte 0xC3 gives 'C' then '3'.
            sb.append(TABLE[(messageByte[i] & 0xF0) >> 4]);
            sb.append(TABLE[messageByte[i] & 0x0F]);
        }
        return sb.toString();
    }

    /**
     * Puts a colon after every second character except at the end; for example, "A1B2C3" becomes
     * "A1:B2:C3", and a 40-character digest becomes 59 characters.
     */
    private String format(String md) {
        StringBuffer mdSb = new StringBuffer();
        for (int i = 0; i < md.length(); i++) {
            mdSb.append(md.charAt(i));
            if (i > 0 && i % 2 == 1 && i < md.length() - 1)
                mdSb.append(":");
        }
        return mdSb.toString();
    }

    private void registerListener(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        intentFilter.addDataScheme("package");
        // The "package" data scheme is needed because removal broadcasts carry a package: URI.
        context.registerReceiver(pkgChangeReceiver, intentFilter);
        pkgChangeReceiver.addListener(new IPkgChangeListener() {
            @Override
            public void pkgChange(String action, String pkgName) {
                if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
                    //程序删除后移除原列表中的该程序
                    verifyFailMap.remove(pkgName);
                    verifySuccessMap.remove(pkgName);
                }
            }
        });
    }

    private int verifyToken(LedClientToken token) {
        // Signed text is the four token fields joined by "||", for example "1||app||com.x||AB:CD".
        String originText = token.getToken_data().version + "||" + token.getToken_data().appId + "||" + token.getToken_data().packageName
                + "||" + token.getToken_data().fingerprint;
        byte[] pubKey = getPubKey();
        // The signature arrives Base64-encoded without line breaks.
        byte[] signature = Base64.decode(token.getSignature(), Base64.NO_WRAP);
        Pair<Integer, Boolean> retPair = LedEncDecUtils.signVerifyBySm2WithSm3(pubKey, originText.getBytes(), signature);
        // Passes only when the call itself succeeded and reported a valid signature.
        return (0 == retPair.first && retPair.second) ? 0 : -1;
    }

    private byte[] getPubKey() {
        if (null != pubKey)
            return pubKey;
        //读assets目录下open.cer
        byte[] cerFile = LedAssetsUtil.getFileContent(context, "open.cer");
        if (cerFile != null) {
            XCT_CERT_INFO xct_cert_info = new XCT_CERT_INFO();
            if (XDJACrypto.getInstance().GetCertInfo(cerFile, cerFile.length, xct_cert_info) == 0) {
                // Takes the key bytes from index 1 up to the reported length, dropping the leading
                // byte.
                pubKey = Arrays.copyOfRange(xct_cert_info.pubkey, 1, xct_cert_info.getPubkeyLen());
            }
        }
        return pubKey;
    }

    /**
     * 应用移除状态监听器接口
     *
     */
    interface IPkgChangeListener {
        void pkgChange(String action, String pkgName);
    }

    /**
     * Fans each package-removal broadcast out to the listeners registered through addListener.
     */
    class PkgChangeReceiver extends BroadcastReceiver {
        private List<IPkgChangeListener> listeners = new ArrayList<>();

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
                // For a data URI such as "package:com.x", the scheme-specific part is the package
                // name "com.x".
                final String pkgName = intent.getData() == null ? null : intent.getData().getSchemeSpecificPart();
                // Listeners run on a new thread each time, so they run apart from the thread that
                // delivered the broadcast, and any exception they throw is only printed.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            for (IPkgChangeListener listener : listeners) {
                                listener.pkgChange(Intent.ACTION_PACKAGE_REMOVED, pkgName);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();

            }
        }

        /**
         * Null listeners are ignored.
         */
        public void addListener(IPkgChangeListener listener) {
            if (null == listener)
                return;
            try {
                listeners.add(listener);
            } catch (Exception e) {
            }
        }

        public void removeListener(IPkgChangeListener listener) {
            if (null == listener)
                return;
            try {
                listeners.remove(listener);
            } catch (Exception e) {
            }
        }
    }
}
