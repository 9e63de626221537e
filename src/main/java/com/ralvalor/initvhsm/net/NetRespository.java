/*
 * Client-side network layer that runs each device-management request (device query, registration,
 * init and re-init, unlock, PIN reset, applications, verification codes, person binding) over a
 * new socket with its own handshake. Each request method builds a request/response pair and hands
 * it to sslConnectSend, which opens a socket and runs sslConnect: it fetches the server
 * certificate, verifies it against the bundled root certificate, SM2-encrypts a fresh 16-byte key
 * plus the SN and expects "success". It then encrypts the request body with that key, decrypts the
 * reply and parses it. Results are negative error codes or Pair<code, value> whose value is null
 * whenever the code is not 0. Init-style calls also write returned data to local files and
 * broadcast the outcome, and the verified server certificate and key are cached in static fields
 * shared by every instance.
 */
package com.ralvalor.initvhsm.net;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.ralvalor.crypto.XDJACrypto;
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
import com.ralvalor.initvhsm.net.bean.business.ApplyStatus;
import com.ralvalor.initvhsm.net.bean.request.BindPersonRequest;
import com.ralvalor.initvhsm.net.bean.request.GetCodeRequest;
import com.ralvalor.initvhsm.net.bean.request.GetIMEIRequest;
import com.ralvalor.initvhsm.net.bean.request.GetSSLCertRequest;
import com.ralvalor.initvhsm.net.bean.request.GetVerifyTypeRequest;
import com.ralvalor.initvhsm.net.bean.request.InitRequest;
import com.ralvalor.initvhsm.net.bean.request.NewRegisterRequest;
import com.ralvalor.initvhsm.net.bean.request.PersonImportRequest;
import com.ralvalor.initvhsm.net.bean.request.PersonRegistRequest;
import com.ralvalor.initvhsm.net.bean.request.QueryApplyStatusRequest;
import com.ralvalor.initvhsm.net.bean.request.QueryDeviceRequest;
import com.ralvalor.initvhsm.net.bean.request.ReInitApplyRequest;
import com.ralvalor.initvhsm.net.bean.request.ReInitByCodeRequest;
import com.ralvalor.initvhsm.net.bean.request.ReInitRequest;
import com.ralvalor.initvhsm.net.bean.request.RegisterRequest;
import com.ralvalor.initvhsm.net.bean.request.RejectRequest;
import com.ralvalor.initvhsm.net.bean.request.Request;
import com.ralvalor.initvhsm.net.bean.request.ResetPinApplyRequest;
import com.ralvalor.initvhsm.net.bean.request.ResetPinByCodeRequest;
import com.ralvalor.initvhsm.net.bean.request.ResetPinRequest;
import com.ralvalor.initvhsm.net.bean.request.SendRRequest;
import com.ralvalor.initvhsm.net.bean.request.UnlockApplyRequest;
import com.ralvalor.initvhsm.net.bean.request.UnlockByCodeRequest;
import com.ralvalor.initvhsm.net.bean.request.UnlockRequest;
import com.ralvalor.initvhsm.net.bean.request.VerifyCodeRequest;
import com.ralvalor.initvhsm.net.bean.response.BindPersonResponse;
import com.ralvalor.initvhsm.net.bean.response.GetCodeReponse;
import com.ralvalor.initvhsm.net.bean.response.GetIMEIResponse;
import com.ralvalor.initvhsm.net.bean.response.GetSSLCertResponse;
import com.ralvalor.initvhsm.net.bean.response.GetVerifyTypeResponse;
import com.ralvalor.initvhsm.net.bean.response.InitResponse;
import com.ralvalor.initvhsm.net.bean.response.NewRegisterResponse;
import com.ralvalor.initvhsm.net.bean.response.PersonImportResponse;
import com.ralvalor.initvhsm.net.bean.response.PersonRegistResponse;
import com.ralvalor.initvhsm.net.bean.response.QueryApplyStatusResponse;
import com.ralvalor.initvhsm.net.bean.response.QueryDeviceResponse;
import com.ralvalor.initvhsm.net.bean.response.ReInitApplyResponse;
import com.ralvalor.initvhsm.net.bean.response.ReInitByCodeResponse;
import com.ralvalor.initvhsm.net.bean.response.ReInitResponse;
import com.ralvalor.initvhsm.net.bean.response.RegisterResponse;
import com.ralvalor.initvhsm.net.bean.response.RejectResponse;
import com.ralvalor.initvhsm.net.bean.response.ResetPinApplyResponse;
import com.ralvalor.initvhsm.net.bean.response.ResetPinByCodeResponse;
import com.ralvalor.initvhsm.net.bean.response.ResetPinResponse;
import com.ralvalor.initvhsm.net.bean.response.Response;
import com.ralvalor.initvhsm.net.bean.response.SendRResponse;
import com.ralvalor.initvhsm.net.bean.response.UnlockApplyResponse;
import com.ralvalor.initvhsm.net.bean.response.UnlockByCodeResponse;
import com.ralvalor.initvhsm.net.bean.response.UnlockResponse;
import com.ralvalor.initvhsm.net.bean.response.VerifyCodeResponse;
import com.ralvalor.initvhsm.utils.EncDecData;
import com.ralvalor.initvhsm.utils.FileUtil;
import com.ralvalor.initvhsm.utils.LogUtil;
import com.ralvalor.initvhsm.utils.NetVhsmFileUtil;
import com.ralvalor.mcinitvhsm.utils.RandomUtil;
import com.ralvalor.initvhsm.utils.VHSMBroadcast;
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
 * 网络访问层
 */
public class NetRespository {
    public static final String TAG = "NetTag";
    private Context context;
    private NetManager netManager;

    /**
     * Cached public key of the last server certificate that passed verification; read and written
     * only under the NetRespository.class lock in verifyCertAndGetPubKey and shared by every
     * instance, so a later handshake whose certificate bytes equal rightCert skips
     * root-certificate verification.
     */
    private static SM2PublicKey sm2PubKey;
    /**
     * Copy of the certificate bytes that produced sm2PubKey; compared byte-for-byte with each
     * newly received certificate, and replaced in the same synchronized block as sm2PubKey so the
     * two belong to one certificate.
     */
    private static byte[] rightCert;

    /**
     * Leaves context and netManager null; only the static file helpers use it, and they call just
     * getConfigStr and getIMEIConfigStr, which touch neither field.
     */
    private NetRespository() {
    }
    /**
     * NetManager is bound to this ip and port here, so every request of this instance goes to that
     * server; a socket is taken from it once per request in sslConnectSend.
     */
    private NetRespository(Context context, String ip, int port) {
        this.context = context;
        netManager = NetManager.create(context, ip, port);
    }

    /**
     * 调用函数NetRespository.create(this,IP,Port)，获取NetRespository的实例。
     */
    public static NetRespository create(Context context, String ip, int port) {
        // Fails fast with NullPointerException instead of an error code, unlike the request
        // methods; port is not checked, so any int reaches NetManager.create.
        if (context == null || TextUtils.isEmpty(ip)) {
            throw new NullPointerException("Param is null!");
        }
        // LogUtil receives the context as a static side effect of every create call, before the
        // instance is built.
        LogUtil.setContext(context);
        return new NetRespository(context, ip, port);
    }

