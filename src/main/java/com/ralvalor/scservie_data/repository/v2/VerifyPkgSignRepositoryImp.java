/*
 * Decides whether the app calling in under a given uid and pid is signed with an accepted
 * certificate, and returns the answer as an RxJava Observable of an integer status code.
 * verifyPkgIsSigned resolves the caller's package name and derives an uppercase, colon-separated
 * SHA-1 fingerprint of its first signing certificate. It then checks, in order: a one-entry cache
 * of the last uid and pid, the in-memory success and fail maps, a properties file in assets, the
 * IPkgSignStore database, and finally the cloud store. A server match is cached and saved to the
 * database, while a server mismatch is cached as a failure. Both flags are read from
 * config.properties at construction, and a package-removed receiver clears the maps for an
 * uninstalled package.
 */
package com.ralvalor.scservie_data.repository.v2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import com.ralvalor.scservice_domain.modules.v2.response.VerifyPkgSignRespone;
import com.ralvalor.scservice_domain.repository.v2.IVerifyPkgSignRepository;
import com.ralvalor.scservie_data.dao.DB_PkgSign;
import com.ralvalor.scservie_data.di.annotation.Scoped;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.ICloudVerifyStore;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.IPkgSignStore;
import com.ralvalor.scservie_data.utils.AppUtils;
import com.ralvalor.scservie_data.utils.GetValueFromProperties;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.functions.Func1;

public class VerifyPkgSignRepositoryImp implements IVerifyPkgSignRepository {

    /**
     * Status codes emitted by verifyPkgIsSigned: zero means accepted, and every other value is
     * negative.
     */
    public static final int OK = 0;
    public static final int GET_PKGNAME_ERROR = -12;
    public static final int GET_PKG_CERTFINGER_ERROR = -13;
    public static final int PARAM_ERROR = -11;
    public static final int VERIFY_FAIL = -1;

    public  static final String FILE_NAME_CKMS_SIGN = "ckms_sign.properties";
    /**
     * Although private, -41 can still reach callers, because verifyPkgByNet's result passes
     * through verifyPkgIsSigned unchanged; -32 and -31 only steer the lookup order and are never
     * emitted.
     */
    private static final int GET_PKG_CERTFINGER_FROM_SERVER_NULL = -41;
    private static final int GET_PKG_CERTFINGER_FROM_ASSETS_NULL = -32;
    private static final int GET_PKG_CERTFINGER_FROM_DB_NULL = -31;

    /**
     * Only exposed through getPkgVerifySignFlag; nothing in this class branches on it, unlike
     * netVerifySignFlag, which gates the whole check.
     */
    private boolean pkgVerifySignFlag = true;  // 是否开启pkg签名校验功能，默认true，开启。
    private boolean netVerifySignFlag = true;  // 是否开启网络校验功能，默认true，开启。

    private ICloudVerifyStore cloudDataStore;
    private Context context;
    private IPkgSignStore pkgSignStore;

    /**
     * Both maps go from package name to fingerprint. They are written from the Rx map callback and
     * cleared from the receiver's worker thread, hence the synchronized wrappers.
     */
    private Map<String, String> verifySuccessMap = Collections.synchronizedMap(new HashMap<String, String>());
    private Map<String, String> verifyFailMap = Collections.synchronizedMap(new HashMap<String, String>());

    /**
     * Registered in the constructor and never unregistered here, so each instance keeps its
     * receiver for the life of the application context.
     */
    private PkgChangeReceiver pkgChangeReceiver = new PkgChangeReceiver();

    /**
     * These four fields form one cache entry and are read and written only under the class lock in
     * verifyPkgIsSigned, so the name and the fingerprint always come from the same call.
     */
    private int lastUid = -1;     // 上次调用的uid
    private int lastPid = -1;     // 上次调用的pid
    private String lastPkgName = "";    // 上次调用的pkgName
    private String lastCertFinger = ""; // 上次调用的certFinger

