/*
 * Decides whether a calling process, identified by uid and pid, belongs to an app whose signing
 * certificate is accepted, returning 0 to allow, -1 to deny, or another negative code when no
 * decision could be made. Config flags and a same-signature check can allow the caller straight
 * away. Otherwise the package name and a colon-separated SHA1 certificate fingerprint are
 * resolved, with the last caller's values memoized. They are then checked against in-memory
 * pass/fail maps, the stored fingerprint, and finally a blocking server call whose verdict feeds
 * back into the maps and the store. A receiver registered in the constructor clears map entries
 * when a package is removed.
 */
package com.ralvalor.kdc.domain.repository;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.text.TextUtils;

import com.ralvalor.kdc.config.KdcConfigCache;
import com.ralvalor.kdc.data.dao.DB_PkgSign_kdc;
import com.ralvalor.kdc.data.model.response.KdcVerifyPkgSignResp;
import com.ralvalor.kdc.data.respository.KdcPkgSignStore;
import com.ralvalor.kdc.data.respository.cloud.KdcCloudVerifyStore;
import com.ralvalor.kdc.utils.KdcAppUtils;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * 校验app合法性 接口仓库
 *
 */

public class KdcVerifyAppRepository{

    /**
     * Return codes of verifyPkgIsSigned; -31 from the database step lets the flow continue to the
     * network, while -41 comes from the server's "-2" reply and is returned as it is.
     */
    public static final int VERIFY_FAIL  = -1;
    public static final int OK           = 0;
    public static final int GET_PKGNAME_ERROR = -12; //通过uid和pid获取包名称出错。
    public static final int GET_PKG_CERTFINGER_ERROR = -13;//通过包名称获取证书指纹出错。
    public static final int PARAM_ERROR = -11;//参数错误
    public static final int GET_APP_SIGN_CERT_NOT_LOCAL_ERROR = -14;//需要获取证书指纹校验结果但是当前证书指纹没有在本地存储。
    private static final int GET_PKG_CERTFINGER_FROM_DB_NULL = -31; //从存储中获取不到对应包的证书指纹。
    private static final int GET_PKG_CERTFINGER_FROM_ASSETS_NULL = -32; //从assets中获取不到对应包的证书指纹。
    private static final int GET_PKG_CERTFINGER_FROM_SERVER_NULL = -41; //服务端没有对应包的证书指纹。

    /**
     * Both flags are read from KdcConfigCache only in the constructor, so they stay fixed for the
     * life of the instance.
     */
    private boolean pkgVerifySignFlag = true;//是否进行app签名检查
    private boolean netVerifySignFlag = true;//是否进行app签名网络校验
    private Context context;
    private KdcCloudVerifyStore cloudDataStore ;
    private KdcPkgSignStore pkgSignStore ;
    /**
     * Both maps hold package name to fingerprint and are guarded by synchronized(this); a hit
     * needs the fingerprint to match too, so a package re-signed with another certificate misses.
     */
    private HashMap<String,String> verifySuccessMap = new HashMap<>();//已经验证通过的包缓存
    private HashMap<String,String> verifyFailMap = new HashMap<>();//已经验证失败的包缓存
    private PkgChangeReceiver pkgChangeReceiver = new PkgChangeReceiver();


    /**
     * Registers a broadcast receiver on the given context, so the context must be one that can
     * register receivers.
     */
    public KdcVerifyAppRepository(Context context) {
        this.context = context;
        this.cloudDataStore = new KdcCloudVerifyStore();
        this.pkgSignStore = new KdcPkgSignStore();
        this.handleNetVerifySignFlag(this.context);
        this.handlePkgVerifySignFlag(this.context);
        registerListener(this.context);
    }

    /**
     * Memo of the previous caller, read and written only inside the KdcVerifyAppRepository.class
     * lock; it is set only after both the package name and the fingerprint were resolved without
     * error.
     */
    private int lastUid = -1;
    private int lastPid = -1;
    private String lastPkgName = "";
    private String lastCertFinger = "";