    /**
     * 调用函数NetRespository.queryDevice(SN)，根据设备SN，获取设备配置信息(DeviceInfo)。
     *
     *
     * @param sn    设备SN
     * @return      函数执行结果：<result, DeviceInfo>
     *          result结果值：
     *              0       成功       获取到设备信息
     *              -10001  返回异常   可能sslConnect/sendR运算异常
     *              -10003  参数异常   参数中存在NULL
     *              -10005  网络异常   与服务器连接异常
     *              -10006  服务器异常  服务器返回错误
     *              -10007  证书异常   服务器证书验证失败/非服务器证书
     *          DeviceInfo 设备信息   result为0时才可使用
     */
    public Pair<Integer, DeviceInfo> queryDevice(String sn) {
        if (TextUtils.isEmpty(sn)) {
            return Pair.create(-10003, null);
        }
        QueryDeviceRequest queryDeviceRequest = new QueryDeviceRequest(sn);
        QueryDeviceResponse queryDeviceResponse = new QueryDeviceResponse();
        Pair<Integer, QueryDeviceResponse> ret
                = sslConnectSend(sn, queryDeviceRequest, queryDeviceResponse);

        // 返回异常(如sslConnect/sendR运算异常)
        if (ret.first != 0) {
            return Pair.create(ret.first, null);
        }

        // On code 0 sslConnectSend returns the same response object it was given, so queryResult
        // is queryDeviceResponse filled in by its parse, and deviceInfo comes from that parse.
        QueryDeviceResponse queryResult = ret.second;
        return Pair.create(0, queryResult.deviceInfo);
    }

    /**
     * 调用函数NetRespository.registerInfo(RegisterInfo)，进行设备注册。
     * @param info  设备注册信息。
     * @return  注册结果：
     *          0       成功       注册成功
     *          -10001  返回异常   可能sslConnect/sendR运算异常
     *          -10002  注册失败   注册业务失败，如设备已注册等。
     *          -10003  参数异常   参数中存在NULL
     *          -10005  网络异常   与服务器连接异常
     *          -10007  证书异常   服务器证书验证失败/非服务器证书
     */
    public int registerInfo(RegisterInfo info){
        if(info == null ){
            return -10003;
        }
        RegisterRequest registerRequest = new RegisterRequest(info);
        RegisterResponse registerResponse = new RegisterResponse();
        // The SN passed here is the one placed in the handshake's SM2 block; the registration data
        // travels in the request body encrypted under the negotiated key. Only the status code is
        // returned and the parsed response is dropped.
        Pair<Integer, RegisterResponse> registerResponsePair = sslConnectSend(info.sn, registerRequest, registerResponse);
        return registerResponsePair.first;
    }

    /**
     * 接口描述：    设备注册
     * 调用函数NetRespository.registerInfo(DeviceInformation,Person)，进行设备注册。
     * @param deviceInformation  设备数据
     * @param person             用户数据
     * @return  注册结果：
     *          0       成功       注册成功
     *          -10001  返回异常   可能sslConnect/sendR运算异常
     *          -10002  注册失败   注册业务失败，如设备已注册等。
     *          -10003  参数异常   参数中存在NULL
     *          -10005  网络异常   与服务器连接异常
     *          -10007  证书异常   服务器证书验证失败/非服务器证书
     */
    public int registerInfo(DeviceInformation deviceInformation,Person person){
        if(deviceInformation == null || person == null){
            return -10003;
        }
        // Device and person data are wrapped into one RegistParas so NewRegisterRequest carries
        // both, while the device's own sn drives the handshake.
        RegistParas registParas = new RegistParas();
        registParas.device = deviceInformation;
        registParas.person = person;
        NewRegisterRequest registerRequest = new NewRegisterRequest(registParas);
        NewRegisterResponse registerResponse = new NewRegisterResponse();
        Pair<Integer, NewRegisterResponse> registerResponsePair = sslConnectSend(deviceInformation.sn, registerRequest, registerResponse);
        return registerResponsePair.first;
    }

    /**
     * 调用函数NetRespository.init(sn)，完成设备初始化，初始化结果的文件自动写入本地。
     * 初始化请求和初始化响应并不包含业务数据，而是接口流程数据和调用按口使用的数据文件（如随机数，加密机句柄文件)。
     *
     * @param sn    设备SN
     * @return  初始化结果：
     *          0       成功       获取到设备信息
     *          -10001  返回异常   可能sslConnect/sendR/响应数据内容运算异常
     *          -10003  参数异常   参数中存在NULL
     *          -10004  文件异常   生成随机数文件异常/写入随机数文件异常/写入加密机句柄托管文件异常。
     *          -10005  网络异常   与服务器连接异常
     *          -10007  证书异常   服务器证书验证失败/非服务器证书
     *          -10009  加密异常   加密请求返回异常
     */
    public int init(String sn) {
        // init, reInit, initDirct and reInitByCode differ only in the request type; initPri does
        // the network call and all file handling for each of them.
        InitRequest initRequest = new InitRequest(sn);
        InitResponse initResponse = new InitResponse();
        return initPri(sn, initRequest, initResponse);
    }


    /**
     * 调用函数NetRespository.reInit(sn)，完成重新初始化。
     * @param sn    设备SN
     * @return  初始化结果：
     *          0       成功       获取到设备信息
     *          -10001  返回异常   可能sslConnect/sendR/响应数据内容运算异常
     *          -10003  参数异常   参数中存在NULL
     *          -10004  文件异常   写入随机数文件异常/写入加密机句柄托管文件异常
     *          -10005  网络异常   与服务器连接异常
     *          -10006  服务器异常  可能业务错误，服务器返回错误等
     *          -10007  证书异常   服务器证书验证失败/非服务器证书
     *          -10009  加密异常   加密请求返回异常
     */
    public int reInit(String sn) {
        ReInitRequest initRequest = new ReInitRequest(sn);
        ReInitResponse initResponse = new ReInitResponse();
        return initPri(sn, initRequest, initResponse);
    }

    /**
     * 初始化接口
     * 调用函数NetRespository.initDirct(sn, personImportInfo)，完成设备初始化，初始化结果的文件自动写入本地。
     * 初始化请求和初始化响应并不包含业务数据，而是接口流程数据和调用按口使用的数据文件（如随机数，加密机句柄文件)。
     *
     * @param sn    设备SN
     * @param personImportInfo  导入的人员信息
     * @return  初始化结果：
     *          0       成功       获取到设备信息
     *          -10001  返回异常   可能sslConnect/sendR/响应数据内容运算异常
     *          -10003  参数异常   参数中存在NULL
     *          -10004  文件异常   生成随机数文件异常/写入随机数文件异常/写入加密机句柄托管文件异常。
     *          -10005  网络异常   与服务器连接异常
     *          -10007  证书异常   服务器证书验证失败/非服务器证书
     *          -10009  加密异常   加密请求返回异常
     */
    public int initDirct(String sn,PersonImportInfo personImportInfo){
        PersonImportRequest initRequest = new PersonImportRequest(personImportInfo);
        PersonImportResponse initResponse = new PersonImportResponse();
        // PersonImportResponse is accepted where an InitResponse is expected, so its payload is
        // read through the same getRandData, getWboxData, getKdatData and getDonaData accessors.
        // personImportInfo itself is not checked; only sn and context are validated, inside
        // initPri.
        return initPri(sn, initRequest, initResponse);
    }