    @Inject
    @Singleton
    public VerifyPkgSignRepositoryImp(@Scoped("application")Context context, IPkgSignStore pkgSignStore, ICloudVerifyStore cloudDataStore){
        this.cloudDataStore = cloudDataStore;
        // The application context is kept so the stored context and the receiver registered below
        // outlive any shorter-lived caller context.
        this.context = context.getApplicationContext();
        this.pkgSignStore = pkgSignStore;
        // Both flags are settled before the listener is registered, so they are never read
        // half-initialised by a broadcast.
        handleNetVerifySignFlag(this.context);
        handlePkgVerifySignFlag(this.context);
        registerListener(this.context);
    }


    /**
     * 检查uid/pid对应的包的签名指纹是否合法。
     * 如果 netVerifySignFlag 为false或uid与scservice在同一cert下，直接返回。
     * 如果 uid与pid匹配上次调用，即上次已经完成检查的结果，直接返回调用，没有匹配到则重新计算。
     * 如果此包pkgName存在于已检查存储中，直接返回调用，没有匹配到则继续检查。
     * 1、通过assets目录下的状态表查询。
     * 2、通过数据库存储中的状态表查询。
     * 3、去服务器校验。
     * @param appId
     * @param uid
     * @param pid
     * @return
     */
    @Override
    public Observable<Integer> verifyPkgIsSigned(final String appId, final int uid, final int pid) {

        // When the network check is turned off, every call is accepted before any argument is even
        // validated.
        if(!netVerifySignFlag)
            return Observable.just(OK);

        if (context == null || uid < 0 || pid < 0) {
            return Observable.just(PARAM_ERROR);
        }

        PackageManager pm = context.getPackageManager();
        int selfUid = getSelfUid(context);
        // An app signed with the same certificate as this service is accepted without any
        // fingerprint lookup.
        if(pm.checkSignatures(selfUid, uid) == PackageManager.SIGNATURE_MATCH){
            return Observable.just(OK);
        }

        String pkgName = "";
        String certFinger = "";
        // The lock is on the class object, so it is shared by every instance. The early returns
        // inside it leave the last-call fields untouched, so a failed lookup is never cached.
        synchronized (VerifyPkgSignRepositoryImp.class){
            if(judgeIsLastCallPkg(uid, pid)){
                pkgName = this.lastPkgName;
                certFinger = this.lastCertFinger;
            }else{
                pkgName = getPkgNameFormUidAndPid(context, uid, pid);
                if(TextUtils.isEmpty(pkgName)){
                    return Observable.just(GET_PKGNAME_ERROR);
                }
                certFinger = getCertFingerStr(context, pkgName);
                if(TextUtils.isEmpty(certFinger)){
                    return Observable.just(GET_PKG_CERTFINGER_ERROR);
                }
                // Written only after both the name and the fingerprint resolved, so a later call
                // with the same uid and pid skips the PackageManager work.
                this.lastUid = uid;
                this.lastPid = pid;
                this.lastPkgName = pkgName;
                this.lastCertFinger = certFinger;
            }
        }

        // The caches are synchronized maps, each read here in one call.
        if(certFinger.equals(verifySuccessMap.get(pkgName))){
            // A hit needs the cached value to equal this fingerprint; a package whose certificate
            // changed misses here and is checked again below.
            return Observable.just(OK);
        }
        if(certFinger.equals(verifyFailMap.get(pkgName))){
            return Observable.just(VERIFY_FAIL);
        }

        //检查此包是否存在于assets配置文件中且certfinger匹配, 匹配=校验通过;不匹配=校验失败;未找到=继续
        int ret;
        // OK or VERIFY_FAIL ends the check; -32 means the package is absent from assets, so the
        // lookup falls through to the database.
        ret = judgePkgNameIsEqualsAssets(pkgName, certFinger);
        if(ret == OK || ret == VERIFY_FAIL)
            return Observable.just(ret);
        //检查此包是否存在于数据库中且certFinger是否匹配，匹配=校验通过;不匹配=校验失败;未找到=继续
        ret = judgePkgNameIsEqualsDb(pkgName, certFinger);
        if(ret == OK || ret == VERIFY_FAIL)
            return Observable.just(ret);
        //去服务器端校验，通过，存数据库，结束；不通过，退出。
        final String pkgNameFinal = pkgName;
        final String certFingerFinal = certFinger;
        // Any result other than OK or VERIFY_FAIL, such as -41, leaves both maps and the database
        // untouched, so the next call asks the server again.
        return verifyPkgByNet(context, appId, pkgName, certFinger).
                map(new Func1<Integer, Integer>() {
                    @Override
                    public Integer call(Integer integer) {
                        if(integer == OK){
                            verifySuccessMap.put(pkgNameFinal, certFingerFinal);
                            // Only server-approved pairs are persisted, which lets later calls,
                            // even after a restart, stop at the database step.
                            accessCertFingerToDb(appId, pkgNameFinal, certFingerFinal);
                        }else if(integer == VERIFY_FAIL){
                            verifyFailMap.put(pkgNameFinal, certFingerFinal);
                        }
                        return integer;
                    }
                });
    }