    /**
     * 校验调用方应用包的签名证书指纹。
     * @param appId
     * @param clientUid
     * @param clientPid
     * @param notNetVerify 为true时本地无记录则不进行网络校验
     * @return
     */
    public int verifyPkgIsSigned(String appId, int clientUid, int clientPid, boolean notNetVerify){
        // With signature checking switched off in config, every caller is allowed.
        if(!this.getPkgVerifySignFlag()){
            return 0;
        }

        // A uid or pid of exactly -1 is treated as allowed; any other negative value reaches the
        // check below and yields PARAM_ERROR.
        if (clientUid == -1 || clientPid == -1) {
            return 0;
        }else {
            String pkgName = "";
            String certFingerStr = "";
            // With network verification switched off, callers are allowed before any local lookup
            // is made.
            if(!this.netVerifySignFlag){
                return 0;
            }

            if (context == null || clientUid < 0 || clientPid < 0) {
                return PARAM_ERROR;
            }

            //如果签名一样说明使用同一个key签名,同类型的不会进行签名验证。
            PackageManager pMgr = context.getPackageManager();
            int selfUid = this.getSelfUid(context);
            // checkSignatures compares the signing certificates of the two uids; a match means the
            // caller is signed with this app's key and is allowed without a fingerprint lookup.
            int checkSignatureResult = pMgr.checkSignatures(selfUid, clientUid);
            if (checkSignatureResult == PackageManager.SIGNATURE_MATCH) {
                return 0;
            }else{
                // The class lock keeps the memo comparison and the memo update together, so a
                // concurrent call cannot replace the last package between the check and its use.
                synchronized (KdcVerifyAppRepository.class) {
                    //lastpkgName是全局变量，加锁，保证每次查询之后和返回之前这个变量不会被修改
                    if (judgeIsLastCallPkg(clientUid, clientPid)) {
                        //应用频繁请求时，直接复用上次获取的包名和证书指纹。
                        //此时 pkgName, certFingerStr 必定有值。
                        pkgName = lastPkgName;
                        certFingerStr = lastCertFinger;
                    } else {
                        pkgName = getPkgNameFormUidAndPid(context, clientUid, clientPid);
                        if (TextUtils.isEmpty(pkgName)) {
                            return GET_PKGNAME_ERROR;
                        }

                        //通过包名获取到证书指纹并且指纹不为空。
                        certFingerStr = getCertFingerStr(context, pkgName);
                        if (TextUtils.isEmpty(certFingerStr)) {
                            return GET_PKG_CERTFINGER_ERROR;
                        }

                        //首次请求：判断通过uid， pid 获取到 包，然后通过包名获取到证书指纹都没有问题。
                        // 则将全局变量（保存上一次请求信息），记录本次请求。
                        lastUid = clientUid;
                        lastPid = clientPid;
                        lastPkgName = pkgName;
                        lastCertFinger = certFingerStr;
                    }
                }

                //从验证通过缓存中查找。如果能在验证通过的表中查到，就不必发生网络请求和数据库读取的操作。
                synchronized (this) {
                    // A package and fingerprint pair already judged in this process is answered
                    // from memory without touching the database or the network.
                    if (verifySuccessMap.containsKey(pkgName) && verifySuccessMap.get(pkgName).equals(certFingerStr)) {
                        return 0;
                    }

                    if (verifyFailMap.containsKey(pkgName) && verifyFailMap.get(pkgName).equals(certFingerStr)) {
                        return -1;
                    }
                }

                //用包名指纹数据存储数据库处理
                int verifyRet = judgePkgNameIsEqualsDb(pkgName, certFingerStr);
                if (verifyRet == 0 || verifyRet == -1) {
                    return verifyRet;
                }

                //    如果传输了不进行网络校验, 直接返回, 不进行请求网络和数据库操作
                if (notNetVerify) {
                    return GET_APP_SIGN_CERT_NOT_LOCAL_ERROR;
                }

                //请求后台包证书验证服务做证书验证
                int code = verifyPkgByNet(appId, pkgName, certFingerStr);
                if (code == 0) {
                    synchronized (this) {
                        verifySuccessMap.put(pkgName, certFingerStr);
                    }
                    //将包名和合法的指纹存储起来。存储到数据库中。
                    accessCertFingerToDb(appId, pkgName, certFingerStr);
                } else if (code == -1) {
                    synchronized (this) {
                        verifyFailMap.put(pkgName, certFingerStr);
                    }
                }
                return code;
            }
        }
    }