    /**
     * 初始化结果处理
     */
    private int initPri(String sn, Request initRequest, InitResponse initResponse) {
        // Returns -10003 before any network traffic or file change when sn is empty or the
        // instance has no context.
        if (TextUtils.isEmpty(sn) || context == null) {
            Log.e(TAG, "deviceId is null!");
            return -10003;
        }

        // Four output files: random data, wbox, kdat and the server config; only the first three
        // are removed again by delAllInitFile.
        File randFile = NetVhsmFileUtil.getRandFile(context.getApplicationContext());
        File wboxFile = NetVhsmFileUtil.getWboxFile(context.getApplicationContext());
        File kdatFile = NetVhsmFileUtil.getKdatFile(context.getApplicationContext());
        File configFile = NetVhsmFileUtil.getInitConfigFile(context.getApplicationContext());

        // A failed request also deletes any rand, wbox and kdat files left from an earlier
        // successful init and broadcasts -1, so after a failed reInit the device has no init data
        // files.
        Pair<Integer, InitResponse> ret = sslConnectSend(sn, initRequest, initResponse);
        if (ret.first != 0) {
            delAllInitFile(context);
            return ret.first;
        }

        InitResponse initRes = ret.second;

        // Files are written in the fixed order rand, wbox, kdat, config; the first non-zero write
        // result stops the sequence, deletes the three data files and is mapped to -10004.
        // Example: if the kdat write fails, rand and wbox were already written and are deleted
        // again.
        int writeRet = FileUtil.writeToFile(randFile, initRes.getRandData());

        if (writeRet != 0) {
            delAllInitFile(context);
            return -10004;
        }

        writeRet = FileUtil.writeToFile(wboxFile, initRes.getWboxData());
        if (writeRet != 0) {
            delAllInitFile(context);
            return -10004;
        }
        writeRet = FileUtil.writeToFile(kdatFile, initRes.getKdatData());
        if (writeRet != 0) {
            delAllInitFile(context);
            return -10004;
        }

        // initVhsmlibFile leaves this file read-only, so it is deleted before it is written again.
        configFile.delete();
        // The config payload from the server replaces the file initVhsmlibFile wrote locally; if
        // this write fails, delAllInitFile does not touch the config file.
        writeRet = FileUtil.writeToFile(configFile, initRes.getDonaData());
        if (writeRet != 0) {
            delAllInitFile(context);
            return -10004;
        }

        // Success is broadcast with 0 only after all four files are written; every failure path
        // after the parameter check goes through delAllInitFile, which broadcasts -1.
        VHSMBroadcast.sendVHSMBrocast(context, 0);
        return 0;
    }

    /**
     * 删除初始化生成的文件
     */
    private void delAllInitFile(Context context) {
        // Deletes only rand, wbox and kdat; delete results are ignored, so missing files are not
        // an error.
        File randFile = NetVhsmFileUtil.getRandFile(context.getApplicationContext());
        File wboxFile = NetVhsmFileUtil.getWboxFile(context.getApplicationContext());
        File kdatFile = NetVhsmFileUtil.getKdatFile(context.getApplicationContext());

        if (randFile != null) {
            randFile.delete();
        }

        if (wboxFile != null) {
            wboxFile.delete();
        }

        if (kdatFile != null) {
            kdatFile.delete();
        }

        // The -1 broadcast is sent on every call, whether or not any file existed.
        VHSMBroadcast.sendVHSMBrocast(context, -1);
    }

    /**
     * 调用函数NetRespository.reInitApply(sn)，申请进行设备重新初始化。
     * @param sn    设备SN
     * @return  申请请求结果：
     *          0       成功      提交申请成功
     *          -10001  返回异常   可能sslConnect/sendR/响应数据内容运算异常
     *          -10003  参数异常   参数中存在NULL
     *          -10005  网络异常   与服务器连接异常
     *          -10006  服务器异常  可能业务错误，服务器返回错误等
     *          -10007  证书异常   服务器证书验证失败/非服务器证书
     *          -10009  加密异常   加密请求返回异常
     */
    public int reInitApply(String sn) {
        if (TextUtils.isEmpty(sn)) {
            Log.e(TAG, "deviceId is null!");
            return -10003;
        }

        ReInitApplyRequest reInitApplyRequest = new ReInitApplyRequest(sn);
        ReInitApplyResponse reInitApplyResponse = new ReInitApplyResponse();
        Pair<Integer, ReInitApplyResponse> ret = sslConnectSend(sn, reInitApplyRequest, reInitApplyResponse);
        return ret.first;
    }

    /**
     * 调用函数NetRespository.queryApplyStatus(sn)，获取设备各项申请业务的状态。
     * @param sn    设备SN
     * @return  申请请求结果
     *          0       成功      提交申请成功
     *          -10001  返回异常   可能sslConnect/sendR/响应数据内容运算异常
     *          -10003  参数异常   参数中存在NULL
     *          -10005  网络异常   与服务器连接异常
     *          -10006  服务器异常  可能业务错误，服务器返回错误等
     *          -10007  证书异常   服务器证书验证失败/非服务器证书
     *          -10009  加密异常   加密请求返回异常
     *          ArrayList<TypeStatus> TypeStatus的定义如下：
     *          1: 设备注册申请     2: 重新初始化申请
     *          3: 解锁申请         4: 忘记密码申请
     *          5：个人注册申请
     *          申请状态：
     *              0：未申请
     *              1：申请中
     *              2：申请失败
     *              3：申请成功
     */
    public Pair<Integer, ArrayList<TypeStatus>> queryApplyStatus(String sn) {
        if (TextUtils.isEmpty(sn)) {
            return Pair.create(-10003, null);
        }

        QueryApplyStatusRequest queryApplyStatusRequest = new QueryApplyStatusRequest(sn);
        QueryApplyStatusResponse queryApplyStatusResponse = new QueryApplyStatusResponse();
        Pair<Integer, QueryApplyStatusResponse> ret
                = sslConnectSend(sn, queryApplyStatusRequest, queryApplyStatusResponse);

        // 返回异常(如sslConnect/sendR运算异常)
        if (ret.first != 0) {
            return Pair.create(ret.first, null);
        }

        QueryApplyStatusResponse queryResult = ret.second;
        return Pair.create(0, queryResult.getTypeStatusList());
    }