    @Override
    public boolean getPkgVerifySignFlag() {
        return pkgVerifySignFlag;
    }

    /**
     * A shared uid can map to several packages; only then is the pid needed to pick one through
     * AppUtils. A null or empty array gives "", which the caller reports as GET_PKGNAME_ERROR.
     */
    private String getPkgNameFormUidAndPid(Context context, int uid, int pid){
        if(context != null && uid >=0 && pid >=0) {
            PackageManager manager = context.getPackageManager();
            String[] packageNames = manager.getPackagesForUid(uid);
            if (packageNames == null){
                return "";
            }else if(packageNames.length == 1){
                return packageNames[0];
            }else if(packageNames.length > 1) {
                return AppUtils.getPkgNameByUidAndPid(uid, pid);
            }
        }
        return "";
    }


    /**
     * This service's own uid, used as the reference side of checkSignatures.
     */
    private int getSelfUid(Context context){
        ApplicationInfo info = context.getApplicationInfo();
        return info.uid;
    }

    /**
     * 服务器端校验pkgname与certfinger是否匹配。
     * 匹配（0），不匹配（-1），服务器数据库未录入（-2）。
     * @param context
     * @param appId
     * @param pkgName
     * @param certFinger
     * @return
     */
    private Observable<Integer> verifyPkgByNet(Context context, final String appId, String pkgName, String certFinger){
        return cloudDataStore.verifyPkgSign(appId, pkgName, certFinger).map(new Func1<VerifyPkgSignRespone, Integer>() {
            @Override
            public Integer call(VerifyPkgSignRespone respone) {
                int ret;
                // The response code is compared as a string: "0" accepts, "-2" means the server
                // has no record, and any other code rejects.
                if(respone.getCode().equals("0") ){
                    ret = OK;
                }else if(respone.getCode().equals("-2") ){
                    ret = GET_PKG_CERTFINGER_FROM_SERVER_NULL;
                }else{
                    ret = VERIFY_FAIL;
                }
                return ret;
            }
        });
    }