    /**
     * 获取证书指纹校验标识
     * @return
     */
    public boolean getPkgVerifySignFlag() {
        return pkgVerifySignFlag;
    }

    /**
     * 根据UID和pid 获取包名。
     * @param mContext
     * @param uid
     * @param pid
     * @return
     */
    private String getPkgNameFormUidAndPid(Context mContext,int uid,int pid){
        // Returns an empty string for any unusable input, which the caller reports as
        // GET_PKGNAME_ERROR.
        if (mContext == null || uid < 0 || pid < 0) {
            return "";
        }

        String[] packagesForCallingUid = mContext.getPackageManager().getPackagesForUid(uid);

        if (packagesForCallingUid == null){
            return "";
        }

        // One package for the uid is taken directly; when several packages share the uid, the pid
        // is used through KdcAppUtils to pick one, and an empty array yields "".
        if (packagesForCallingUid.length == 1) {
            return packagesForCallingUid[0];
        }else if (packagesForCallingUid.length > 1) {
            return KdcAppUtils.getPkgNameByUidAndPid(uid, pid);
        }
        return "";
    }


    private int getSelfUid(Context context) {
        ApplicationInfo app_base_info = context.getApplicationInfo();
        int uid = app_base_info.uid;
        return uid;
    }


    /**
     * 使用网络接口请求服务端，验证证书指纹。
     */
    private Observable<Integer> verifyPkgByNet(Context context, String appId, String pkgName, String certFinger) {
        // Same server mapping as the blocking overload, but returned as an Observable that does
        // nothing until subscribed.
        Observable<Integer> sign =  cloudDataStore.verifyPkgSign(appId, pkgName,certFinger).map(new Func1<KdcVerifyPkgSignResp, Integer>() {
            @Override
            public Integer call(KdcVerifyPkgSignResp kdcVerifyPkgSignResp) {
                // The response code is compared as a string: "0" becomes 0, "-2" becomes
                // GET_PKG_CERTFINGER_FROM_SERVER_NULL, and anything else becomes VERIFY_FAIL.
                if (kdcVerifyPkgSignResp.getCode().equals("0")) {
                    return 0;
                }
                else if (kdcVerifyPkgSignResp.getCode().equals("-2")) {
                    return GET_PKG_CERTFINGER_FROM_SERVER_NULL;
                }
                else{
                    return VERIFY_FAIL;
                }
            }
        });
        return sign;
    }
    /**
     * 使用网络接口请求服务端，验证证书指纹。
     */
    private int verifyPkgByNet(String appId, String pkgName, String certFinger) {
        Observable<Integer> sign =  cloudDataStore.verifyPkgSign(appId, pkgName,certFinger).map(new Func1<KdcVerifyPkgSignResp, Integer>() {
            @Override
            public Integer call(KdcVerifyPkgSignResp kdcVerifyPkgSignResp) {
                if (kdcVerifyPkgSignResp.getCode().equals("0")) {
                    return 0;
                }
                else if (kdcVerifyPkgSignResp.getCode().equals("-2")) {
                    return GET_PKG_CERTFINGER_FROM_SERVER_NULL;
                }
                else{
                    return VERIFY_FAIL;
                }
            }
        });
        // toBlocking().first() blocks until the first mapped value arrives, and an error from the
        // Observable is rethrown to the caller.
        return sign.toBlocking().first();
    }