    /**
     * 调用函数NetRespository.queryApplyStatusNew(sn)，获取设备各项申请业务的状态。
     * @param sn    设备SN
     * @return  申请请求结果
     *          0       成功      提交申请成功
     *          -10001  返回异常   可能sslConnect/sendR/响应数据内容运算异常
     *          -10003  参数异常   参数中存在NULL
     *          -10005  网络异常   与服务器连接异常
     *          -10006  服务器异常  可能业务错误，服务器返回错误等
     *          -10007  证书异常   服务器证书验证失败/非服务器证书
     *          -10009  加密异常   加密请求返回异常
     *          ApplyStatus
     *          申请状态：
     *              0：未申请
     *              1：申请中
     *              2：申请失败
     *              3：申请成功
     */
    public Pair<Integer, ApplyStatus> queryApplyStatusNew(String sn) {
        if (TextUtils.isEmpty(sn)) {
            return Pair.create(-10003, null);
        }

        QueryApplyStatusRequest queryApplyStatusRequest = new QueryApplyStatusRequest(sn);
        QueryApplyStatusResponse queryApplyStatusResponse = new QueryApplyStatusResponse();
        Pair<Integer, QueryApplyStatusResponse> ret
                = sslConnectSend(sn, queryApplyStatusRequest, queryApplyStatusResponse);

        // 返回异常(如sslConnect/sendR运算异常)
        if (ret.first != 0) {
            return Pair.create(ret.first, null);
        }

        QueryApplyStatusResponse queryResult = ret.second;
        ApplyStatus applyStatus = new ApplyStatus();
        // Each entry's type selects which ApplyStatus field gets its status; types outside 1 to 5
        // are ignored, fields with no matching entry keep the values ApplyStatus was built with,
        // and a repeated type keeps the last entry's status. Example: entries (2,1) and (3,3) set
        // reInitApply to 1 and unlockApply to 3.
        for (TypeStatus typeStatus : queryResult.getTypeStatusList()) {
            switch (typeStatus.type) {
                case 1:
                    applyStatus.deviceRegisterApply = typeStatus.status;
                    break;
                case 2:
                    applyStatus.reInitApply = typeStatus.status;
                    break;
                case 3:
                    applyStatus.unlockApply = typeStatus.status;
                    break;
                case 4:
                    applyStatus.forgetPinApply = typeStatus.status;
                    break;
                case 5:
                    applyStatus.persionRegisterApply = typeStatus.status;;
                    break;
            }
        }
        return Pair.create(0, applyStatus);
    }

    /**
     * 调用函数NetRespository.unlockApply(sn)，申请进行设备解锁。
     * @param sn    设备SN
     * @return  申请请求结果：
     *          0       成功      提交申请成功
     *          -10001  返回异常   可能sslConnect/sendR/响应数据内容运算异常
     *          -10003  参数异常   参数中存在NULL
     *          -10005  网络异常   与服务器连接异常
     *          -10006  服务器异常  可能业务错误，服务器返回错误等
     *          -10007  证书异常   服务器证书验证失败/非服务器证书
     *          -10009  加密异常   加密请求返回异常
     */
    public int unlockApply(String sn) {
        // There is no local check on sn here; the only result is the status code from
        // sslConnectSend.
        UnlockApplyRequest request = new UnlockApplyRequest(sn);
        UnlockApplyResponse response = new UnlockApplyResponse();
        Pair<Integer, UnlockApplyResponse> ret = sslConnectSend(sn, request, response);
        return ret.first;
    }

    /**
     * 调用函数NetRespository.unlock(sn)，进行设备解锁，解锁Key将自动写入本地文件。
     * @param sn    设备SN。
     * @return  申请请求结果：
     *          0       成功      提交申请成功
     *          -10001  返回异常   可能sslConnect/sendR/响应数据内容运算异常
     *          -10003  参数异常   参数中存在NULL
     *          -10004  文件异常   写入Key文件异常(立即)/写入随机数文件异常/写入加密机句柄托管文件异常。
     *          -10005  网络异常   与服务器连接异常
     *          -10006  服务器异常  可能业务错误，服务器返回错误等
     *          -10007  证书异常   服务器证书验证失败/非服务器证书
     *          -10009  加密异常   加密请求返回异常
     */
    public int unlock(String sn) {
        UnlockRequest request = new UnlockRequest(sn);
        UnlockResponse response = new UnlockResponse();
        Pair<Integer, UnlockResponse> ret = sslConnectSend(sn, request, response);
        if (ret.first != 0) {
            return ret.first;
        }
        UnlockResponse resp = ret.second;
        // Only the wbox file is rewritten by unlock, while rand and kdat from init stay as they
        // are. A failed write deletes the wbox file and returns FileUtil's error code unchanged.
        File wboxFile = NetVhsmFileUtil.getWboxFile(context.getApplicationContext());
        int errCode = FileUtil.writeToFile(wboxFile, resp.getWbox());
        if (errCode != 0) {
            wboxFile.delete();
        }
        return errCode;
    }

    /**
     * 调用函数NetRespository.resetPinApply(sn)，申请进行设备重置密码。
     * @param sn    设备SN
     * @return  申请请求结果：
     *          0       成功      提交申请成功
     *          -10001  返回异常   可能sslConnect/sendR/响应数据内容运算异常
     *          -10003  参数异常   参数中存在NULL
     *          -10005  网络异常   与服务器连接异常
     *          -10006  服务器异常  可能业务错误，服务器返回错误等
     *          -10007  证书异常   服务器证书验证失败/非服务器证书
     *          -10009  加密异常   加密请求返回异常
     */
    public int resetPinApply(String sn) {
        ResetPinApplyRequest request = new ResetPinApplyRequest(sn);
        ResetPinApplyResponse response = new ResetPinApplyResponse();
        Pair<Integer, ResetPinApplyResponse> ret = sslConnectSend(sn, request, response);
        return ret.first;
    }

    /**
     * 调用函数NetRespository.resetPin(sn)，进行设备重置密码，重置密码Key将自动写入本地文件。
     * @param sn    设备SN。
     * @return  申请请求结果：
     *          0       成功      提交申请成功
     *          -10001  返回异常   可能sslConnect/sendR/响应数据内容运算异常
     *          -10003  参数异常   参数中存在NULL
     *          -10004  文件异常   写入Key文件异常(立即)/写入随机数文件异常/写入加密机句柄托管文件异常。
     *          -10005  网络异常   与服务器连接异常
     *          -10006  服务器异常  可能业务错误，服务器返回错误等
     *          -10007  证书异常   服务器证书验证失败/非服务器证书
     *          -10009  加密异常   加密请求返回异常
     */
    public int resetPin(String sn) {
        ResetPinRequest request = new ResetPinRequest(sn);
        ResetPinResponse response = new ResetPinResponse();
        Pair<Integer, ResetPinResponse> ret = sslConnectSend(sn, request, response);
        if (ret.first != 0) {
            return ret.first;
        }
        ResetPinResponse resp = ret.second;
        // Same wbox handling as unlock: the response's wbox replaces the local file, and a failed
        // write leaves no wbox file behind.
        File wboxFile = NetVhsmFileUtil.getWboxFile(context.getApplicationContext());
        int errCode = FileUtil.writeToFile(wboxFile, resp.getWbox());
        if (errCode != 0) {
            wboxFile.delete();
        }
        return errCode;
    }

