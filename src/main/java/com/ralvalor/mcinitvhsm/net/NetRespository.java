/*
 * Runs the client side of a device-management protocol. Each public operation builds a request
 * bean, sends it over a secured exchange with either the main server or a support server, and
 * turns the parsed reply into a result code, sometimes paired with data; 0 means success. The
 * secured exchange first fetches the server certificate in plain form and checks it against a CA
 * certificate from the app assets. It then takes the certificate's SM2 public key and sends a
 * fresh 16-byte random R, encrypted under that key together with the device identity; once the
 * server answers "success", R encrypts every request and decrypts every reply payload. Main-server
 * calls share one static socket and key across instances and retry once when a reply has no
 * payload, while support-server calls open and close their own socket each time. Initialisation
 * calls also store the returned rand, wbox, kdat and config data in local files and broadcast the
 * outcome, and two static helpers write SM4-encrypted config files.
 */
package com.ralvalor.mcinitvhsm.net;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.ralvalor.crypto.XDJACrypto;
import com.ralvalor.mcinitvhsm.net.bean.ApplyCertBean;
import com.ralvalor.mcinitvhsm.net.bean.BindPersonParas;
import com.ralvalor.mcinitvhsm.net.bean.CodeInfo;
import com.ralvalor.mcinitvhsm.net.bean.DeviceInfo;
import com.ralvalor.mcinitvhsm.net.bean.DeviceInformation;
import com.ralvalor.mcinitvhsm.net.bean.GetVerifyTypeBean;
import com.ralvalor.mcinitvhsm.net.bean.Person;
import com.ralvalor.mcinitvhsm.net.bean.PersonImportInfo;
import com.ralvalor.mcinitvhsm.net.bean.PersonInfo;
import com.ralvalor.mcinitvhsm.net.bean.RegistParas;
import com.ralvalor.mcinitvhsm.net.bean.RegisterInfo;
import com.ralvalor.mcinitvhsm.net.bean.TypeStatus;
import com.ralvalor.mcinitvhsm.net.bean.VerifyCodeInfo;
import com.ralvalor.mcinitvhsm.net.bean.request.ApplyCertRequest;
import com.ralvalor.mcinitvhsm.net.bean.request.BindPersonRequest;
import com.ralvalor.mcinitvhsm.net.bean.request.GetCodeRequest;
import com.ralvalor.mcinitvhsm.net.bean.request.GetIMEIRequest;
import com.ralvalor.mcinitvhsm.net.bean.request.GetSSLCertRequest;
import com.ralvalor.mcinitvhsm.net.bean.request.GetVerifyTypeRequest;
import com.ralvalor.mcinitvhsm.net.bean.request.InitRequest;
import com.ralvalor.mcinitvhsm.net.bean.request.NewRegisterRequest;
import com.ralvalor.mcinitvhsm.net.bean.request.PersonImportRequest;
import com.ralvalor.mcinitvhsm.net.bean.request.PersonRegistRequest;
import com.ralvalor.mcinitvhsm.net.bean.request.QueryApplyStatusRequest;
import com.ralvalor.mcinitvhsm.net.bean.request.QueryDeviceRequest;
import com.ralvalor.mcinitvhsm.net.bean.request.ReInitApplyRequest;
import com.ralvalor.mcinitvhsm.net.bean.request.ReInitRequest;
import com.ralvalor.mcinitvhsm.net.bean.request.RegisterRequest;
import com.ralvalor.mcinitvhsm.net.bean.request.RejectRequest;
import com.ralvalor.mcinitvhsm.net.bean.request.Request;
import com.ralvalor.mcinitvhsm.net.bean.request.ResetPinApplyRequest;
import com.ralvalor.mcinitvhsm.net.bean.request.ResetPinRequest;
import com.ralvalor.mcinitvhsm.net.bean.request.SendRRequest;
import com.ralvalor.mcinitvhsm.net.bean.request.UnlockApplyRequest;
import com.ralvalor.mcinitvhsm.net.bean.request.UnlockRequest;
import com.ralvalor.mcinitvhsm.net.bean.request.VerifyCodeRequest;
import com.ralvalor.mcinitvhsm.net.bean.response.ApplyCertResponse;
import com.ralvalor.mcinitvhsm.net.bean.response.BindPersonResponse;
import com.ralvalor.mcinitvhsm.net.bean.response.GetCodeReponse;
import com.ralvalor.mcinitvhsm.net.bean.response.GetIMEIResponse;
import com.ralvalor.mcinitvhsm.net.bean.response.GetSSLCertResponse;
import com.ralvalor.mcinitvhsm.net.bean.response.GetVerifyTypeResponse;
import com.ralvalor.mcinitvhsm.net.bean.response.InitResponse;
import com.ralvalor.mcinitvhsm.net.bean.response.NewRegisterResponse;
import com.ralvalor.mcinitvhsm.net.bean.response.PersonImportResponse;
import com.ralvalor.mcinitvhsm.net.bean.response.PersonRegistResponse;
import com.ralvalor.mcinitvhsm.net.bean.response.QueryApplyStatusResponse;
import com.ralvalor.mcinitvhsm.net.bean.response.QueryDeviceResponse;
import com.ralvalor.mcinitvhsm.net.bean.response.ReInitApplyResponse;
import com.ralvalor.mcinitvhsm.net.bean.response.ReInitResponse;
import com.ralvalor.mcinitvhsm.net.bean.response.RegisterResponse;
import com.ralvalor.mcinitvhsm.net.bean.response.RejectResponse;
import com.ralvalor.mcinitvhsm.net.bean.response.ResetPinApplyResponse;
import com.ralvalor.mcinitvhsm.net.bean.response.ResetPinResponse;
import com.ralvalor.mcinitvhsm.net.bean.response.Response;
import com.ralvalor.mcinitvhsm.net.bean.response.SendRResponse;
import com.ralvalor.mcinitvhsm.net.bean.response.UnlockApplyResponse;
import com.ralvalor.mcinitvhsm.net.bean.response.UnlockResponse;
import com.ralvalor.mcinitvhsm.net.bean.response.VerifyCodeResponse;
import com.ralvalor.mcinitvhsm.utils.EncDecData;
import com.ralvalor.mcinitvhsm.utils.FileUtil;
import com.ralvalor.mcinitvhsm.utils.LogUtil;
import com.ralvalor.mcinitvhsm.utils.NetVhsmFileUtil;
import com.ralvalor.mcinitvhsm.utils.RandomUtil;
import com.ralvalor.mcinitvhsm.utils.VHSMBroadcast;
import com.ralvalor.xdjacrypto.SM2PublicKey;
import com.ralvalor.xdjacrypto.XCT_CERT_INFO;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import okio.Buffer;