    /**
     * Any failure is caught and turned into null, including a null certificate from getSignCer
     * that makes parseCerFingerprint throw; the caller treats null as empty and returns
     * GET_PKG_CERTFINGER_ERROR.
     */
    private String getCertFingerStr(Context mContext, String pkgName) {
        String hexString = null;
        X509Certificate cert = null;
        try {
            cert = getSignCer(mContext, pkgName);
            hexString = parseCerFingerprint(cert);
            return format(hexString);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 进行网络校验之前，先本地判断一下包名指纹是否和数据库里面存储的一致。如果一致就直接给与校验通过结果。
     * @return
     */
    private int judgePkgNameIsEqualsDb(String pkgName,String certFinger){
        // The stored fingerprint goes into the success map whatever the comparison gives, and on a
        // mismatch the caller's fingerprint goes into the fail map, so later calls with either
        // value are answered from memory.
        String string = getCertFingerFromDb(pkgName);
        if(TextUtils.isEmpty(string)){
            return GET_PKG_CERTFINGER_FROM_DB_NULL;
        }else {
            synchronized (this) {
                verifySuccessMap.put(pkgName, string);
            }
            if(string.equals(certFinger)) {
                return 0;
            }else{
                synchronized (this) {
                    verifyFailMap.put(pkgName, certFinger);
                }
                return VERIFY_FAIL;
            }
        }

    }

    /**
     * 从存储中获取当前包名对应的证书指纹。
     * @param pkgName
     * @return
     */
    private String getCertFingerFromDb(String pkgName){
        DB_PkgSign_kdc ele = pkgSignStore.getPkgSign(pkgName);
        // A missing record becomes "", which judgePkgNameIsEqualsDb reads as not found.
        return ele != null ? ele.getCertFinger(): "";
    }
    /**
     * 应用包合法的证书指纹存储到数据库中。
     * @param appId
     * @param pkgName
     * @param certFinger
     */
    private void accessCertFingerToDb(String appId,String pkgName,String certFinger){
        // Called only after the server returned 0, so the store holds server-approved fingerprints
        // only.
        DB_PkgSign_kdc ele = new DB_PkgSign_kdc(appId,pkgName,certFinger);
        pkgSignStore.saveOrUpdate(ele);
    }

    /**
     * 判断是否为上次调用的包
     * @param clientUid
     * @param clientPid
     * @return
     */
    private boolean judgeIsLastCallPkg(int clientUid, int clientPid) {
        // Both uid and pid must match the memo; a new process of the same app has a new pid and
        // resolves everything again.
        if(clientUid == lastUid && clientPid == lastPid){
            return true;
        }
        return false;
    }


    /**
     * 客户端 获取应用的签名证书
     * */
    private X509Certificate getSignCer(Context mContext, String pkgName)
    {
        PackageInfo pkgInfo = null;
        Signature[] signs = null;
        try {
            // Only the first signature in the array is turned into an X.509 certificate; any
            // exception gives null.
            pkgInfo = mContext.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
            signs = pkgInfo.signatures;
            CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
            return (X509Certificate)certFactory.generateCertificate(new ByteArrayInputStream(((Signature)signs[0]).toByteArray()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 客户端 解析证书指纹 生成指纹信息的字符串
     * @param cer
     * @return
     */
    private String parseCerFingerprint(X509Certificate cer) {
        // Returns null if the certificate cannot be encoded.
        String hexString = null;
        try {
            byte[] bs = convert1(cer.getEncoded());
            hexString = convert2(bs);
            return hexString;
        }catch(CertificateEncodingException e) {
            return hexString;
        }
    }

    private byte[] convert1(byte[] sb){
        try{
            // SHA1 yields 20 bytes, which convert2 turns into 40 hex characters; null is returned
            // if the algorithm is unavailable.
            MessageDigest md = MessageDigest.getInstance("SHA1");
            return md.digest(sb);
        }catch(NoSuchAlgorithmException e){
            return null;
        }
    }
    /**
     * 将字节数组转换成十六进制的字符串
     * @param b
     * @return
     */
    private String convert2(byte[] b) {
        char[] CHARS_ARRAY = new char[] {'0', '1', '2', '3', '4', '5', '6', '7',
                '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

        StringBuilder sb = new StringBuilder(2 * b.length);
        for (int i = 0; i < b.length; i++) {
            // Masking before the shift keeps sign extension out of the index: byte 0xAB (-85)
            // gives (0xAB & 0xf0) >> 4 = 10, which is 'A', and 0xAB & 0xf = 11, which is 'B'.
            sb.append(CHARS_ARRAY[(b[i] & 0xf0) >> 4]);
            sb.append(CHARS_ARRAY[b[i] & 0xf]);
        }
        return sb.toString();
    }

    private String format(String value) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < value.length(); i++) {
            buffer.append(value.charAt(i));
            // Adds a colon after every second character except the last, e.g. "AB12CD" becomes
            // "AB:12:CD"; 40 hex characters become 59 characters.
            if (i > 0 && i % 2 == 1 && i < value.length() - 1)
                buffer.append(":");
        }
        return buffer.toString();
    }



    /**
     * Callback for package broadcasts; the action is passed through so a listener can filter on
     * it.
     */
    interface IPkgChangeListener{
         void pkgChange(String action,String pkg);
    }


    /**
     * Handles only ACTION_PACKAGE_REMOVED and notifies listeners on a new thread, so listener work
     * never runs inside onReceive.
     */
    class PkgChangeReceiver extends BroadcastReceiver {
        private List<IPkgChangeListener> listeners = new ArrayList<IPkgChangeListener>() ;
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)){
                //广播数据为 "package:包名"，只取包名部分
                Uri data = intent.getData();
                // The broadcast data is a "package:name" URI, and the scheme-specific part is the
                // bare package name.
                final String pkg = data != null ? data.getSchemeSpecificPart() : null;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            for(IPkgChangeListener listener : listeners) {
                                listener.pkgChange(Intent.ACTION_PACKAGE_REMOVED,pkg);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        }

        /**
         * Null listeners are ignored; the list is a plain ArrayList without a lock.
         */
        public void addListener(IPkgChangeListener listener){
            if(listener != null){
                try {
                    listeners.add(listener);
                }catch (Exception e){

                }
            }
        }
        public void removeListener(IPkgChangeListener listener){
            if(listener != null){
                try {
                    listeners.remove(listener);
                }catch (Exception e){
                }
            }
        }

    }

    private void registerListener(Context context){
        IntentFilter pkgChangeFilter = new IntentFilter();
        pkgChangeFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a "package:" data URI, and a filter without this data scheme
        // would not match them.
        pkgChangeFilter.addDataScheme("package");
        context.registerReceiver(this.pkgChangeReceiver,pkgChangeFilter);
        this.pkgChangeReceiver.addListener(new IPkgChangeListener() {
            @Override
            public void pkgChange(String action, String pkg) {
                // Only the in-memory verdicts are dropped; the stored fingerprint stays, so a
                // reinstall signed with a different certificate is rejected by the database step.
                if(action.equals(Intent.ACTION_PACKAGE_REMOVED)){
                    synchronized (KdcVerifyAppRepository.this) {
                        verifyFailMap.remove(pkg);
                        verifySuccessMap.remove(pkg);
                    }
                }
            }
        });
    }

    /**
     * Reads the network-check flag once at construction; the context argument is not read.
     */
    private void handleNetVerifySignFlag(Context context){
        boolean flag = KdcConfigCache.getInstance().getNetVerifySignFlag();
        this.netVerifySignFlag = flag;
    }

    /**
     * Reads the signature-check flag once at construction; like the network flag, it never changes
     * afterwards.
     */
    private void handlePkgVerifySignFlag(Context context){
        boolean flag = KdcConfigCache.getInstance().getPkgVerifySignFlag();
        this.pkgVerifySignFlag = flag;
    }

}