    /**
     * 写入加密后的服务器地址配置文件
     * @param context
     * @param ip    服务器IP
     * @param port  服务器端口
     * @return 写文件结果，0为成功
     */
    public static int initVhsmlibFile(Context context, String ip, int port) {
        int ret = 0;
        // A context-less instance is enough because getConfigStr uses neither context nor
        // netManager.
        NetRespository respository = new NetRespository();
        File cfgFile = NetVhsmFileUtil.getInitConfigFile(context);
        if (cfgFile == null) {
            Log.e("VhsmInit", "config create fail");
            return -10004;
        }

        // The old file is deleted rather than overwritten, because a previous successful call left
        // it read-only.
        if (cfgFile.exists()) {
            cfgFile.delete();
        }

        // configBuf is the SM4 output of the zero-padded "ip=...#port=...#" text, or null when
        // encryption returns non-zero, which is reported as -10004.
        byte[] configBuf = respository.getConfigStr(ip, port);
        if (configBuf == null) {
            Log.e("VhsmInit", "getConfigStr is null");
            return -10004;
        }

        int errCode = FileUtil.writeToFile(cfgFile, configBuf);
        if (errCode != 0) {
            return errCode;
        } else {
            // The file is made read-only only after a successful write; a write error returns
            // FileUtil's code and leaves the file writable.
            cfgFile.setReadOnly();
        }
        return ret;
    }

    /**
     * IMEI号加密文件
     * @param context
     * @param superKey  加密IMEI使用的密钥
     * @param IMEI      IMEI号
     * @return 写文件结果，0为成功
     */
    public static int initVhsmIMEICfgFile(Context context, String superKey, String IMEI) {
        int ret = 0;
        NetRespository respository = new NetRespository();
        File cfgFile = NetVhsmFileUtil.getIMEICfgFile(context);
        if (cfgFile == null) {
            Log.e("VhsmInit", "config create fail");
            // A missing IMEI config path returns -10011, while the same case in initVhsmlibFile
            // returns -10004; a failed encryption here still returns -10004.
            return -10011;
        }

        if (cfgFile.exists()) {
            cfgFile.delete();
        }
        //用超级秘钥对IMEI进行加密
        byte[] configBuf = respository.getIMEIConfigStr(superKey, IMEI);
        if (configBuf == null) {
            Log.e("VhsmInit", "getConfigStr is null");
            return -10004;
        }
        int errCode = FileUtil.writeToFile(cfgFile, configBuf);
        if (errCode != 0) {
            return errCode;
        } else {
            // As with the server config, the IMEI file ends read-only, which is why each call
            // deletes an existing file before writing.
            cfgFile.setReadOnly();
        }
        return ret;
    }

    /**
     * 调用函数NetRespository.bindPerson(DeviceInformation,mobile,code)，进行用户与设备绑定。
     * @param deviceInformation  设备信息
     * @param mobile             用户手机号
     * @param code               验证码
     * @return  注册结果：
     *          0       成功       注册成功
     *          -10001  返回异常   可能sslConnect/sendR运算异常
     *          -10002  注册失败   注册业务失败，如设备已注册等。
     *          -10003  参数异常   参数中存在NULL
     *          -10005  网络异常   与服务器连接异常
     *          -10007  证书异常   服务器证书验证失败/非服务器证书
     */
    public int bindPerson(DeviceInformation deviceInformation,String mobile,String code){
        if(deviceInformation == null || TextUtils.isEmpty(mobile) || TextUtils.isEmpty(code)){
            return -10003;
        }
        // Mobile and code must both be non-empty; the device's sn is used for the handshake while
        // the full DeviceInformation travels in the encrypted body.
        BindPersonParas bindPersonParas = new BindPersonParas();
        bindPersonParas.device = deviceInformation;
        bindPersonParas.mobile = mobile;
        bindPersonParas.code = code;
        BindPersonRequest bindPersonRequest = new BindPersonRequest(bindPersonParas);
        BindPersonResponse bindPersonResponse = new BindPersonResponse();
        Pair<Integer, BindPersonResponse> registerResponsePair = sslConnectSend(deviceInformation.sn, bindPersonRequest, bindPersonResponse);
        return registerResponsePair.first;
    }

    /**
     * 调用getCode函数，获取验证码
     * @param sn  设备SN
     * @param mobile 手机号码
     * @param type 验证码类型
     * @return  执行结果：
     *          0       成功       获取验证码成功
     *          -10001  返回异常   可能sslConnect/sendR/响应数据内容运算异常
     *          -10003  参数异常   参数中存在NULL
     *          -10005  网络异常   与服务器连接异常
     *          -10007  证书异常   服务器证书验证失败/非服务器证书
     *          -10009  加密异常   加密请求返回异常
     */
    public int getCode(String sn,String mobile,String type) {
        if (TextUtils.isEmpty(sn) || TextUtils.isEmpty(mobile)) {
            Log.e(TAG, "deviceId  or mobile is null!");
            return -10003;
        }
        // type is not validated and may be null or empty; the SN is copied into the id field of
        // CodeInfo.
        CodeInfo codeInfo = new CodeInfo();
        codeInfo.id = sn;
        codeInfo.mobile = mobile;
        codeInfo.type = type;
        GetCodeRequest getCodeRequest = new GetCodeRequest(codeInfo);
        GetCodeReponse getCodeReponse = new GetCodeReponse();
        Pair<Integer, GetCodeReponse> getCodeReponsePair = sslConnectSend(sn, getCodeRequest, getCodeReponse);
        return getCodeReponsePair.first;
    }

    /**
     * 调用verifyCode函数，校验验证码
     * @param sn  设备SN
     * @param mobile 手机号码
     * @param code 验证码
     * @return  执行结果：
     *          0       成功       校验通过
     *          -10001  返回异常   可能sslConnect/sendR/响应数据内容运算异常
     *          -10003  参数异常   参数中存在NULL
     *          -10005  网络异常   与服务器连接异常
     *          -10007  证书异常   服务器证书验证失败/非服务器证书
     *          -10009  加密异常   加密请求返回异常
     */
    public int verifyCode(String sn,String mobile,String code) {
        if (TextUtils.isEmpty(sn) || TextUtils.isEmpty(mobile) || TextUtils.isEmpty(code)) {
            Log.e(TAG, "deviceId  or  mobile or code is null!");
            return -10003;
        }
        VerifyCodeInfo verifyCodeInfo = new VerifyCodeInfo();
        verifyCodeInfo.id = sn;
        verifyCodeInfo.mobile = mobile;
        verifyCodeInfo.code = code;
        VerifyCodeRequest verifyCodeRequest = new VerifyCodeRequest(verifyCodeInfo);
        VerifyCodeResponse verifyCodeResponse = new VerifyCodeResponse();
        Pair<Integer, VerifyCodeResponse> verifyCodeResponsePair = sslConnectSend(sn, verifyCodeRequest, verifyCodeResponse);
        return verifyCodeResponsePair.first;
    }

    public int registPersonInfo(PersonInfo info){
        if(info == null ){
            Log.e(TAG, "sn,name or mobile is null!");
            return -10003;
        }
        PersonRegistRequest personRegistRequest = new PersonRegistRequest(info);
        PersonRegistResponse personRegistResponse = new PersonRegistResponse();
        // The handshake uses info.deviceSn, a field of the person record, since this method takes
        // no separate sn.
        Pair<Integer, PersonRegistResponse> personRegistResponsePair = sslConnectSend(info.deviceSn, personRegistRequest, personRegistResponse);
        return personRegistResponsePair.first;
    }