/**
 * Working instances come only from create. The no-argument constructor serves the two static file
 * helpers, which use only the crypto and padding helpers and leave netManager and context null.
 */
public class NetRespository {
    /**
     * Per-instance transport that opens sockets to the main and support servers and does the raw
     * send and receive of frames.
     */
    private NetManager netManager;
    private Context context;
    public final static String TAG = "NetTag";
    /**
     * Main-server connection shared by every instance. Null means the next main-server call must
     * connect and run the handshake again.
     */
    private static Socket socket;
    /**
     * Session key for the shared socket. It holds the random R the server accepted during the
     * handshake, and EncDecData uses it to encrypt requests and decrypt reply payloads.
     */
    private static byte[] key;
    /**
     * Together with rightCert, caches the last server certificate that passed verification and its
     * SM2 key. Both are read and written under the class lock, so a later handshake that receives
     * the same certificate skips the CA check.
     */
    private static SM2PublicKey sm2PubKey;
    private static byte[] rightCert;

    private NetRespository() {
    }

    private NetRespository(Context context, String remoteIp, int remotePort, String supportIp, int supportPort) {
        this.context = context;
        netManager = NetManager.create(context, remoteIp, remotePort, supportIp, supportPort);
    }

    /**
     * Throws NullPointerException, rather than returning a code, when context is null or remoteIp
     * is empty; supportIp is not checked. LogUtil receives the context before the instance is
     * built.
     */
    public static NetRespository create(Context context, String remoteIp, int remotePort, String supportIp, int supportPort) {
        if (context == null || TextUtils.isEmpty(remoteIp)) {
            throw new NullPointerException("Param is null!");
        }
        LogUtil.setContext(context);

        return new NetRespository(context, remoteIp, remotePort, supportIp, supportPort);
    }

    /**
     * 查询设备信息
     *
     * @param deviceId 设备标识
     * @return <对应错误码，设备信息>
     * （-10001：发送失败;-10002：sn错误码;-10003：请求参数错误;-10004：创建本地文件失败;-10005socket为null;-10006：发送R失败；
     * -10007：服务器证书校验错误；-10008：获取服务器公钥错误;-10009确定R失败）
     */
    public Pair<Integer, DeviceInfo> queryDevice(String deviceId) {
        // An empty id is rejected with -10003 before any connection is made.
        if (TextUtils.isEmpty(deviceId)) {
            return Pair.create(-10003, null);
        }

        // On success the device info is read straight from the parsed response; on failure the
        // code is passed through with a null second value.
        Pair<Integer, QueryDeviceResponse> querySuccess = sslConnectSend(deviceId, new QueryDeviceRequest(deviceId), new QueryDeviceResponse());
        if (querySuccess.first != 0) {
            return Pair.create(querySuccess.first, null);
        }

        QueryDeviceResponse response = querySuccess.second;
        return Pair.create(0, response.deviceInfo);
    }

    /**
     * 注册设备信息和人员信息
     *
     * @return 注册是否成功
     * （0：成功；-10001：发送失败;-10002：sn错误码;-10003：请求参数错误;-10004：创建本地文件失败;-10005：socket为null;-10006：发送R失败；
     * -10007：服务器证书校验错误；-10008：获取服务器公钥错误;-10009确定R失败;-10010：注册个人信息失败）
     */
    public int registerInfo(RegisterInfo registerInfo) {
        // Only a null bean is rejected here, and its sn field is passed on unchecked.
        if (registerInfo == null)
            return -10003;

        RegisterRequest request = new RegisterRequest(registerInfo);
        RegisterResponse response = new RegisterResponse();

        // sn only matters when the shared socket has to be opened, because it is the identity
        // bound into the handshake; with a session already open it is not used.
        Pair<Integer, RegisterResponse> registerSuccess = sslConnectSend(registerInfo.sn, request, response);
        return registerSuccess.first;
    }

    /**
     * 注册设备信息和人员信息
     *
     * @return 注册是否成功
     * （0：成功；-10001：发送失败;-10002：sn错误码;-10003：请求参数错误;-10004：创建本地文件失败;-10005：socket为null;-10006：发送R失败；
     * -10007：服务器证书校验错误；-10008：获取服务器公钥错误;-10009确定R失败;-10010：注册个人信息失败）
     */
    public int registerInfo(DeviceInformation deviceInformation, Person person) {
        if (deviceInformation == null || person == null)
            return -10003;

        // The newer registration form wraps device and person together in one parameter bean, and
        // deviceInformation.sn serves as the handshake identity.
        RegistParas registParas = new RegistParas();
        registParas.device = deviceInformation;
        registParas.person = person;
        NewRegisterRequest request = new NewRegisterRequest(registParas);
        NewRegisterResponse response = new NewRegisterResponse();

        Pair<Integer, NewRegisterResponse> registerSuccess = sslConnectSend(deviceInformation.sn, request, response);
        return registerSuccess.first;
    }

    /**
     * 安全访问初始化
     *
     * @param verifyCodeInfo 验证码信息
     * @param deviceId       设备标识
     * @return 初始化是否成功
     * (0：成功;-1：读取Kdat失败;-2：读取Rand失败;-3：扇区初始化失败;-4：文件写入失败)
     * (-10001：发送失败;-10002：sn错误码;-10003：请求参数错误;-10004：创建本地文件失败;-10005：socket为null;-10006：发送R失败；
     * -10007：服务器证书校验错误；-10008：获取服务器公钥错误;-10009确定R失败;-10011：初始化失败)
     */
    public int init(VerifyCodeInfo verifyCodeInfo, String deviceId) {
        // verifyCodeInfo must be non-null, since its fields are read before any check. Only
        // deviceId, name and phone must be non-empty; dept may be empty. The bean is the one that
        // verifyCode fills from the support server.
        String name = verifyCodeInfo.name;
        String mobile = verifyCodeInfo.phone;
        String dept = verifyCodeInfo.dept;
        if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(name) || TextUtils.isEmpty(mobile)) {
            Log.e(TAG, "Param is null!");
            return -10003;
        }

        InitRequest request = new InitRequest(deviceId, name, mobile, dept);
        InitResponse response = new InitResponse();