    /**
     * 获取pkgName对应的签名cer证书的sha1指纹字符串，格式为XX:XX:....(大写)；
     * 获取失败，返回null。
     * @param context
     * @param pkgName
     * @return
     */
    private String getCertFingerStr(Context context, String pkgName){
        try {
            X509Certificate signCer = getSignCer(context,  pkgName);
            // If getSignCer yields null, cert.getEncoded throws a NullPointerException that the
            // catch below turns into a null result, which the caller treats like an empty
            // fingerprint.
            return format(parseCerFingerprint(signCer));
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 通过assets目录下的ckms_sign.properties文件获取pkgName对应的签名指纹，
     * 比较certFinger是否相同。
     * 相同返回OK，
     * 不相同返回VERIFY_FAIL，
     * 没有找到pkgName对应的签名指纹返回GET_PKG_CERTFINGER_FROM_ASSETS_NULL。
     * @param pkgName
     * @param certFinger 签名指纹
     * @return 0:一致，-1:不一致，-32:本地未找到此包对应的签名
     */
    private int judgePkgNameIsEqualsAssets(String pkgName, String certFinger){
        String fp = getCertFingerFromAssets(pkgName);
        if(TextUtils.isEmpty(fp)){
            return GET_PKG_CERTFINGER_FROM_ASSETS_NULL;
        }
        // The stored fingerprint goes into the success map before the comparison, so a later
        // caller presenting it hits the cache. On a mismatch, the caller's own fingerprint is
        // recorded as failed.
        verifySuccessMap.put(pkgName, fp);
        if(fp.equals(certFinger)){
            return OK;
        }
        verifyFailMap.put(pkgName, certFinger);
        return VERIFY_FAIL;
    }

    /**
     * 通过数据库判断pkgName对应的签名指纹，
     * 比较certfinger是否相同。
     * 相同返回OK，
     * 不相同返回VERIFY_FAIL，
     * 数据库中没有找到pkgName对应的签名指纹返回GET_PKG_CERTFINGER_FROM_DB_NULL。
     * @param pkgName
     * @return
     */
    private int judgePkgNameIsEqualsDb(String pkgName, String certFinger){
        String fp = getCertFingerFromDb(pkgName);
        if(TextUtils.isEmpty(fp)){
            return GET_PKG_CERTFINGER_FROM_DB_NULL;
        }
        // Same caching as the assets check: the database value is marked good, and a differing
        // caller fingerprint is marked failed.
        verifySuccessMap.put(pkgName, fp);
        if(fp.equals(certFinger)){
            return OK;
        }
        verifyFailMap.put(pkgName, certFinger);
        return VERIFY_FAIL;
    }

    private String getCertFingerFromAssets(String pkgName){
        if(TextUtils.isEmpty(pkgName)){
            return "";
        }
        String ret;
        try {
            // The file is keyed by package name, and its values are compared with equals, so they
            // must use the same XX:XX uppercase form as getCertFingerStr.
            ret = GetValueFromProperties.getValue(context, FILE_NAME_CKMS_SIGN, pkgName);
        } catch (FileNotFoundException e) {
            ret = "";
            e.printStackTrace();
        }
        return ret;
    }

    private String getCertFingerFromDb(String pkgName){
        DB_PkgSign pkgSign = pkgSignStore.getPkgSign(pkgName);
        // A missing row becomes "", which judgePkgNameIsEqualsDb reports as -31.
        return pkgSign == null ? "" : pkgSign.getCertFinger();
    }

    /**
     * 将pkg信息存储到数据库中。
     * @param appId
     * @param pkgName
     * @param certFinger
     */
    private void accessCertFingerToDb(final String appId, final String pkgName, final String certFinger){
        // Stores the appId with the pair, using saveOrUpdate so a repeat approval of the same
        // package does not fail.
        DB_PkgSign pkgSign = new DB_PkgSign(appId, pkgName, certFinger);
        pkgSignStore.saveOrUpdate(pkgSign);
    }

    /**
     * Reads the last-call fields without its own lock, so callers must hold the class lock.
     */
    private boolean judgeIsLastCallPkg(int uid, int pid){
        return uid == this.lastUid && pid == this.lastPid;
    }

    /**
     * 获取pkgName对应的签名cer证书。
     * @param context
     * @param pkgName
     * @return
     */
    private X509Certificate getSignCer(Context context, String pkgName){
        X509Certificate cer;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            // Only the first signature is used. An empty array or an unknown package throws, and
            // the catch below turns that into a null certificate.
            Signature signature = signatures[0];

            CertificateFactory certificateFactory = CertificateFactory
                    .getInstance("X.509");
            cer = (X509Certificate) certificateFactory
                    .generateCertificate(new ByteArrayInputStream(signature.toByteArray()));
        }catch (Exception e){
            e.printStackTrace();
            cer = null;
        }
        return cer;
    }

    /**
     * sha1算法为cer的指纹信息。
     * @return
     */
    private String parseCerFingerprint(X509Certificate cert){

        try {
            // The digest covers the whole DER-encoded certificate, not just its public key.
            byte[] cerByte = cert.getEncoded();
            return convert2(convert1(cerByte));
        } catch (CertificateEncodingException e) {
            return null;
        }
    }

    private byte[] convert1(byte[] cerByte){
        try {
            // Yields 20 bytes, which become 40 hex characters and then 59 characters after format
            // adds 19 colons.
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] SHA1DigestCer = md.digest(cerByte);
            return SHA1DigestCer;
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    private String convert2(byte[] bytes){
        StringBuilder sb = new StringBuilder(2 * bytes.length);
        char[] c = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A',
                'B', 'C', 'D', 'E', 'F'};
        int a;
        for (int i = 0; i < bytes.length; i++) {
            // Bytes are signed, so a byte of -1 widens to 0xFFFFFFFF; the masks keep each index
            // between 0 and 15, giving 'F' and 'F' here.
            a = bytes[i];
            sb.append(c[(a & 0xf0) >> 4]);
            sb.append(c[a & 0x0f]);
        }
        return sb.toString();
    }

    private String format(String fingerprint) {
        StringBuffer sb = new StringBuffer();
        for(int i=0; i<fingerprint.length(); i++){
            sb.append(fingerprint.charAt(i));
            // A colon goes after each odd index except the last; for "A1B2C3", colons follow
            // indexes 1 and 3, giving "A1:B2:C3".
            if(i > 0 && i%2 == 1 && i < fingerprint.length()-1)
                sb.append(':');
        }
        return sb.toString();
    }

    private void registerListener(Context context){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: URI, so without this scheme the filter would match
        // none of them.
        intentFilter.addDataScheme("package");
        context.registerReceiver(pkgChangeReceiver, intentFilter);

        pkgChangeReceiver.addListener(new IPkgChangeListener() {
            @Override
            public void pkgChange(String action, String pkgName) {
                if(action.equals(Intent.ACTION_PACKAGE_REMOVED))
                {
                    // Both entries are dropped so that a reinstall with a different certificate is
                    // checked again rather than answered from the cache.
                    verifyFailMap.remove(pkgName);
                    verifySuccessMap.remove(pkgName);
                }
            }
        });
    }

    /**
     * 根据config.properties中的netVerifySignFlag确定是否开启网络校验功能。
     * 值为"false"时关闭，否则开启。
     * @param context
     */
    private void handleNetVerifySignFlag(Context context){
        String value = "";
        try {
            value = GetValueFromProperties.getValue(context, "config.properties", "netVerifySignFlag");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // Only the exact string "false" disables the check; a missing file leaves the value "",
        // which keeps it enabled.
        if(value.equals("false"))
            netVerifySignFlag = false;
        else
            netVerifySignFlag = true;
    }

    /**
     * 根据config.properties中的pkgVerifySignFlag确定是否开启pkg签名校验功能。
     * 值为"false"时关闭，否则开启。
     * @param context
     */
    private void handlePkgVerifySignFlag(Context context){
        String value = "";
        try {
            value = GetValueFromProperties.getValue(context, "config.properties", "pkgVerifySignFlag");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // Same rule as the network flag: anything but "false", including a missing file, enables
        // it.
        if(value.equals("false"))
            pkgVerifySignFlag = false;
        else
            pkgVerifySignFlag = true;
    }

        /**
         * Fans PACKAGE_REMOVED broadcasts out to the registered listeners on a new thread, so
         * onReceive returns at once.
         */
        class PkgChangeReceiver extends BroadcastReceiver{
            private List<IPkgChangeListener> listeners = new ArrayList<>();
            @Override
            public void onReceive(Context context, final Intent intent) {
                if(intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)){
                    // For a data URI of package:com.example.app, the scheme-specific part is
                    // com.example.app. With no data URI, null is passed to the listeners.
                    final String pkgName = intent.getData() == null ? null : intent.getData().getSchemeSpecificPart();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The loop runs on the worker thread while addListener and
                                // removeListener use the same unsynchronized list, and any
                                // exception a listener throws is only printed.
                                for(IPkgChangeListener listener : listeners){
                                    listener.pkgChange(Intent.ACTION_PACKAGE_REMOVED, pkgName);
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }
            }

            /**
             * A null listener is ignored.
             */
            public void addListener(IPkgChangeListener listener){
                try {
                    if (listener != null) {
                        listeners.add(listener);
                    }
                }catch (Exception e){

                }
            }

            public void removeListener(IPkgChangeListener listener){
                try {
                    if (listener != null) {
                        listeners.remove(listener);
                    }
                }catch (Exception e){

                }
            }
        }

        /**
         * Callback for package changes; the only action this receiver sends is
         * ACTION_PACKAGE_REMOVED.
         */
        interface IPkgChangeListener{
            void pkgChange(String intentAction, String pkgName);
        }
}