    /**
     * type 1:设备注册 2:重新初始化  3:解锁
     */
    public int sendRejectRequest(String sn,int type){
        // Neither sn nor type is checked locally; type follows the numbering in the comment above
        // and is sent as given.
        RejectRequest rejectRequest = new RejectRequest(sn,type);
        RejectResponse rejectResponse = new RejectResponse();
        Pair<Integer, RejectResponse> rejectResponsePair = sslConnectSend(sn, rejectRequest, rejectResponse);
        return rejectResponsePair.first;
    }

    /**
     * 获取身份证的所有IMEI号
     */
    public Pair<Integer, String[]> getAllIMEIsFromIdentity(String sn, String identity){
        GetIMEIRequest getIMEIRequest = new GetIMEIRequest(identity);
        GetIMEIResponse getIMEIResponse = new GetIMEIResponse();
        Pair<Integer, GetIMEIResponse> getIMEIResponsePair = sslConnectSend(sn, getIMEIRequest, getIMEIResponse);
        // sslConnectSend returns a null response on every non-zero code, so this branch covers all
        // failures and passes the code through.
        if (getIMEIResponsePair.second == null) {
            return Pair.create(getIMEIResponsePair.first, null);
        }
        return Pair.create(getIMEIResponsePair.first, getIMEIResponsePair.second.getAllIMEIs());
    }

    /**
     * 获取当前绑定手机的验证类型
     */
    public Pair<Integer, GetVerifyTypeBean> getVerifyType(String sn){
        GetVerifyTypeRequest getVerifyTypeRequest =new GetVerifyTypeRequest(sn);
        GetVerifyTypeResponse getVerifyTypeResponse = new GetVerifyTypeResponse();
        Pair<Integer, GetVerifyTypeResponse> getVerifyTypeResponsePair = sslConnectSend(sn,getVerifyTypeRequest,getVerifyTypeResponse);
        // Only on code 0 is the response read; its mobile and verify type are copied into a new
        // GetVerifyTypeBean.
        if(getVerifyTypeResponsePair.first == 0) {
            GetVerifyTypeBean getVerifyTypeBean = new GetVerifyTypeBean();
            getVerifyTypeBean.mobile = getVerifyTypeResponsePair.second.getMobile();
            getVerifyTypeBean.verify = getVerifyTypeResponsePair.second.getVerifyType();
            return Pair.create(0,getVerifyTypeBean);
        } else {
            return Pair.create(getVerifyTypeResponsePair.first,null);
        }
    }

    /**
     * 手机验证码重置pin
     */
    public int resetPinByCode(String sn,String mobile,String code){
        ResetPinByCodeRequest resetPinByCodeRequest = new ResetPinByCodeRequest(sn,mobile,code);
        ResetPinByCodeResponse resetPinByCodeResponse = new ResetPinByCodeResponse();
        Pair<Integer, ResetPinByCodeResponse> resetPinByCodeResponsePair = sslConnectSend(sn,resetPinByCodeRequest,resetPinByCodeResponse);
        if (resetPinByCodeResponsePair.first != 0) {
            return resetPinByCodeResponsePair.first;
        }
        ResetPinByCodeResponse resp = resetPinByCodeResponsePair.second;
        // As in unlock, only the wbox file is replaced; a failed write deletes it and the write
        // error code is returned.
        File wboxFile = NetVhsmFileUtil.getWboxFile(context.getApplicationContext());
        int errCode = FileUtil.writeToFile(wboxFile, resp.getWbox());
        if (errCode != 0) {
            wboxFile.delete();
        }
        return errCode;
    }

    /**
     * 手机验证码解锁
     */
    public int unlockByCode(String sn,String mobile,String code){
        UnlockByCodeRequest unlockByCodeRequest = new UnlockByCodeRequest(sn,mobile,code);
        UnlockByCodeResponse unlockByCodeResponse = new UnlockByCodeResponse();
        Pair<Integer, UnlockByCodeResponse> unlockByCodeResponsePair = sslConnectSend(sn,unlockByCodeRequest,unlockByCodeResponse);
        if (unlockByCodeResponsePair.first != 0) {
            return unlockByCodeResponsePair.first;
        }
        UnlockByCodeResponse resp = unlockByCodeResponsePair.second;
        File wboxFile = NetVhsmFileUtil.getWboxFile(context.getApplicationContext());
        int errCode = FileUtil.writeToFile(wboxFile, resp.getWbox());
        if (errCode != 0) {
            wboxFile.delete();
        }
        return errCode;
    }

    /**
     * 手机验证码重新初始化
     */
    public int reInitByCode(String sn,String mobile,String code) {
        ReInitByCodeRequest reInitRequest = new ReInitByCodeRequest(sn,mobile,code);
        ReInitByCodeResponse reInitResponse = new ReInitByCodeResponse();
        // Goes through initPri, so a successful reply rewrites all four init files and a failure
        // deletes rand, wbox and kdat, the same as init.
        return initPri(sn, reInitRequest, reInitResponse);
    }