        return initPri(deviceId, request, response);
    }

    /**
     * 重新初始化
     *
     * @param deviceId 设备标识
     * @return 初始化是否成功
     * (0：成功;-1：读取Kdat失败;-2：读取Rand失败;-3：扇区初始化失败;-4：文件写入失败)
     * (-10001：发送失败;-10002：sn错误码;-10003：请求参数错误;-10004：创建本地文件失败;-10005：socket为null;-10006：发送R失败；
     * -10007：服务器证书校验错误；-10008：获取服务器公钥错误;-10009确定R失败;-10011：初始化失败)
     */
    public int reInit(String deviceId) {
        // No check is made here, because initPri rejects an empty deviceId with -10003 before
        // sending.
        ReInitRequest request = new ReInitRequest(deviceId);
        ReInitResponse response = new ReInitResponse();

        return initPri(deviceId, request, response);
    }

    /**
     * 证书申请
     *
     * @param sn        设备标识
     * @param name      姓名
     * @param pin       密码
     * @param tableData 签名服务器返回的表格信息
     * @param signData  用户签名
     * @return <对应错误码，返回信息>
     * （-10001：发送失败;-10002：sn错误码;-10003：请求参数错误;-10004：创建本地文件失败;-10005：socket为null;-10006：发送R失败；
     * -10007：服务器证书校验错误；-10008：获取服务器公钥错误;-10009确定R失败;-10012:未知网络错误）
     */
    public Pair<Integer, ApplyCertBean> applyCert(String sn, String name, String pin, byte[] tableData, byte[] signData) {
        // sn is not checked here. If it is null, the exception raised in the handshake is caught
        // by supportSSLConnectSend and reported as -10001.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(pin) || tableData == null || signData == null) {
            Log.e(TAG, "Param is null!");
            return Pair.create(-10003, null);
        }

        ApplyCertRequest request = new ApplyCertRequest(sn, name, pin, tableData, signData);
        // Certificate requests go to the support server over a connection made and closed for this
        // call alone.
        Pair<Integer, ApplyCertResponse> applySuccess = supportSSLConnectSend(sn, request, new ApplyCertResponse());
        if (applySuccess.first != 0) {
            return Pair.create(applySuccess.first, null);
        }
        ApplyCertResponse response = applySuccess.second;
        ApplyCertBean applyCertBean = response.getApplyCertBean();
        return Pair.create(applySuccess.first, applyCertBean);
    }

    /**
     * 安全访问初始化(直连情况)
     *
     * @param deviceId         设备标识
     * @param personImportInfo 个人信息
     * @return 初始化是否成功
     * (0：成功;-1：读取Kdat失败;-2：读取Rand失败;-3：扇区初始化失败;-4：文件写入失败)
     * (-10001：发送失败;-10002：sn错误码;-10003：请求参数错误;-10004：创建本地文件失败;-10005：socket为null;-10006：发送R失败；
     * -10007：服务器证书校验错误；-10008：获取服务器公钥错误;-10009确定R失败;-10011：初始化失败；-10012:未知网络错误)
     */
    public int initDirct(String deviceId, PersonImportInfo personImportInfo) {
        // personImportInfo is passed on unchecked. The import response is handled like any other
        // init response, so the same four files are written on success.
        PersonImportRequest request = new PersonImportRequest(personImportInfo);
        PersonImportResponse response = new PersonImportResponse();

        return initPri(deviceId, request, response);
    }

    /**
     * Shared tail of init, reInit and initDirct, so each caller's response type must extend
     * InitResponse. It writes the rand, wbox, kdat and config files in that order and broadcasts 0
     * only after all four succeed. A non-zero network code or any failed write deletes the data
     * files and broadcasts -1 instead.
     */
    private int initPri(String deviceId, Request request, InitResponse response) {
        if (TextUtils.isEmpty(deviceId) || context == null) {
            Log.e(TAG, "deviceId is null!");
            return -10003;
        }

        // Paths are looked up through the application context, so the same files are used whatever
        // context the instance was created with.
        File randFile = NetVhsmFileUtil.getRandFile(context.getApplicationContext());
        File wboxFile = NetVhsmFileUtil.getWboxFile(context.getApplicationContext());
        File kdatFile = NetVhsmFileUtil.getKdatFile(context.getApplicationContext());
        File initFile = NetVhsmFileUtil.getInitConfigFile(context.getApplicationContext());
        Pair<Integer, InitResponse> initSuccess = sslConnectSend(deviceId, request, response);
        if (initSuccess.first != 0) {
            // Cleanup also runs when the exchange itself fails, so a failed init never leaves
            // older data files behind.
            delAllInitFile(context);
            return initSuccess.first;
        }
        InitResponse initResponse = initSuccess.second;

        // writeToFile reports success as 0. Any other value stops the sequence, and the method
        // reports -10004 rather than the write's own code.
        if (FileUtil.writeToFile(randFile, initResponse.getRandData()) != 0) {
            delAllInitFile(context);
            return -10004;
        }

        if (FileUtil.writeToFile(wboxFile, initResponse.getWboxData()) != 0) {
            delAllInitFile(context);
            return -10004;
        }

        if (FileUtil.writeToFile(kdatFile, initResponse.getKdatData()) != 0) {
            delAllInitFile(context);
            return -10004;
        }

        // initVhsmlibFile leaves this file read-only, so it is deleted before it is written again.
        initFile.delete();
        if (FileUtil.writeToFile(initFile, initResponse.getDonaData()) != 0) {
            delAllInitFile(context);
            return -10004;
        }

        // The 0 broadcast tells listeners the local files are complete; delAllInitFile sends -1
        // for the opposite case.
        VHSMBroadcast.sendVHSMBrocast(context, 0);
        return 0;
    }

    /**
     * Removes the rand, wbox and kdat files, skipping any path the helper returns as null, then
     * broadcasts -1 so listeners learn the local state is gone. initPri calls it both on network
     * failure and on write failure.
     */
    private void delAllInitFile(Context context) {
        File randFile = NetVhsmFileUtil.getRandFile(context.getApplicationContext());
        File wboxFile = NetVhsmFileUtil.getWboxFile(context.getApplicationContext());
        File kdatFile = NetVhsmFileUtil.getKdatFile(context.getApplicationContext());

        if (randFile != null)
            randFile.delete();

        if (wboxFile != null)
            wboxFile.delete();

        if (kdatFile != null)
            kdatFile.delete();

        VHSMBroadcast.sendVHSMBrocast(context, -1);
    }

    /**
     * 获取审核状态
     *
     * @param deviceId 设备标识
     * @return <对应错误码，审核类型列表>
     * （-10001：发送失败;-10002：sn错误码;-10003：请求参数错误;-10004：创建本地文件失败;-10005：socket为null;-10006：发送R失败；
     * -10007：服务器证书校验错误；-10008：获取服务器公钥错误;-10009确定R失败;）
     */
    public Pair<Integer, GetVerifyTypeBean> getVerifyType(String deviceId) {
        // deviceId is not checked here, so an empty value still goes to the server.
        Pair<Integer, GetVerifyTypeResponse> getTypeSuccess = sslConnectSend(deviceId, new GetVerifyTypeRequest(deviceId), new GetVerifyTypeResponse());
        if (getTypeSuccess.first != 0) {
            return Pair.create(getTypeSuccess.first, null);
        }
        // Copies mobile and verify type out of the response into a plain bean, so callers do not
        // keep hold of the response object.
        GetVerifyTypeBean getVerifyTypeBean = new GetVerifyTypeBean();
        getVerifyTypeBean.mobile = getTypeSuccess.second.getMobile();
        getVerifyTypeBean.verify = getTypeSuccess.second.getVerifyType();
        return Pair.create(0, getVerifyTypeBean);
    }

    /**
     * 重新初始化申请
     *
     * @param deviceId 设备标识
     * @return 初始化是否成功
     * (-10001：发送失败;-10002：sn错误码;-10003：请求参数错误;-10004：创建本地文件失败;-10005：socket为null;-10006：发送R失败；
     * -10007：服务器证书校验错误；-10008：获取服务器公钥错误;-10009确定R失败;-10013：重新初始化申请失败)
     */
    public int reInitApply(String deviceId) {
        // The empty-id check logs and returns -10003 before any connection is made.
        if (TextUtils.isEmpty(deviceId)) {
            Log.e(TAG, "deviceId is null!");
            return -10003;
        }

        // Only the result code matters, because the reply carries nothing the caller needs.
        Pair<Integer, ReInitApplyResponse> initApplySuccess = sslConnectSend(deviceId, new ReInitApplyRequest(deviceId), new ReInitApplyResponse());
        return initApplySuccess.first;
    }

    /**
     * 获取审核状态
     *
     * @param deviceId 设备标识
     * @return <对应错误码，审核类型列表>
     * （-10001：发送失败;-10002：sn错误码;-10003：请求参数错误;-10004：创建本地文件失败;-10005：socket为null;-10006：发送R失败；
     * -10007：服务器证书校验错误；-10008：获取服务器公钥错误;-10009确定R失败;-10011：审核类型列表为空;）
     */
    public Pair<Integer, ArrayList<TypeStatus>> queryApplyStatus(String deviceId) {
        // An empty id is rejected with -10003 before any connection is made.
        if (TextUtils.isEmpty(deviceId)) {
            return Pair.create(-10003, null);
        }

        Pair<Integer, QueryApplyStatusResponse> querySuccess = sslConnectSend(deviceId, new QueryApplyStatusRequest(deviceId), new QueryApplyStatusResponse());
        if (querySuccess.first != 0) {
            return Pair.create(querySuccess.first, null);
        }
        QueryApplyStatusResponse response = querySuccess.second;
        // The list is returned as the response holds it. No emptiness check is made here.
        ArrayList<TypeStatus> typeStatusList = response.getTypeStatusList();
        return Pair.create(0, typeStatusList);
    }

    /**
     * 解锁申请
     *
     * @param deviceId 设备标识
     * @return 解锁申请是否成功
     * -10001：发送失败;-10002：sn错误码;-10003：请求参数错误;-10004：创建本地文件失败;-10005：socket为null;-10006：发送R失败；
     * -10007：服务器证书校验错误；-10008：获取服务器公钥错误;-10009确定R失败;-10013：解锁申请失败
     */
    public int unlockApply(String deviceId) {
        // No parameter check is made. Only the result code of the exchange is returned.
        Pair<Integer, UnlockApplyResponse> unlockApplySuccess = sslConnectSend(deviceId, new UnlockApplyRequest(deviceId), new UnlockApplyResponse());
        return unlockApplySuccess.first;
    }

    /**
     * 解锁
     *
     * @param deviceId 设备标识
     * @return 解锁是否成功
     * （-10001：发送失败;-10002：sn错误码;-10003：请求参数错误;-10004：创建本地文件失败;-10005：socket为null;-10006：发送R失败；
     * -10007：服务器证书校验错误；-10008：获取服务器公钥错误;-10009确定R失败;-10014：创建tag失败）
     */
    public int unlock(String deviceId) {
        // On a non-zero code the local wbox file is left as it was.
        Pair<Integer, UnlockResponse> unlockSuccess = sslConnectSend(deviceId, new UnlockRequest(deviceId), new UnlockResponse());
        if (unlockSuccess.first != 0) {
            return unlockSuccess.first;
        }
        UnlockResponse response = unlockSuccess.second;

        // The returned wbox data replaces the local wbox file. If the write fails, the partial
        // file is deleted, and the write result, 0 on success, becomes the return value.
        File wbox = NetVhsmFileUtil.getWboxFile(context.getApplicationContext());
        int writeTagFileResult = FileUtil.writeToFile(wbox, response.getWbox());
        if (writeTagFileResult != 0) {
            wbox.delete();
        }
        return writeTagFileResult;
    }

    /**
     * 重置pin申请
     *
     * @param deviceId 设备标识
     * @return 申请是否成功
     * -10001：发送失败;-10002：sn错误码;-10003：请求参数错误;-10004：创建本地文件失败;-10005：socket为null;-10006：发送R失败；
     * -10007：服务器证书校验错误；-10008：获取服务器公钥错误;-10009确定R失败;-10013：重置pin申请失败
     */
    public int resetPinApply(String deviceId) {
        // No parameter check is made. Only the result code of the exchange is returned.
        Pair<Integer, ResetPinApplyResponse> resetPinApplySuccess = sslConnectSend(deviceId, new ResetPinApplyRequest(deviceId), new ResetPinApplyResponse());
        return resetPinApplySuccess.first;
    }

    /**
     * 重置pin
     *
     * @param deviceId 设备标识
     * @return 重置pin是否成功
     * （-10001：发送失败;-10002：sn错误码;-10003：请求参数错误;-10004：创建本地文件失败;-10005：socket为null;-10006：发送R失败；
     * -10007：服务器证书校验错误；-10008：获取服务器公钥错误;-10009确定R失败;-10014：创建tag失败）
     */
    public int resetPin(String deviceId) {
        Pair<Integer, ResetPinResponse> resetPinSuccess = sslConnectSend(deviceId, new ResetPinRequest(deviceId), new ResetPinResponse());
        if (resetPinSuccess.first != 0) {
            return resetPinSuccess.first;
        }
        ResetPinResponse response = resetPinSuccess.second;

        // Same wbox replacement as unlock, with the write result as the return value and the file
        // deleted when that result is non-zero.
        File wbox = NetVhsmFileUtil.getWboxFile(context.getApplicationContext());
        int writeTagFileResult = FileUtil.writeToFile(wbox, response.getWbox());
        if (writeTagFileResult != 0) {
            wbox.delete();
        }
        return writeTagFileResult;
    }

    /**
     * 创建vhsm文件，程序申请vhsm与服务器通信时使用，尽量保证程序只运行一次调此函数
     *
     * @param ip   IP
     * @param port 端口
     * @return （ 0：成功；-1：创建证书容器文件失败；-2：创建config文件失败；-3：创建.kdat文件失败；-4：创建config文件失败）
     */
    public static int initVhsmlibFile(Context context, String ip, int port) {
        {
            // A bare instance is enough here, because getConfigStr uses only the crypto library
            // and the padding helper.
            NetRespository init = new NetRespository();
            File config = NetVhsmFileUtil.getInitConfigFile(context);
            if (config == null) {
                Log.e("VhsmInit", "config create fail");
                return -10004;
            }
            // Deleting first clears any read-only file left by an earlier run, so the write that
            // follows can create it fresh.
            if (config.exists())
                config.delete();
            // data holds the zero-padded "ip=...#port=...#" text after SM4New encryption. Null
            // means the library returned a non-zero code.
            byte[] data = init.getConfigStr(ip, port);
            if (data == null) {
                Log.e("VhsmInit", "getConfigStr is null");
                return -10004;
            }
            int result = FileUtil.writeToFile(config, data);
            if (result != 0)
                return result;

            // The return value of setReadOnly is ignored, so the method still reports only the
            // write result.
            config.setReadOnly();
            return result;
        }
    }

    /**
     * 创建imeiCfg文件，程序申请IMEI使用
     *
     * @param key  读Key
     * @param imei IMEI号
     * @return （  0：成功；-1：创建证书容器文件失败；-2：创建config文件失败；-3：创建.kdat文件失败；-4：创建config文件失败）
     */
    public static int initVhsmIMEICfgFile(Context context, String key, String imei) {
        {
            // key and imei must be non-null, because getBytes is called on both without a check.
            NetRespository init = new NetRespository();
            File config = NetVhsmFileUtil.getIMEICfgFile(context);
            if (config == null) {
                Log.e("VhsmInit", "config create fail");
                return -10011;
            }
            if (config.exists())
                config.delete();
            // The encrypted IMEI takes the place of any earlier file, which is deleted first for
            // the same read-only reason as the main config.
            byte[] data = init.getIMEIConfigStr(key, imei);
            if (data == null) {
                Log.e("VhsmInit", "getConfigStr is null");
                return -10004;
            }
            int result = FileUtil.writeToFile(config, data);
            if (result != 0)
                return result;

            config.setReadOnly();
            return result;
        }
    }

    /**
     * Asks the support server to send a code to the given mobile. Only the result code comes back;
     * the code itself is later checked by verifyCode or bindPerson.
     */
    public int getCode(String sn, String mobile) {
        if (TextUtils.isEmpty(sn) || TextUtils.isEmpty(mobile)) {
            Log.e(TAG, "deviceId  or mobile is null!");
            return -10003;
        }

        CodeInfo codeInfo = new CodeInfo();
        codeInfo.id = sn;
        codeInfo.mobile = mobile;
        codeInfo.type = "1";    //种类固定为1

        Pair<Integer, GetCodeReponse> connectSendSuccess = supportSSLConnectSend(sn, new GetCodeRequest(codeInfo), new GetCodeReponse());
        return connectSendSuccess.first;
    }

    /**
     * Binds a person to the device over the main-server session, with deviceInformation.sn as the
     * handshake identity.
     */
    public int bindPerson(DeviceInformation deviceInformation, String mobile, String code) {
        if (deviceInformation == null || TextUtils.isEmpty(mobile) || TextUtils.isEmpty(code))
            return -10003;

        BindPersonParas bindPersonParas = new BindPersonParas();
        bindPersonParas.device = deviceInformation;
        bindPersonParas.mobile = mobile;
        bindPersonParas.code = code;

        BindPersonRequest request = new BindPersonRequest(bindPersonParas);
        BindPersonResponse response = new BindPersonResponse();

        Pair<Integer, BindPersonResponse> bindPersonSuccess = sslConnectSend(deviceInformation.sn, request, response);
        return bindPersonSuccess.first;
    }

    /**
     * 校验验证码 获取基础信息
     */
    public Pair<Integer, VerifyCodeInfo> verifyCode(String sn, String mobile, String code) {
        // All three inputs must be non-empty, or -10003 is returned without any connection being
        // made.
        if (TextUtils.isEmpty(sn) || TextUtils.isEmpty(mobile) || TextUtils.isEmpty(code)) {
            Log.e(TAG, "deviceId  or  mobile or code is null!");
            return Pair.create(-10003, null);
        }
        VerifyCodeInfo verifyCodeInfo = new VerifyCodeInfo();
        verifyCodeInfo.id = sn;
        verifyCodeInfo.mobile = mobile;
        verifyCodeInfo.code = code;

        VerifyCodeRequest request = new VerifyCodeRequest(verifyCodeInfo);
        VerifyCodeResponse response = new VerifyCodeResponse();
        // The check runs on the support server, over a connection that is closed again within this
        // call.
        Pair<Integer, VerifyCodeResponse> verifyCodeSuccess = supportSSLConnectSend(sn, request, response);
        if (verifyCodeSuccess.first != 0) {
            return Pair.create(verifyCodeSuccess.first, null);
        }

        // The same bean that was sent is returned, now filled with name, phone and dept from the
        // reply, so it can go straight into init.
        verifyCodeInfo.name = new String(verifyCodeSuccess.second.getName());
        verifyCodeInfo.phone = new String(verifyCodeSuccess.second.getPhone());
        verifyCodeInfo.dept = new String(verifyCodeSuccess.second.getDept());

        return Pair.create(0, verifyCodeInfo);

    }

    /**
     * Only null is rejected. personInfo.deviceSn is used as the handshake identity unchecked.
     */
    public int registPersonInfo(PersonInfo personInfo) {
        if (personInfo == null) {
            Log.e(TAG, "sn,name or mobile is null!");
            return -10003;
        }

        PersonRegistRequest personRegistRequest = new PersonRegistRequest(personInfo);
        PersonRegistResponse personRegistResponse = new PersonRegistResponse();

        Pair<Integer, PersonRegistResponse> personRegistSuccess = sslConnectSend(personInfo.deviceSn, personRegistRequest, personRegistResponse);
        return personRegistSuccess.first;
    }

    /**
     * 驳回申请
     *
     * @param deviceSN 设备SN
     * @param type     注销（3）  重置PIN( 5 ） 重新初始化（0x14）
     * @return 驳回申请是否成功
     * （-10001：发送失败;-10002：sn错误码;-10003：请求参数错误;-10004：创建本地文件失败;-10005：socket为null;-10006：发送R失败；
     * -10007：服务器证书校验错误；-10008：获取服务器公钥错误;-10009确定R失败;-10014：创建tag失败）
     */
    public int sendRejectRequest(String deviceSN, int type) {
        // Neither argument is checked. type is passed into the request as given.
        Pair<Integer, RejectResponse> rejectResponsePair = sslConnectSend(deviceSN, new RejectRequest(deviceSN, type), new RejectResponse());
        return rejectResponsePair.first;
    }

    /**
     * 查询一个身份证下的所有IMEI号
     *
     * @param deviceSN 设备SN
     * @param idCar    身份证
     * @return 返回所有IMEI号
     */
    public Pair<Integer, String[]> getAllIMEIsFromIdentity(String deviceSN, String idCar) {
        // deviceSN only feeds the handshake; the request itself carries just idCar. On success the
        // IMEI array is taken from the parsed response.
        Pair<Integer, GetIMEIResponse> getIMEIResponsePair = sslConnectSend(deviceSN, new GetIMEIRequest(idCar), new GetIMEIResponse());
        if (getIMEIResponsePair.first != 0) {
            return Pair.create(getIMEIResponsePair.first, null);
        }
        return Pair.create(getIMEIResponsePair.first, getIMEIResponsePair.second.getAllIMEIs());
    }

    /**
     * First handshake step: a plain request whose reply carries the server certificate. A reply
     * that does not parse yields the response's own error code and no certificate.
     */
    public Pair<Integer, byte[]> getSSLCert(Socket socket) {
        GetSSLCertRequest request = new GetSSLCertRequest();
        GetSSLCertResponse response = new GetSSLCertResponse();

        byte[] inputBytes = netManager.send(socket, request.toBytes());
        if (!response.parse(inputBytes)) {
            return Pair.create(response.getErrorCode(), null);
        }

        return Pair.create(0, response.getCert());    //获取服务器证书
    }

    /**
     * Second handshake step. R and the identity are SM2-encrypted under the server's key. The
     * reply payload is decrypted with R itself, spliced back into its frame and parsed, and the
     * resulting tag is returned for sslConnect to compare.
     */
    public Pair<Integer, byte[]> sendR(Socket socket, SM2PublicKey sm2PublicKey, byte[] R, String identify) {
        // A non-zero encryption result ends the step before anything is sent.
        Pair<Integer, byte[]> encryptRPair = getEncryptR(sm2PublicKey, R, identify);
        if (encryptRPair.first != 0) {
            return Pair.create(encryptRPair.first, null);
        }

        SendRRequest request = new SendRRequest(encryptRPair.second);
        SendRResponse response = new SendRResponse();
        byte[] inputBytes = netManager.send(socket, request.toBytes());
        byte[] data = response.getOnlyData(inputBytes);
        // A failed decryption returns EncDecData's own code, so the reply is never parsed.
        Pair<Integer, byte[]> decDataPair = EncDecData.decData(R, data);
        if (decDataPair.first != 0) {
            return Pair.create(decDataPair.first, null);
        }

        Buffer buffer = new Buffer();
        // The frame is treated as a header, a 4-byte length field and the payload at the end. For
        // example, a 100-byte reply with a 48-byte payload gives a 48-byte header; with 40
        // decrypted bytes the rebuilt frame is 48 + 4 + 40 = 92 bytes, with the new length written
        // little-endian.
        byte[] head = Arrays.copyOf(inputBytes, inputBytes.length - data.length - 4);
        buffer.write(head);
        buffer.writeIntLe(decDataPair.second.length);
        buffer.write(decDataPair.second);
        byte[] allData = buffer.readByteArray();

        if (!response.parse(allData)) {
            return Pair.create(response.getErrorCode(), null);
        }

        return Pair.create(0, response.getTag());
    }

    /**
     * The plaintext is R followed by the identity's bytes in the platform default charset. A
     * 16-byte R and a 16-character ASCII identity, for example, give 32 bytes.
     */
    private Pair<Integer, byte[]> getEncryptR(SM2PublicKey sm2PublicKey, byte[] R, String identity) {
        Buffer buffer = new Buffer();
        buffer.write(R);
        buffer.write(identity.getBytes());
        byte[] rIdentityBytes = buffer.readByteArray();

        // The library writes into a 256-byte buffer and reports the real length in encLen[0],
        // which trims the copy taken below.
        byte[] encData = new byte[256];
        int[] encLen = new int[1];
        int result = XDJACrypto.getInstance().SM2PublicEncrypt(sm2PublicKey, rIdentityBytes, rIdentityBytes.length, encData, encLen);
        // A non-zero library result is returned as the error code, with no data.
        if (result != 0)
            return Pair.create(result, null);

        byte[] encRIdentity = Arrays.copyOf(encData, encLen[0]);
        return Pair.create(0, encRIdentity);
    }

    /**
     * Reads the whole CA certificate asset in 256-byte chunks; context must be non-null. On an
     * IOException the trace is printed and whatever was read, possibly nothing, is returned.
     */
    private byte[] readRootCertFromAssets() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        BufferedInputStream bin = null;
        try {
            bin = new BufferedInputStream(context.getAssets().open("SubCa_sm2.cer"));
            byte[] buffer = new byte[256];
            int len;
            while ((len = bin.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bin != null)
                try {
                    bin.close();
                } catch (IOException ignored) {
                }
        }
        return out.toByteArray();
    }

    /**
     * Returns the cached key at once when cert equals the last verified certificate. Otherwise it
     * verifies cert against the CA certificate (-10007 on failure), reads the certificate info
     * (-10008 on failure) and builds a 256-bit SM2 key, with x from the first 32 bytes and y from
     * the next 32.
     */
    private Pair<Integer, SM2PublicKey> verifyCertAndGetPubKey(byte[] cert) {
        synchronized (NetRespository.class) {
            // On the first call rightCert is still null, so the comparison is false and full
            // verification runs.
            if (Arrays.equals(cert, rightCert)) {
                if (sm2PubKey != null)
                    return Pair.create(0, sm2PubKey);
            }
        }
        byte[] rootCertBytes = readRootCertFromAssets();    //获取系统中ca证书
        // The lock is not held during verification. Two threads may both verify the same
        // certificate, and the later one simply writes the same values into the cache.
        int verifyCertResult = XDJACrypto.getInstance().CaVerifyUerCert(rootCertBytes, rootCertBytes.length, cert, cert.length);  //校验服务器证书
        if (verifyCertResult != 0) {
            return Pair.create(-10007, null);
        }

        XCT_CERT_INFO info = new XCT_CERT_INFO();
        int verifyCertInfoResult = XDJACrypto.getInstance().GetCertInfo(cert, cert.length, info);
        if (verifyCertInfoResult != 0)
            return Pair.create(-10008, null);

        byte[] pubKey;
        // Key data is brought to 64 bytes. A 65-byte key loses its first byte, a 64-byte key is
        // taken as is, and a 63-byte key gets one leading zero, landing in positions 1 to 63. Any
        // other length is rejected with -10008.
        if (info.pubkey_len == 65) {
            pubKey = Arrays.copyOfRange(info.pubkey, 1, 65);
        } else if (info.pubkey_len == 64) {
            pubKey = Arrays.copyOf(info.pubkey, 64);
        } else if (info.pubkey_len == 63) {
            pubKey = new byte[64];
            System.arraycopy(info.pubkey, 0, pubKey, 1, 63);
        } else {
            return Pair.create(-10008, null);
        }
        SM2PublicKey sm2PublicKey = new SM2PublicKey();
        sm2PublicKey.bits = 256;
        System.arraycopy(pubKey, 0, sm2PublicKey.x, 0, 32);
        System.arraycopy(pubKey, 32, sm2PublicKey.y, 0, 32);

        synchronized (NetRespository.class) {
            // cert is copied, so later changes to the caller's array cannot alter the cached copy
            // used in the equality check.
            rightCert = Arrays.copyOf(cert, cert.length);
            sm2PubKey = sm2PublicKey;
        }
        return Pair.create(0, sm2PublicKey);
    }

    /**
     * Formats the server address as "ip=<ip>#port=<port>#", zero-pads it to a multiple of 16 bytes
     * and encrypts it with SM4New under the getFlag key. The output buffer is the same length as
     * the padded input. Returns null when the library returns non-zero.
     */
    private byte[] getConfigStr(String ip, int port) {
        String configStr = String.format(Locale.getDefault(), "ip=%s#port=%d#", ip, port);
        byte[] configBytes = configStr.getBytes();
        configBytes = dataFill(configBytes);
        byte[] encBytes = new byte[configBytes.length];
        byte[] flag = getFlag();

        int result = XDJACrypto.getInstance().SM4New(flag, 1, configBytes, configBytes.length, encBytes, null);
        Log.e("VhsmInit", "config enc fail ret: " + result);
        if (result == 0) {
            return encBytes;
        }
        return null;
    }

    /**
     * Pads the IMEI the same way as getConfigStr, but the key is the caller's string bytes and SM4
     * is called instead of SM4New. Returns null on a non-zero library result.
     */
    private byte[] getIMEIConfigStr(String key, String imei) {
        byte[] imeiBytes = imei.getBytes();
        imeiBytes = dataFill(imeiBytes);
        byte[] encBytes = new byte[imeiBytes.length];
        byte[] flag = key.getBytes();

        int result = XDJACrypto.getInstance().SM4(flag, 1, imeiBytes, imeiBytes.length, encBytes, null);
        Log.e("IMEIConfig", "config enc fail ret: " + result);
        if (result == 0) {
            return encBytes;
        }
        return null;
    }

    /**
     * Zero-pads to the next multiple of 16, the SM4 block size. A 22-byte input gives 22 % 16 = 6,
     * so 10 bytes of padding and a length of 32. An input whose length is already a multiple,
     * including an empty one, is returned as the same array.
     */
    private byte[] dataFill(byte[] data) {
        int baseLen = 16;
        int lastDataLen = data.length % baseLen;
        if (lastDataLen == 0)
            return data;

        int padding = baseLen - lastDataLen;
        int newLen = data.length + padding;

        byte[] newBytes = new byte[newLen];
        Arrays.fill(newBytes, (byte) 0);
        System.arraycopy(data, 0, newBytes, 0, data.length);
        return newBytes;
    }

    /**
     * Appends the numbers 1 through 8 twice, giving 16 single-digit characters and so 16 bytes,
     * the key length SM4 uses.
     */
    private byte[] getFlag() {
        int len = 8;

        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 1; i <= len; i++) {
            stringBuilder.append(i);
        }
        for (int i = 1; i <= len; i++) {
            stringBuilder.append(i);
        }

        return stringBuilder.toString().getBytes();
    }

    /**
     * Drops the shared socket reference without closing it, so the next main-server call connects
     * and runs the handshake afresh. The old key stays until that handshake replaces it.
     */
    public static void setSocketToNull() {
        socket = null;
    }

    /**
     * Main-server exchange. With no shared socket it connects and runs the handshake, keeping the
     * socket and R as the session for later calls. The request data is then encrypted with the
     * key, framed and sent, and the reply payload is decrypted and spliced back into the frame for
     * parsing. A parse failure returns the response's own error code with no response object.
     */
    private <T extends Request, S extends Response> Pair<Integer, S> sslConnectSend(String sn, T request, S response) {
        if (socket == null) {
            socket = netManager.getSocket();
            if (socket == null)
                return Pair.create(-10005, null);

            Pair<Integer, byte[]> sslConnectPair = sslConnect(socket, sn);  //SSL握手
            // A failed handshake closes the new socket and clears the field, so the next call
            // starts again from scratch.
            if (sslConnectPair.first != 0) {
                try {
                    socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                socket = null;
                return Pair.create(sslConnectPair.first, null);
            }
            key = sslConnectPair.second;
        }
        // A socket with no key cannot be used, so the field is cleared and -10005 returned; the
        // next call will connect again.
        if (key == null) {
            socket = null;
            return Pair.create(-10005, null);
        }

        Pair<Integer, byte[]> encDataPair = EncDecData.encData(key, request.getData());     //加密请求数据
        if (encDataPair.first != 0) {
            return Pair.create(encDataPair.first, null);
        }

        byte[] sourceData = request.toBytesUseEncData(encDataPair.second);   //发送请求
        byte[] responseData = netManager.send(socket, sourceData);
        byte[] rspData = response.getOnlyData(responseData);
        // A missing payload is taken as a dead connection. The socket is closed and cleared, and
        // the whole exchange is retried once on a new connection.
        if (rspData == null) {
            try {
                if (socket != null)
                    socket.close();
                socket = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
            return sslConnectSendAgain(sn, request, response);
        }

        Pair<Integer, byte[]> decDataPair = EncDecData.decData(key, rspData);
        if (decDataPair.first != 0) {
            return Pair.create(decDataPair.first, null);
        }

        Buffer buffer = new Buffer();
        // Same frame rebuild as in sendR, using the session key's decrypted payload.
        byte[] head = Arrays.copyOf(responseData, responseData.length - rspData.length - 4);
        buffer.write(head);
        buffer.writeIntLe(decDataPair.second.length);
        buffer.write(decDataPair.second);
        byte[] allResponseData = buffer.readByteArray();

        if (!response.parse(allResponseData)) {
            return Pair.create(response.getErrorCode(), null);
        }

        return Pair.create(0, response);
    }

    /**
     * Single retry for sslConnectSend. It opens a fresh socket, runs the handshake and stores the
     * new key, then repeats the encrypt, send, decrypt and parse steps. A missing payload now ends
     * in -10001 instead of another retry, and the finally block closes the socket on every path,
     * success included.
     */
    private <T extends Request, S extends Response> Pair<Integer, S> sslConnectSendAgain(String sn, T request, S response) {
        try {
            socket = netManager.getSocket();
            if (socket == null)
                return Pair.create(-10005, null);

            Pair<Integer, byte[]> sslConnectPair = sslConnect(socket, sn);  //SSL握手
            if (sslConnectPair.first != 0) {
                return Pair.create(sslConnectPair.first, null);
            }
            key = sslConnectPair.second;
            if (key == null) {
                return Pair.create(-10005, null);
            }

            Pair<Integer, byte[]> encDataPair = EncDecData.encData(key, request.getData());     //加密请求数据
            if (encDataPair.first != 0) {
                return Pair.create(encDataPair.first, null);
            }

            byte[] sourceData = request.toBytesUseEncData(encDataPair.second);   //发送请求
            byte[] responseData = netManager.send(socket, sourceData);
            byte[] rspData = response.getOnlyData(responseData);
            if (rspData == null) {
                return Pair.create(-10001, null);
            }

            Pair<Integer, byte[]> decDataPair = EncDecData.decData(key, rspData);
            if (decDataPair.first != 0) {
                return Pair.create(decDataPair.first, null);
            }

            Buffer buffer = new Buffer();
            byte[] head = Arrays.copyOf(responseData, responseData.length - rspData.length - 4);
            buffer.write(head);
            buffer.writeIntLe(decDataPair.second.length);
            buffer.write(decDataPair.second);
            byte[] allResponseData = buffer.readByteArray();

            if (!response.parse(allResponseData)) {
                return Pair.create(response.getErrorCode(), null);
            }

        } finally {
            try {
                if (socket != null) {
                    socket.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return Pair.create(0, response);
    }

    /**
     * Support-server exchange on a local socket with a local key, so it never touches the shared
     * main-server session. It runs its own handshake on each call and closes the socket in
     * finally. Any exception inside becomes -10001, and a missing payload does too, since there is
     * no retry.
     */
    private <T extends Request, S extends Response> Pair<Integer, S> supportSSLConnectSend(String sn, T request, S response) {
        Socket socket = null;
        try {
            socket = netManager.getSupportSocket();
            if (socket == null)
                return Pair.create(-10005, null);

            Pair<Integer, byte[]> sslConnectPair = sslConnect(socket, sn);  //SSL握手
            if (sslConnectPair.first != 0) {
                return Pair.create(sslConnectPair.first, null);
            }
            // This key shadows the static session key and lives only for this call.
            final byte[] key = sslConnectPair.second;
            if (key == null) {
                return Pair.create(-10005, null);
            }

            Pair<Integer, byte[]> encDataPair = EncDecData.encData(key, request.getData());     //加密请求数据
            if (encDataPair.first != 0) {
                return Pair.create(encDataPair.first, null);
            }

            byte[] sourceData = request.toBytesUseEncData(encDataPair.second);   //发送请求
            byte[] responseData = netManager.send(socket, sourceData);
            byte[] rspData = response.getOnlyData(responseData);
            if (rspData == null) {
                return Pair.create(-10001, null);
            }

            Pair<Integer, byte[]> decDataPair = EncDecData.decData(key, rspData);
            if (decDataPair.first != 0) {
                return Pair.create(decDataPair.first, null);
            }

            Buffer buffer = new Buffer();
            byte[] head = Arrays.copyOf(responseData, responseData.length - rspData.length - 4);
            buffer.write(head);
            buffer.writeIntLe(decDataPair.second.length);
            buffer.write(decDataPair.second);
            byte[] allResponseData = buffer.readByteArray();

            if (!response.parse(allResponseData)) {
                return Pair.create(response.getErrorCode(), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return Pair.create(-10001, null);
        } finally {
            try {
                if (socket != null) {
                    socket.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return Pair.create(0, response);
    }

    /**
     * Handshake over the given socket in three steps: fetch the certificate, verify it and take
     * its SM2 key, then send a fresh R bound to sn. Errors from these steps pass through
     * unchanged.
     */
    private Pair<Integer, byte[]> sslConnect(Socket socket, String sn) {
        Pair<Integer, byte[]> getSSLCertPair = getSSLCert(socket);
        if (getSSLCertPair.first != 0) {
            return Pair.create(getSSLCertPair.first, null);
        }

        byte[] cert = getSSLCertPair.second;
        Pair<Integer, SM2PublicKey> verifyCertAndGetPubKey = verifyCertAndGetPubKey(cert); //校验证书并导出SM2公钥
        if (verifyCertAndGetPubKey.first != 0) {
            return Pair.create(verifyCertAndGetPubKey.first, null);
        }

        SM2PublicKey sm2PublicKey = verifyCertAndGetPubKey.second;

        // R is drawn fresh for every handshake, so each connection gets its own session key.
        byte[] R = RandomUtil.getRandomFromDevRandom(16);   //获取R
        Pair<Integer, byte[]> sendRPair = sendR(socket, sm2PublicKey, R, sn);
        if (sendRPair.first != 0) {
            return Pair.create(sendRPair.first, null);
        }

        // The tag is decoded with the default charset. Only the exact text "success" makes R the
        // returned session key; any other tag gives -10009.
        String StringR = new String(sendRPair.second);
        if (StringR.equals("success")) { //发送R是否成功
            return Pair.create(0, R);
        } else {
            return Pair.create(-10009, null);
        }
    }

}