    /**
     * 读取资产文件中的根证书
     * @return 根证书
     */
    private byte[] readRootCertFromAssets() {
        BufferedInputStream bis = null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            // The root certificate is read from the app's assets on every verification that misses
            // the certificate cache.
            bis = new BufferedInputStream(context.getAssets().open("SubCa_sm2.cer"));
            byte[] buf = new byte[256];
            int len = 0;
            // Reads in 256-byte chunks until read returns a non-positive count; an IOException is
            // printed and the bytes read so far, possibly none, are returned instead of an error.
            while ((len = bis.read(buf)) > 0) {
                bos.write(buf, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                }
            }
        }
        return bos.toByteArray();
    }

    /**
     * sslConnect, 与服务器进行SSL连接
     *
     * @param sn 设备SN
     * @return  < result, randomKey>
     *              result: 0       成功
     *                      -10001  返回异常  可能sendR计算异常
     *                      -10007  证书异常  服务器证书验证失败/非服务器证书
     *                      -10009  协商异常  服务器未返回success
     *              randomKey: 与服务器协商出的随机数，后续通信的加解密密钥。
     */
    private Pair<Integer, byte[]> sslConnect(Socket socket, String sn) {
        // 1. GetSSLCert 获取签名证书
        Pair<Integer, byte[]> cert = getSSLCert(socket);
        // Each stage's own error code is returned unchanged, so callers see whichever code the
        // failing stage produced: certificate fetch, certificate check or sendR.
        if (cert.first != 0) {
            return Pair.create(cert.first, null);
        }

        // 2. verifyCertAndGetPubKey 验证证书，并获取证书中的SM2公钥
        Pair<Integer, SM2PublicKey> result = verifyCertAndGetPubKey(cert.second);
        if (result.first != 0) {
            return Pair.create(result.first, null);
        }

        // 3. 取16字节随机数（从Dev/random取）
        SM2PublicKey sm2PublicKey = result.second;
        // A fresh 16-byte key per connection; it is both the secret sent inside the SM2 block and
        // the symmetric key EncDecData uses for this request and its reply.
        byte[] randomKey = RandomUtil.getRandomFromDevRandom(16);

        // 4. 用SM2公钥对如下内容进行SM2加密并发起sendR请求：(randomKey + SN)
        Pair<Integer, byte[]> retCode = sendR(socket, sm2PublicKey, randomKey, sn);
        if (retCode.first != 0) {
            return Pair.create(retCode.first, null);
        }

        // The server's tag is turned into a string with the default charset and must equal
        // "success" exactly; any other text yields -10009 and the key is discarded.
        String recvData = new String(retCode.second);
        if (recvData.equals("success")) {
            return Pair.create(0, randomKey);
        }
        return Pair.create(-10009, null);
    }

    /**
     * getEncryptR, 用从服务器获取到的SM2公钥加密[randomKey + SN]
     *
     * @param sm2PublicKey 服务器SM2公钥
     * @param randomKey    与服务器协商出的随机数
     * @param sn           设备SN
     * @return  < result, encData>
     *              result: 0       成功
     */
    private Pair<Integer, byte[]> getEncryptR(SM2PublicKey sm2PublicKey, byte[] randomKey, String sn) {
        // r is randomKey followed by the SN bytes in the platform default charset; with a 16-byte
        // key and a 10-character ASCII SN, r is 26 bytes.
        Buffer buffer = new Buffer();
        buffer.write(randomKey);
        buffer.write(sn.getBytes());
        byte[] r = buffer.readByteArray();

        // 非对称加密服务器通信密钥
        byte[] encData = new byte[256];
        int[] encDataLen = new int[1];
        // A non-zero library code is returned as is, so sendR's caller may receive a crypto
        // library code rather than one of the -100xx values.
        int encCode = XDJACrypto.getInstance().SM2PublicEncrypt(sm2PublicKey, r, r.length, encData, encDataLen);
        if (encCode != 0) {
            return Pair.create(encCode, null);
        }
        return Pair.create(0, Arrays.copyOf(encData, encDataLen[0]));
    }

    /**
     * 接口： GetSSLCert
     * 获取签名证书
     *
     * @param socket ssl socket
     * @return < result, cert>
     *          result: 0        成功
     *                  -10001   返回异常 可能GetSSLCertResponse解析失败
     *                  -10005   网络异常 NetManager跑出异常
     */
    public Pair<Integer, byte[]> getSSLCert(Socket socket) {
        GetSSLCertRequest getSSLCertRequest = new GetSSLCertRequest();
        byte[] sendData = getSSLCertRequest.toBytes();

        // The certificate request is sent unencrypted on the given socket, since no key exists
        // yet; a parse failure returns the response's own error code.
        byte[] retData = netManager.send(socket, sendData);
        GetSSLCertResponse getSSLCertResponse = new GetSSLCertResponse();
        if (!getSSLCertResponse.parse(retData)) {
            return Pair.create(getSSLCertResponse.getErrorCode(), null);
        }

        return Pair.create(0, getSSLCertResponse.getCert());
    }

    /**
     * 接口：SendR
     * 使用服务器SM2 加密 randomKey 与 SN
     *
     * @param socket ssl socket
     * @return < result, tag>
     *          result: 0        成功
     *                  -10001   返回异常 可能SendRResponse解析失败/getOnlyData异常
     *                  -10005   网络异常 NetManager跑出异常
     *                  -10009   加密异常 可能EncData/DecData加解密失败
     *          tag: 解析出来的tag字段
     */
    public Pair<Integer, byte[]> sendR(Socket socket, SM2PublicKey publicKey, byte[] randomKey, String sn) {
        // 1. SM2加密：(randomKey + SN)
        Pair<Integer, byte[]> encRet = getEncryptR(publicKey, randomKey, sn);
        if (encRet.first != 0) {
            return Pair.create(encRet.first, null);
        }

        // 2. 构造SendRRequest, 调用toBytes()接口使用encData填充
        SendRRequest sendRRequest = new SendRRequest(encRet.second);
        SendRResponse sendRResponse = new SendRResponse();
        // The SM2 ciphertext from step 1 becomes the body of SendRRequest.
        byte[] sendData = sendRRequest.toBytes();

        // 3. 与服务器通信,发送并接受处理数据
        byte[] retData = netManager.send(socket, sendData);
        // A null reply is mapped to -10005 before any extraction or decryption.
        if (retData == null) {
            return Pair.create(-10005, null);
        }
        // getOnlyData extracts the encrypted body, which is then decrypted with the randomKey sent
        // in step 1.
        byte[] message = sendRResponse.getOnlyData(retData);

        Pair<Integer, byte[]> decRet = EncDecData.decData(randomKey, message);
        if (decRet.first != 0) {
            return Pair.create(decRet.first, null);
        }

        // The reply is rebuilt in plaintext before parsing: the copy keeps retData's first length
        // - message.length - 4 bytes, everything before a 4-byte field and the encrypted body,
        // then the plaintext length as a little-endian int, then the plaintext. Example: 60 bytes
        // received with a 40-byte body keep 16 header bytes, and a 7-byte plaintext gives 16 + 4 +
        // 7 = 27 bytes.
        Buffer buffer = new Buffer();
        buffer.write(Arrays.copyOf(retData,retData.length - message.length - 4));
        buffer.writeIntLe(decRet.second.length);
        buffer.write(decRet.second);

        // The parsed tag returned here is what sslConnect compares with "success".
        if (!sendRResponse.parse(buffer.readByteArray())) {
            return Pair.create(sendRResponse.getErrorCode(), null);
        }

        return Pair.create(0, sendRResponse.getTag());
    }

    private byte[] getConfigStr(String ip, int port) {
        // Builds text such as "ip=a#port=80#" (13 bytes), which dataFill pads with zeros to 16
        // bytes before SM4New writes an output buffer of the same length.
        String str = String.format(Locale.getDefault(),
                "ip=%s#port=%d#", ip, port);
        byte[] inData = dataFill(str.getBytes());
        byte[] outData = new byte[inData.length];

        byte[] flag = getFlag();
        // The key is the 16 bytes from getFlag, with mode 1 and a null last argument; any non-zero
        // result makes the method return null.
        int ret = XDJACrypto.getInstance().SM4New(flag, 1, inData, inData.length, outData, null);
        Log.e("VhsmInit", "config enc fail ret: " + ret);
        if (ret == 0) {
            return outData;
        }
        return null;
    }

    private byte[] getIMEIConfigStr(String superKey, String IMEI) {
        // The IMEI text is zero-padded to a multiple of 16 and passed to SM4 with superKey's
        // default-charset bytes as the key, using the same mode 1 and null last argument as
        // getConfigStr.
        byte[] inData = dataFill(IMEI.getBytes());
        byte[] outData = new byte[inData.length];

        int ret = XDJACrypto.getInstance().SM4(superKey.getBytes(), 1, inData, inData.length, outData, null);
        Log.e("IMEIConfig", "config enc fail ret: " + ret);
        if (ret == 0) {
            return outData;
        }
        return null;
    }

    // 补零到16字节的整数倍
    private byte[] dataFill(byte[] src) {
        // Returns src itself, not a copy, when its length is already a multiple of 16, including
        // an empty array. Otherwise it pads with zeros: 17 or 20 or 31 bytes all become 32, e.g.
        // 20 bytes plus 12 zero bytes.
        int dis = src.length % 16;
        if (dis == 0) {
            return src;
        }

        byte[] dst = new byte[(src.length + (16 - dis))];
        Arrays.fill(dst, (byte) 0);
        System.arraycopy(src, 0, dst, 0, src.length);
        return dst;
    }

    private byte[] getFlag() {
        StringBuilder builder = new StringBuilder();
        // Appends the digits 1 through 8 twice, giving 16 ASCII bytes that getConfigStr passes as
        // the SM4New key; the result is the same on every call.
        for (int i = 1; i <= 8; i++) {
            builder.append(i);
        }

        for (int i = 1; i <= 8; i++) {
            builder.append(i);
        }
        return builder.toString().getBytes();
    }

    /**
     * Runs one complete exchange per call on a new socket: handshake, encrypt request.getData()
     * with the negotiated key, send, extract and decrypt the reply, rebuild it in plaintext and
     * parse it into the caller's response object. The pair holds that same response object on 0
     * and null otherwise, and the socket is closed in finally on every path once it was obtained.
     */
    private <T extends Request, S extends Response> Pair<Integer, S> sslConnectSend(
            String sn, T request, S response) {
        // 0. 创建Socket
        Socket socket = netManager.getSocket();
        // Without a socket -10005 is returned before the try, so there is nothing to close.
        if (socket == null) {
            return Pair.create(-10005, null);
        }

        try {
            // 1. sslConnect 与服务器进行SSL连接
            Pair<Integer, byte[]> ret = sslConnect(socket, sn);
            if (ret.first != 0) {
                return Pair.create(ret.first, null);
            }
            // 2. EncRandomData 获取加密后的RandomData: 用前面sendR协商的randomKey加密
            byte[] randomKey = ret.second;
            // The request body is encrypted with the key just sent inside the SM2 block; an
            // encryption failure code is returned unchanged.
            Pair<Integer, byte[]> encRet = EncDecData.encData(randomKey, request.getData());
            if (encRet.first != 0) {
                return Pair.create(encRet.first, null);
            }

            // 3. 构造请求数据
            byte[] encRandomData = encRet.second;
            // toBytesUseEncData frames the encrypted body into the complete request bytes.
            byte[] sendBuff = request.toBytesUseEncData(encRandomData);

            // 4. 与服务器通信
            byte[] retBuff = netManager.send(socket, sendBuff);

            // A reply whose encrypted body cannot be extracted is reported as -10001.
            byte[] message = response.getOnlyData(retBuff);
            if (message == null) {
                return Pair.create(-10001, null);
            }
            // A decryption failure code is returned unchanged.
            Pair<Integer, byte[]> decRet = EncDecData.decData(randomKey, message);
            if (decRet.first != 0) {
                return Pair.create(decRet.first, null);
            }

            // Same plaintext rebuild as in sendR: header bytes before the 4-byte length field, the
            // decrypted length as a little-endian int, then the decrypted data, so parse sees the
            // decrypted body in place of the encrypted one.
            Buffer buffer = new Buffer();
            buffer.write(Arrays.copyOf(retBuff,retBuff.length - message.length - 4));
            buffer.writeIntLe(decRet.second.length);
            buffer.write(decRet.second);

            // 5.解析消息
            if (!response.parse(buffer.readByteArray())) {
                // On parse failure the response's own error code is returned and the response
                // object is not handed to the caller.
                return Pair.create(response.getErrorCode(), null);
            }
            return Pair.create(0, response);
        } finally {
            // Closing happens after send and parse; a close failure is only printed and never
            // changes the result.
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 验证证书，并获取证书中附带的SM2公钥
     *
     * @param cert 证书
     * @return < result, pubKey>
     *              result: 0       成功   获取公钥
     *                      -10007  证书异常   服务器证书验证失败/非服务器证书
     *                      -10008  证书异常   获取证书公钥信息失败
     *              pubKey: SM2公钥   result为0时才可使用
     */
    private Pair<Integer, SM2PublicKey> verifyCertAndGetPubKey(byte[] cert) {
        // 1. 和缓存的正确证书比较
        synchronized (NetRespository.class) {
            // Fast path: a certificate byte-identical to the last verified one returns the cached
            // key without reading assets or calling the CA check. On the first call rightCert is
            // null, so Arrays.equals is false for any non-null certificate.
            if (Arrays.equals(cert, rightCert) && sm2PubKey != null) {
                return Pair.create(0, sm2PubKey);
            }
        }
        // 2. 从assets中读取根证书
        byte[] pRootCert = readRootCertFromAssets();

        // 3. 验证证书
        int retCode = XDJACrypto.getInstance().CaVerifyUerCert(pRootCert, pRootCert.length,
                cert, cert.length);
        // Any non-zero result from CaVerifyUerCert against the asset root certificate becomes
        // -10007. The lock is not held during verification, so two threads may verify at once and
        // the later one stores its result last.
        if (retCode != 0) {
            return Pair.create(-10007, null);
        }

        // 4. 获取证书中的公钥信息
        XCT_CERT_INFO certInfo = new XCT_CERT_INFO();
        // The public key is read only from a certificate that passed verification; a failure here
        // is -10008.
        retCode = XDJACrypto.getInstance().GetCertInfo(cert, cert.length, certInfo);
        if (retCode != 0) {
            return Pair.create(-10008, null);
        }
        // 5. 获取公钥
        byte[] realPubKey = null;
        // Normalises the key to 64 bytes x followed by y: 65 bytes drop the first byte, 64 are
        // taken as is, 63 are copied after one leading zero byte (the new array starts zeroed),
        // and any other length is -10008. Example: a 63-byte key k gives [0, k0, ..., k62].
        if (certInfo.pubkey_len == 65) {
            realPubKey = Arrays.copyOfRange(certInfo.pubkey, 1, 65);
        } else if (certInfo.pubkey_len == 64) {
            realPubKey = Arrays.copyOf(certInfo.pubkey, 64);
        } else if (certInfo.pubkey_len == 63) {
            realPubKey = new byte[64];
            System.arraycopy(certInfo.pubkey, 0, realPubKey, 1, 63);
        } else {
            return Pair.create(-10008, null);
        }

        // x takes bytes 0 to 31 and y bytes 32 to 63 of the normalised key, and bits is set to 256
        // to match the 32-byte coordinates.
        SM2PublicKey pubKey = new SM2PublicKey();
        pubKey.bits = 256;
        System.arraycopy(realPubKey, 0, pubKey.x, 0, 32);
        System.arraycopy(realPubKey, 32, pubKey.y, 0, 32);
        // The certificate is copied so the cache does not share the caller's array; rightCert and
        // sm2PubKey are replaced together under the class lock, pairing them for the fast path.
        synchronized (NetRespository.class) {
            // 保存正确会话的证书
            rightCert = Arrays.copyOf(cert, cert.length);
            sm2PubKey = pubKey;
        }
        return Pair.create(0, pubKey);
    }
}
