/*
 * Exposes hardware security-card operations as JSON-string calls. Each public method parses its
 * JSON argument with Gson into a request bean and gets a JarJniApiProxy for the request's card id.
 * It then runs one native card call and serialises the return code and any output into a response
 * bean. Proxies come from JarMultiJniApiManager, either through the cached getProxy lookup or by
 * calling make directly on each request. Native calls that return variable-length data fill a
 * fixed-size buffer plus a length array, and only the reported prefix is sent back. The instance
 * is a process-wide singleton, and the proxy cache is its only mutable shared state.
 */
package com.ralvalor.safekeyservice.jsservercards;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.google.gson.Gson;
import com.ralvalor.SafeKey.XDJA_DEVINFO;
import com.ralvalor.SafeKey.XDJA_FILE;
import com.ralvalor.SafeKey.XDJA_RSA_PRIKEY;
import com.ralvalor.SafeKey.XDJA_RSA_PUBKEY;
import com.ralvalor.SafeKey.XDJA_SM2_PRIKEY;
import com.ralvalor.SafeKey.XDJA_SM2_PUBKEY;
import com.ralvalor.multichip.jniapi.JarJniApiProxy;
import com.ralvalor.multichip.jniapi.JarMultiJniApiManager;
import com.ralvalor.multichip.param.JniApiParam;
import com.ralvalor.safekeyservice.jsservercards.bean.DataOut;
import com.ralvalor.safekeyservice.jsservercards.bean.RSAKeys;
import com.ralvalor.safekeyservice.jsservercards.bean.request.CardIdRequest;
import com.ralvalor.safekeyservice.jsservercards.bean.request.ChangePinRequest;
import com.ralvalor.safekeyservice.jsservercards.bean.request.CreateFileRequestData;
import com.ralvalor.safekeyservice.jsservercards.bean.request.DelFileRequestData;
import com.ralvalor.safekeyservice.jsservercards.bean.request.GenRandomRequestData;
import com.ralvalor.safekeyservice.jsservercards.bean.request.GenRsaKeyPairRequest;
import com.ralvalor.safekeyservice.jsservercards.bean.request.GenSM2KeyPairRequest;
import com.ralvalor.safekeyservice.jsservercards.bean.request.GetActiveRequestData;
import com.ralvalor.safekeyservice.jsservercards.bean.request.GetFileRequestData;
import com.ralvalor.safekeyservice.jsservercards.bean.request.GetPinTryCountRequest;
import com.ralvalor.safekeyservice.jsservercards.bean.request.RSAPriKeyCalcRequestData;
import com.ralvalor.safekeyservice.jsservercards.bean.request.RSAPubKeyCalcRequestData;
import com.ralvalor.safekeyservice.jsservercards.bean.request.RSASignRequest;
import com.ralvalor.safekeyservice.jsservercards.bean.request.RSASignVerifyRequest;
import com.ralvalor.safekeyservice.jsservercards.bean.request.ReadCertRequestData;
import com.ralvalor.safekeyservice.jsservercards.bean.request.ReadFileRequestData;
import com.ralvalor.safekeyservice.jsservercards.bean.request.ReadRsapubKeyRequest;
import com.ralvalor.safekeyservice.jsservercards.bean.request.ReadSm2PubKeyRequest;
import com.ralvalor.safekeyservice.jsservercards.bean.request.ReloadPinRequest;
import com.ralvalor.safekeyservice.jsservercards.bean.request.SM1Request;
import com.ralvalor.safekeyservice.jsservercards.bean.request.SM3Request;
import com.ralvalor.safekeyservice.jsservercards.bean.request.SMKEYRequest;
import com.ralvalor.safekeyservice.jsservercards.bean.request.SelectFileRequestData;
import com.ralvalor.safekeyservice.jsservercards.bean.request.Sm2DecryptRequest;
import com.ralvalor.safekeyservice.jsservercards.bean.request.Sm2EncryptRequest;
import com.ralvalor.safekeyservice.jsservercards.bean.request.Sm2SignRequest;
import com.ralvalor.safekeyservice.jsservercards.bean.request.Sm2SignVerifyRequest;
import com.ralvalor.safekeyservice.jsservercards.bean.request.VerifyPinRequest;
import com.ralvalor.safekeyservice.jsservercards.bean.request.WriteCertRequestData;
import com.ralvalor.safekeyservice.jsservercards.bean.request.WriteFileRequestData;
import com.ralvalor.safekeyservice.jsservercards.bean.request.WriteRsapriKeyRequest;
import com.ralvalor.safekeyservice.jsservercards.bean.request.WriteRsapubKeyRequest;
import com.ralvalor.safekeyservice.jsservercards.bean.request.WriteSm2PriKeyRequest;
import com.ralvalor.safekeyservice.jsservercards.bean.request.WriteSm2PubKeyRequest;
import com.ralvalor.safekeyservice.jsservercards.bean.response.BaseResponse;
import com.ralvalor.safekeyservice.jsservercards.bean.response.DataOutAndIvResponse;
import com.ralvalor.safekeyservice.jsservercards.bean.response.GenRandomRes;
import com.ralvalor.safekeyservice.jsservercards.bean.response.GenSM2KeyPairResponse;
import com.ralvalor.safekeyservice.jsservercards.bean.response.GetAllResponse;
import com.ralvalor.safekeyservice.jsservercards.bean.response.GetDevInfoResponse;
import com.ralvalor.safekeyservice.jsservercards.bean.response.GetFileResData;
import com.ralvalor.safekeyservice.jsservercards.bean.response.ReadCertResponse;
import com.ralvalor.safekeyservice.jsservercards.bean.response.ReadFileResData;
import com.ralvalor.safekeyservice.jsservercards.bean.response.ReadSm2PubkeyResponse;
import com.ralvalor.safekeyservice.jsservercards.bean.response.RetCodeResponse;
import com.ralvalor.safekeyservice.jsservercards.bean.response.Sm2DecryptResponse;
import com.ralvalor.safekeyservice.jsservercards.bean.response.Sm2EncryptReponse;
import com.ralvalor.safekeyservice.jsservercards.bean.response.Sm2SignResponse;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 安全密钥jni网页eksey接口实现类
 */

public class CardsOperate {

    /**
     * Held for the life of the singleton and passed to every JarMultiJniApiManager call; the
     * constructor prefers the application context so an activity is not retained.
     */
    private Context context;
    /**
     * Cache of proxies keyed by card id, filled only by getProxy and only with proxies whose
     * creation returned 0; it is read and written only inside the synchronized getProxy.
     */
    private HashMap<String, JarJniApiProxy> proxyMap = new HashMap<>();
    /**
     * Lazily created by getInstance; once set, later calls return it and ignore the context they
     * pass.
     */
    private static CardsOperate instance;
    public static final String TAG = "CardsOperateTag";

    /**
     * Selector strings that smKeyPri compares against to choose between the SM1KEY and SM4KEY
     * native calls; any other value falls through to the error log.
     */
    private static final String ALG_SM1KEY = "SM1KEY";
    private static final String ALG_SM4KEY = "SM4KEY";





    /**
     * Private so the only way to obtain an instance is getInstance.
     */
    private CardsOperate(Context context) {
        this.context = context.getApplicationContext();
        // getApplicationContext can return null for some Context implementations; in that case the
        // context given by the caller is kept instead.
        if (this.context == null) {
            this.context = context;
        }

    }

    /**
     * Double-checked locking: the unsynchronised null test skips the lock once the instance
     * exists, and the second test inside the lock stops two threads that both saw null from each
     * building an instance. A null context throws only on the first, creating call.
     */
    public static CardsOperate getInstance(Context context) {
        if (instance == null) {
            synchronized (CardsOperate.class) {
                if (instance == null) {
                    // Checked only when an instance is about to be built, so getInstance(null)
                    // succeeds once the singleton exists.
                    if (context == null) {
                        throw new NullPointerException("Context is null.");
                    }
                    instance = new CardsOperate(context);
                }
            }
        }
        return instance;
    }

    /**
     * Lists the cards the manager reports; args is not read. The manager's status code always
     * becomes retCode, and the card list is attached only when that code is 0.
     */
    public String getAll(String args) {
        Pair<Integer, List<JniApiParam>> pair = JarMultiJniApiManager.getInstance().getAll(context);
        GetAllResponse response = new GetAllResponse();
        response.setRetCode(pair.first);
        if (pair.first == 0) {
            for (JniApiParam param : pair.second) {
                // An empty or null other field is replaced with a single space before
                // serialisation, so each entry carries a non-empty value for that field; the
                // change is made on the manager's own JniApiParam objects.
                if (TextUtils.isEmpty(param.other)) {
                    param.other = " ";
                }
            }
            response.setContent(pair.second);
        }
        return new Gson().toJson(response);
    }


    /**
     * Reads device information from the card named by cardId; a failed proxy lookup gives ret_code
     * -97 with no device data.
     */
    public String getDevInfo(String args) {
        Gson gson = new Gson();
        CardIdRequest cardId = gson.fromJson(args, CardIdRequest.class);
        JarJniApiProxy proxy = getProxy(cardId.cardId);
        GetDevInfoResponse response;
        if (proxy == null) {
            response = new GetDevInfoResponse();
            response.ret_code = -97;
        } else {
            XDJA_DEVINFO xdja_devinfo = new XDJA_DEVINFO();
            int ret = proxy.GetDevInfo(xdja_devinfo);
            // The constructor receives the native return code together with the structure the
            // native call filled in.
            response = new GetDevInfoResponse(ret, xdja_devinfo);
        }
        return gson.toJson(response);
    }

    /**
     * Changes the PIN for the given role. The new PIN is measured in bytes, not characters, and
     * must be 6 to 16 bytes long, or -9 is returned without reaching the card.
     */
    public String changePin(String args) {
        Gson gson = new Gson();
        ChangePinRequest myrequest = gson.fromJson(args, ChangePinRequest.class);
        JarJniApiProxy proxy = getProxy(myrequest.cardId);
        RetCodeResponse response = new RetCodeResponse();
        if (proxy == null) {
            response.ret_code = -97;
        } else {
            // getBytes uses the platform default charset, which is UTF-8 on Android, so a
            // non-ASCII character counts as several bytes in the length check.
            byte[] old = myrequest.oldPin.getBytes();
            byte[] newP = myrequest.newPin.getBytes();
            // Example: "12345" is 5 bytes and gives -9, "123456" is 6 bytes and reaches ChangePIN,
            // and a 17-byte PIN gives -9. The old PIN has no length check here.
            if (newP.length < 6 || newP.length > 16) {
                response.ret_code = -9;
            } else {
                response.ret_code = proxy.ChangePIN(myrequest.pinRole, old, old.length, newP, newP.length);
            }
        }
        return gson.toJson(response);
    }

    /**
     * Verifies a PIN for the role; the native result is returned as ret_code unchanged, and no
     * length check is done here.
     */
    public String verifyPin(String args) {
        Gson gson = new Gson();
        VerifyPinRequest myrequest = gson.fromJson(args, VerifyPinRequest.class);
        JarJniApiProxy proxy = getProxy(myrequest.cardId);
        RetCodeResponse response = new RetCodeResponse();
        if (proxy == null) {
            response.ret_code = -97;
        } else {
            byte[] pin = myrequest.pin.getBytes();
            response.ret_code = proxy.VerifyPIN(myrequest.pinRole, pin, pin.length);
        }
        return gson.toJson(response);
    }

    /**
     * The native result goes straight into ret_code, so its value, not only success or failure, is
     * what the caller receives.
     */
    public String getPinTryCount(String args) {
        Gson gson = new Gson();
        GetPinTryCountRequest myrequest = gson.fromJson(args, GetPinTryCountRequest.class);
        JarJniApiProxy proxy = getProxy(myrequest.cardId);
        RetCodeResponse response = new RetCodeResponse();
        if (proxy == null) {
            response.ret_code = -97;
        } else {
            response.ret_code = proxy.GetPinTryCount(myrequest.pinRole);
        }
        return gson.toJson(response);
    }

    /**
     * Resets the PIN for the role, using key as the unlocking credential. Both strings are sent as
     * default-charset bytes with their byte lengths and no length limits.
     */
    public String reloadPin(String args) {
        Gson gson = new Gson();
        ReloadPinRequest myrequest = gson.fromJson(args, ReloadPinRequest.class);
        JarJniApiProxy proxy = getProxy(myrequest.cardId);
        RetCodeResponse response = new RetCodeResponse();
        if (proxy == null) {
            response.ret_code = -97;
        } else {
            byte[] key = myrequest.key.getBytes();
            byte[] newPin = myrequest.newPin.getBytes();
            response.ret_code = proxy.ReloadPIN(myrequest.pinRole, key, key.length, newPin, newPin.length);
        }
        return gson.toJson(response);
    }

    /**
     * Runs the card's SM1 operation with a key identified by kid. Checks run in order: missing
     * proxy gives -97, missing dataIn gives -9, and flag 16 or 17 without an iv gives -9.
     */
    public String sm1(String args) {
        Gson gson = new Gson();
        SM1Request smRequest = gson.fromJson(args, SM1Request.class);
        JarJniApiProxy proxy = getProxy(smRequest.cardId);
        DataOutAndIvResponse response = new DataOutAndIvResponse();
        if (proxy == null) {
            response.ret_code = -97;
        } else if (smRequest.dataIn == null) {
            response.ret_code = -9;
        } else if (checkFlagAndIv(smRequest.flag, smRequest.iv) != 0) {
            response.ret_code = -9;
        } else {
            if (smRequest.flag == 0 || smRequest.flag == 1) {
                smRequest.iv = null; //ecb 模式下将iv置为null
            }
            // The output buffer is exactly as long as the input, so the native call must produce
            // output of the same size as dataIn; for example, 32 input bytes give a 32-byte
            // result.
            byte[] dataOut = new byte[smRequest.dataIn.length];
            response.ret_code = proxy.SM1(smRequest.dataIn, smRequest.dataIn.length, smRequest.flag, dataOut, smRequest.kid, smRequest.iv);
            if (response.ret_code == 0) {
                // The iv sent back is the one actually used, so it is null for flags 0 and 1 even
                // if the caller supplied one.
                response.setResult(dataOut, smRequest.iv);
            }
        }
        return gson.toJson(response);
    }

    /**
     * SM1 with a caller-supplied temporary key instead of a key held on the card; the shared logic
     * lives in smKeyPri.
     */
    public String sm1Key(final String args) {
        return smKeyPri(args, ALG_SM1KEY);
    }

    public String sm4Key(final String args) {
        return smKeyPri(args, ALG_SM4KEY);
    }

    /**
     * Hashes dataIn on the card. There is no flag or iv, and the response's iv is always null.
     */
    public String sm3(String args) {
        Gson gson = new Gson();
        SM3Request smRequest = gson.fromJson(args, SM3Request.class);
        JarJniApiProxy proxy = getProxy(smRequest.cardId);
        DataOutAndIvResponse response = new DataOutAndIvResponse();
        if (proxy == null) {
            response.ret_code = -97;
        } else if (smRequest.dataIn == null) {
            response.ret_code = -9;
        } else {
            // 32 bytes is the length of an SM3 digest (256 bits); the full buffer is returned on
            // success.
            byte[] result = new byte[32];
            response.ret_code = proxy.SM3(smRequest.dataIn, smRequest.dataIn.length, result);
            if (response.ret_code == 0) {
                response.setResult(result, null);
            }
        }
        return gson.toJson(response);
    }

    /**
     * Shared body of sm1Key and sm4Key. Validation is the same as in sm1, except that tmpKey must
     * also be present. The alg argument picks the native call.
     */
    private String smKeyPri(final String args, String alg) {
        Gson gson = new Gson();
        SMKEYRequest smRequest = gson.fromJson(args, SMKEYRequest.class);
        JarJniApiProxy proxy = getProxy(smRequest.cardId);
        DataOutAndIvResponse response = new DataOutAndIvResponse();
        if (proxy == null) {
            response.ret_code = -97;
        } else if (smRequest.dataIn == null || smRequest.tmpKey == null) {
            response.ret_code = -9;
        } else if (checkFlagAndIv(smRequest.flag, smRequest.iv) != 0) {
            response.ret_code = -9;
        } else {
            if (smRequest.flag == 0 || smRequest.flag == 1) {
                smRequest.iv = null; //ecb 模式下将iv置为null
            }
            byte[] dataOut = new byte[smRequest.dataIn.length];
            // Starts at -9 so an alg string matching neither constant reports -9 after the log
            // line, without calling the card.
            int ret = -9;
            if (alg.equals(ALG_SM1KEY)) {
                ret = proxy.SM1KEY(smRequest.tmpKey, smRequest.dataIn, smRequest.dataIn.length, smRequest.flag, dataOut, smRequest.iv);
            } else if (alg.equals(ALG_SM4KEY)) {
                ret = proxy.SM4KEY(smRequest.tmpKey, smRequest.dataIn, smRequest.dataIn.length, smRequest.flag, dataOut, smRequest.iv);
            } else {
                Log.e(TAG, "smKeyPri alg error! [" + alg + "]");
            }

            // The native result is copied to the response in every case, but dataOut and iv are
            // attached only when it is 0.
            response.ret_code = ret;
            if (ret == 0) {
                response.setResult(dataOut, smRequest.iv);
            }
        }
        return gson.toJson(response);
    }

    /**
     * 获取激活状态
     *
     * @param args
     */
    public String getActivateState(String args) {
        Gson gson = new Gson();
        GetActiveRequestData data = gson.fromJson(args, GetActiveRequestData.class);
        // Calls make directly rather than getProxy, so a new proxy is requested on every call and
        // the cache is neither read nor filled; a null proxy gives -97.
        Pair<Integer, JarJniApiProxy> success = JarMultiJniApiManager.getInstance().make(context, data.getCardId());
        BaseResponse response = new BaseResponse();
        JarJniApiProxy proxy = success.second;
        if (proxy == null) {
            response.ret_code = -97;
        } else {
            response.ret_code = proxy.GetActivateState();
        }
        return gson.toJson(response);
    }

    /**
     * 获取随机数
     *
     * @param args
     */
    public String genRandom(String args) {
        Gson gson = new Gson();
        // Like getActivateState, this fetches a proxy straight from the manager instead of through
        // the cache.
        GenRandomRequestData data = gson.fromJson(args, GenRandomRequestData.class);
        Pair<Integer, JarJniApiProxy> success = JarMultiJniApiManager.getInstance().make(context, data.getCardId());
        BaseResponse response = new BaseResponse();
        JarJniApiProxy proxy = success.second;
        if (proxy == null) {
            response.ret_code = -97;
        } else if (data.getLen() < 0) {
            response.ret_code = -9;
        } else {
            // Example: len 16 allocates 16 bytes; on ret 0 those bytes become the result, and on
            // any other ret the result stays unset while ret_code carries the failure.
            byte[] random = new byte[data.getLen()];
            int ret = proxy.GenRandom(data.getLen(), random);
            if (ret == 0) {
                GenRandomRes result = new GenRandomRes();
                result.setRandom(random);
                response.result = result;
            }

            response.ret_code = ret;
        }
        return gson.toJson(response);
    }

    /**
     * 选择文件
     *
     * @param args
     */
    public String selectFile(String args) {
        Log.v("CardsOperate", "selectFile args: " + args);
        Gson gson = new Gson();
        SelectFileRequestData data = gson.fromJson(args, SelectFileRequestData.class);
        Pair<Integer, JarJniApiProxy> success = JarMultiJniApiManager.getInstance().make(context, data.getCardId());
        BaseResponse response = new BaseResponse();
        JarJniApiProxy proxy = success.second;
        if (proxy == null) {
            response.ret_code = -97;
        } else {
            // Makes fid the current file on the card; the result is only the native return code.
            response.ret_code = proxy.SelectFile(data.getFid());
        }
        return gson.toJson(response);
    }

    /**
     * 删除文件
     *
     * @param args
     */
    public String deleteFile(String args) {
        Log.v("CardsOperate", "deleteFile args: " + args);
        Gson gson = new Gson();
        DelFileRequestData data = gson.fromJson(args, DelFileRequestData.class);
        Pair<Integer, JarJniApiProxy> success = JarMultiJniApiManager.getInstance().make(context, data.getCardId());
        BaseResponse response = new BaseResponse();
        JarJniApiProxy proxy = success.second;
        if (proxy == null) {
            response.ret_code = -97;
        } else {
            // Deletes the file with this fid and returns the native code as is.
            response.ret_code = proxy.DeleteFile(data.getFid());
        }
        return gson.toJson(response);
    }

    /**
     * 创建文件
     *
     * @param args
     */
    public String createFile(String args) {
        Log.v("CardsOperate", "createFile args: " + args);
        Gson gson = new Gson();
        CreateFileRequestData data = gson.fromJson(args, CreateFileRequestData.class);
        Pair<Integer, JarJniApiProxy> success = JarMultiJniApiManager.getInstance().make(context, data.getCardId());
        BaseResponse response = new BaseResponse();
        JarJniApiProxy proxy = success.second;
        if (proxy == null) {
            response.ret_code = -97;
        } else {
            // The file descriptor object is built by the request bean from the JSON and passed
            // through without any checks here.
            response.ret_code = proxy.CreateFile(data.getXdjaFile());
        }
        return gson.toJson(response);
    }

    /**
     * 获取文件信息
     *
     * @param args
     * @return
     */
    public String getFileInfo(String args) {
        Log.v("CardsOperate", "getFileInfo args: " + args);
        Gson gson = new Gson();
        GetFileRequestData data = gson.fromJson(args, GetFileRequestData.class);
        Pair<Integer, JarJniApiProxy> success = JarMultiJniApiManager.getInstance().make(context, data.getCardId());
        BaseResponse response = new BaseResponse();
        JarJniApiProxy proxy = success.second;
        if (proxy == null) {
            response.ret_code = -97;
        } else {
            XDJA_FILE file = new XDJA_FILE();
            // The native call fills the empty XDJA_FILE, which is attached to the response only
            // when ret is 0.
            int ret = proxy.GetFileInfo(data.getFid(), file);
            response.ret_code = ret;
            if (ret == 0) {
                GetFileResData result = new GetFileResData();
                result.setFile(file);
                response.result = result;
            }
        }
        return gson.toJson(response);
    }

    /**
     * 读文件数据
     *
     * @param args
     * @return
     */
    public String readFile(String args) {
        Log.v("CardsOperate", "readFile  args: " + args);
        Gson gson = new Gson();
        ReadFileRequestData data = gson.fromJson(args, ReadFileRequestData.class);
        Pair<Integer, JarJniApiProxy> success = JarMultiJniApiManager.getInstance().make(context, data.getCardId());
        BaseResponse response = new BaseResponse();
        JarJniApiProxy proxy = success.second;
        if (proxy == null) {
            response.ret_code = -97;
        } else if (data.getReadLen() < 0) {
            response.ret_code = -9;
        } else {
            // The buffer holds exactly readLen bytes and all of it is returned on success; readPos
            // is passed to the card without checks.
            byte[] retdata = new byte[data.getReadLen()];
            int ret = proxy.ReadFile(data.getFid(), data.getReadPos(), data.getReadLen(), retdata);
            response.ret_code = ret;
            if (ret == 0) {
                ReadFileResData result = new ReadFileResData();
                result.setData(retdata);
                response.result = result;
            }
        }
        return gson.toJson(response);
    }

    /**
     * 写文件
     *
     * @param args
     * @return
     */
    public String writeFile(String args) {
        Log.v("CardsOperate", "writeFile  args: " + args);
        Gson gson = new Gson();
        WriteFileRequestData data = gson.fromJson(args, WriteFileRequestData.class);
        Pair<Integer, JarJniApiProxy> success = JarMultiJniApiManager.getInstance().make(context, data.getCardId());
        BaseResponse response = new BaseResponse();
        JarJniApiProxy proxy = success.second;
        if (proxy == null) {
            response.ret_code = -97;
        } else {
            // writeLen is taken from the request, not from the length of dataIn, so the two values
            // from the caller must agree.
            response.ret_code = proxy.WriteFile(data.getFid(), data.getWritePos(), data.getWriteLen(), data.getDataIn());
        }
        Log.v("CardsOperate", "writeFile  ret: " + response.ret_code);
        return gson.toJson(response);
    }

    /**
     * 读证书
     *
     * @param args
     * @return
     */
    public String readCert(String args) {
        Log.v("CardsOperate", "readCert  args: " + args);
        Gson gson = new Gson();
        ReadCertRequestData data = gson.fromJson(args, ReadCertRequestData.class);
        Pair<Integer, JarJniApiProxy> success = JarMultiJniApiManager.getInstance().make(context, data.getCardId());
        BaseResponse response = new BaseResponse();
        JarJniApiProxy proxy = success.second;
        if (proxy == null) {
            response.ret_code = -97;
        } else {
            // The certificate is read into a fixed 2048-byte buffer, and the native call reports
            // the real length in outlen[0]; the second element is not read.
            byte[] dataout = new byte[2048];
            int[] outlen = new int[2];
            int ret = proxy.ReadCert(data.getFid(), dataout, outlen);
            response.ret_code = ret;
            if (ret == 0) {
                // Only the reported prefix is returned; for example, if outlen[0] is 1200, the
                // response holds bytes 0 to 1199 of the 2048-byte buffer.
                byte[] certbuf = new byte[outlen[0]];
                System.arraycopy(dataout, 0, certbuf, 0, outlen[0]);
                ReadCertResponse result = new ReadCertResponse();
                result.setCertBuf(certbuf);
                response.result = result;
            }
        }
        Log.v("CardsOperate", "readCert  ret: " + response.ret_code);
        return gson.toJson(response);
    }

    /**
     * 写证书
     *
     * @param args
     * @return
     */
    public String writeCert(String args) {
        Log.v("CardsOperate", "writeCert  args: " + args);
        Gson gson = new Gson();
        WriteCertRequestData data = gson.fromJson(args, WriteCertRequestData.class);
        Pair<Integer, JarJniApiProxy> success = JarMultiJniApiManager.getInstance().make(context, data.getCardId());
        BaseResponse response = new BaseResponse();
        JarJniApiProxy proxy = success.second;
        if (proxy == null) {
            response.ret_code = -97;
        } else {
            // certBuf must be present in the request because its length is taken here.
            response.ret_code = proxy.WriteCert(data.getFid(), data.getCertBuf(), data.getCertBuf().length);
        }
        Log.v("CardsOperate", "writeFile  ret: " + response.ret_code);
        return gson.toJson(response);
    }

    /**
     * 读sm2公钥
     *
     * @param args
     * @return
     */
    public String readSm2PubKey(String args) {
        Gson gson = new Gson();
        ReadSm2PubKeyRequest request = gson.fromJson(args, ReadSm2PubKeyRequest.class);
        Pair<Integer, JarJniApiProxy> success = JarMultiJniApiManager.getInstance().make(context, request.getCardId());
        BaseResponse response = null;
        // Unlike the getProxy-based methods, a failed make returns the manager's own status code
        // in ret_code instead of -97.
        if (success.first == 0) {
            response = new BaseResponse();
            JarJniApiProxy proxy = success.second;
            XDJA_SM2_PUBKEY key = new XDJA_SM2_PUBKEY();
            int ret = proxy.ReadSm2PubKey(request.getPubFid(), key);
            if (ret == 0) {
                ReadSm2PubkeyResponse result = new ReadSm2PubkeyResponse();
                result.setPubKey(key);
                response.ret_code = 0;
                response.result = result;
            } else {
                response.ret_code = ret;
                response.result = null;
            }
        } else {
            // The manager's failure code is passed through as ret_code, with no result.
            response = new BaseResponse();
            response.ret_code = success.first;
            response.result = null;
        }
        return gson.toJson(response);
    }

    /**
     * 写sm2公钥
     *
     * @param args
     * @return
     */
    public String writeSm2PubKey(String args) {
        Gson gson = new Gson();
        WriteSm2PubKeyRequest request = gson.fromJson(args, WriteSm2PubKeyRequest.class);
        Pair<Integer, JarJniApiProxy> success = JarMultiJniApiManager.getInstance().make(context, request.getCardId());
        BaseResponse response = new BaseResponse();
        // The public key travels from the JSON request as an XDJA_SM2_PUBKEY and is written to
        // pubFid only when make returned 0; otherwise the manager's code is returned.
        if (success.first == 0) {
            byte[] pid = request.getPubFid();
            XDJA_SM2_PUBKEY pubKey = request.getPubKey();
            response.ret_code = success.second.WriteSm2PubKey(pid, pubKey);
        } else {
            response.ret_code = success.first;
        }
        response.result = null;
        return gson.toJson(response);
    }

    /**
     * 写sm2私钥
     *
     * @param args
     * @return
     */
    public String writeSm2PriKey(String args) {
        Gson gson = new Gson();
        WriteSm2PriKeyRequest request = gson.fromJson(args, WriteSm2PriKeyRequest.class);
        Pair<Integer, JarJniApiProxy> success = JarMultiJniApiManager.getInstance().make(context, request.getCardId());
        BaseResponse response = new BaseResponse();
        if (success.first == 0) {
            // Same pattern for the private key: the write runs only when make returned 0, and
            // result is cleared in both branches.
            response.ret_code = success.second.WriteSm2PriKey(request.getPriFid(), request.getPriKey());
        } else {
            response.ret_code = success.first;
        }
        response.result = null;
        return gson.toJson(response);
    }

    /**
     * 生成sm2密钥对
     *
     * @param args
     * @return
     */
    public String genSM2KeyPair(String args) {
        Gson gson = new Gson();
        GenSM2KeyPairRequest request = gson.fromJson(args, GenSM2KeyPairRequest.class);
        Pair<Integer, JarJniApiProxy> success = JarMultiJniApiManager.getInstance().make(context, request.getCardId());
        XDJA_SM2_PUBKEY pubKey = null;
        XDJA_SM2_PRIKEY xdja_sm2_prikey = null;
        GenSM2KeyPairResponse response = null;
        if (success.first == 0) {
            JarJniApiProxy proxy = success.second;
            byte[] pidp = request.getPubFid();
            byte[] pidk = request.getPriFid();
            pubKey = new XDJA_SM2_PUBKEY();
            xdja_sm2_prikey = new XDJA_SM2_PRIKEY();
            int ret = proxy.GenSM2KeyPair(pidp, pidk, pubKey, xdja_sm2_prikey);
            // Both arrays are two zero bytes and serve as the "no file" id compared against the
            // requested fids; both are compared by content with Arrays.equals.
            byte[] badids = new byte[2];
            byte[] badidp = new byte[2];
            if (ret == 0) {
                // keys are only returned when they were not stored on the card (fid {0, 0})
                if (!Arrays.equals(pidp, badids)) {
                    pubKey = null;
                }
                // The private key is kept only when both fids are all zeros, so a zero private fid
                // with a real public fid still returns neither key.
                if (!(Arrays.equals(pidp, badids) && Arrays.equals(pidk, badidp))) {
                    xdja_sm2_prikey = null;
                }
                response = new GenSM2KeyPairResponse(ret, pubKey, xdja_sm2_prikey);
            } else {
                // On a native failure the response carries the native code and no keys, whatever
                // fids were requested.
                response = new GenSM2KeyPairResponse();
                response.ret_code = ret;
                response.result = null;
            }
        } else {
            // A failed make gives the manager's code here, as in the other SM2 methods.
            response = new GenSM2KeyPairResponse();
            response.ret_code = success.first;
            response.result = null;
        }

        return gson.toJson(response);
    }

    /**
     * sm2加密
     *
     * @param args
     * @return
     */
    public String sm2Encrypt(String args) {
        Gson gson = new Gson();
        Sm2EncryptRequest request = gson.fromJson(args, Sm2EncryptRequest.class);
        Pair<Integer, JarJniApiProxy> success = JarMultiJniApiManager.getInstance().make(context, request.getCardId());
        Sm2EncryptReponse reponse = null;
        if (success.first == 0) {
            JarJniApiProxy proxy = success.second;
            byte[] pidk = request.getPubFid();
            XDJA_SM2_PUBKEY pubKey = request.getPubKey();
            byte[] dataIn = request.getDataIn();
            // Ciphertext is read into a fixed 256-byte buffer and trimmed to outlen[0]. dataIn
            // must be present, because its length is taken before the call.
            byte[] dataout = new byte[256];
            int[] outlen = new int[1];
            int ret = proxy.SM2Encrypt(pidk, pubKey, dataIn, dataIn.length, dataout, outlen);
            if (ret == 0) {
                // Example: if the card reports 113 bytes of ciphertext, the response carries bytes
                // 0 to 112 of the buffer.
                byte[] encryptData = Arrays.copyOfRange(dataout, 0, outlen[0]);
                reponse = new Sm2EncryptReponse(ret, encryptData);
            } else {
                reponse = new Sm2EncryptReponse(ret, null);
            }
        } else {
            reponse = new Sm2EncryptReponse(success.first, null);
        }
        return gson.toJson(reponse);
    }

    /**
     * sm2解密
     *
     * @param args
     * @return
     */
    public String sm2Decrypt(String args) {
        Gson gson = new Gson();
        Sm2DecryptRequest request = gson.fromJson(args, Sm2DecryptRequest.class);
        Pair<Integer, JarJniApiProxy> success = JarMultiJniApiManager.getInstance().make(context, request.getCardId());
        Sm2DecryptResponse response = null;
        if (success.first == 0) {
            JarJniApiProxy proxy = success.second;
            byte[] dataIn = request.getDataIn();
            byte[] pidk = request.getPriFid();
            byte[] dataout = new byte[256];
            // Only outlen[0] is read after the call; the decrypted output is at most the 256 bytes
            // allocated above.
            int[] outlen = new int[2];
            int ret = proxy.SM2Decrypt(pidk, dataIn, dataIn.length, dataout, outlen);
            if (ret == 0) {
                // The plaintext is trimmed to the reported length, so unused buffer bytes are not
                // returned.
                byte[] decryptData = Arrays.copyOfRange(dataout, 0, outlen[0]);
                response = new Sm2DecryptResponse(ret, decryptData);
            } else {
                response = new Sm2DecryptResponse(ret, null);
            }
        } else {
            response = new Sm2DecryptResponse(success.first, null);
        }
        return gson.toJson(response);
    }

    /**
     * sm2签名
     *
     * @param args
     * @return
     */
    public String sm2Sign(String args) {
        Gson gson = new Gson();
        Sm2SignRequest request = gson.fromJson(args, Sm2SignRequest.class);
        Pair<Integer, JarJniApiProxy> success = JarMultiJniApiManager.getInstance().make(context, request.getCardId());
        Sm2SignResponse response = null;
        if (success.first == 0) {
            JarJniApiProxy proxy = success.second;
            byte[] pidp = request.getPubFid();
            byte[] pidk = request.getPriFid();
            int dataType = request.getDataType();
            byte[] dataIn = request.getDataIn();
            // Sign with the private key at priFid; the public fid is passed along as well. The
            // signature is collected in a 256-byte buffer and trimmed to signlen[0].
            byte[] signatureData = new byte[256];
            int[] signlen = new int[2];
            int ret = proxy.SM2Sign(pidp, pidk, dataType, dataIn, dataIn.length, signatureData, signlen);
            if (ret == 0) {
                // Only the first signlen[0] bytes are real signature data; the rest of the buffer
                // is dropped.
                byte[] signData = Arrays.copyOfRange(signatureData, 0, signlen[0]);
                response = new Sm2SignResponse(ret, signData);
            } else {
                response = new Sm2SignResponse(ret, null);
            }
        } else {
            response = new Sm2SignResponse(success.first, null);
        }
        return gson.toJson(response);
    }

    /**
     * Sm2验证签名
     *
     * @param args
     * @return
     */
    public String sm2SignVerify(String args) {
        Gson gson = new Gson();
        Sm2SignVerifyRequest request = gson.fromJson(args, Sm2SignVerifyRequest.class);
        Pair<Integer, JarJniApiProxy> success = JarMultiJniApiManager.getInstance().make(context, request.getCardId());
        BaseResponse response = new BaseResponse();
        if (success.first == 0) {
            JarJniApiProxy proxy = success.second;
            byte[] pidp = request.getPubFid();
            int dataType = request.getDataType();
            XDJA_SM2_PUBKEY pubkey = request.getPubKey();
            byte[] dataIn = request.getDataIn();
            byte[] signatureData = request.getSignatureData();
            // Either pubFid or the supplied pubKey is passed to the card, and the native code
            // alone reports whether the signature matched.
            response.ret_code = proxy.SM2SignVerify(pidp, dataType, pubkey, dataIn, dataIn.length, signatureData);
        } else {
            response.ret_code = success.first;
        }
        return gson.toJson(response);
    }

    /**
     * 生成rsa密钥对
     *
     * @param args
     * @return
     */
    public String genRsaKeyPair(String args) {
        Gson gson = new Gson();
        GenRsaKeyPairRequest request = gson.fromJson(args, GenRsaKeyPairRequest.class);
        JarJniApiProxy proxy = getProxy(request.getCardId());
        BaseResponse response = new BaseResponse();
        if (proxy == null) {
            response.ret_code = -97;
        } else {
            int bit = request.getBits();
            byte[] pidp = request.getPubFid();
            byte[] pidk = request.getPriFid();
            XDJA_RSA_PUBKEY pubKey = new XDJA_RSA_PUBKEY();
            XDJA_RSA_PRIKEY priKey = new XDJA_RSA_PRIKEY();
            int ret = proxy.GenRSAKeyPair(bit, pidp, pidk, pubKey, priKey);
            response.ret_code = ret;
            if (ret == 0) {
                // An all-zero two-byte fid means the key was not stored on the card, so a key can
                // only be returned to the caller in that case.
                byte[] badid = new byte[2];
                boolean b_badp = Arrays.equals(pidp, badid);
                boolean b_badk = Arrays.equals(pidk, badid);
                // The result is attached only when the public fid is zero, so a stored public key
                // leaves result unset even if the private fid is zero.
                if (b_badp) {
                    RSAKeys result = new RSAKeys();
                    result.setPubKey(pubKey);
                    // The private key is added only when both fids are zero; for example, pub
                    // {0,0} with pri {0,1} returns only the public key.
                    if (b_badk) {
                        result.setPriKey(priKey);
                    }
                    response.result = result;
                }
            }
        }
        return gson.toJson(response);
    }

    /**
     * 读取rsa公钥
     *
     * @param args
     * @return
     */
    public String readRsapubKey(String args) {
        Gson gson = new Gson();
        ReadRsapubKeyRequest request = gson.fromJson(args, ReadRsapubKeyRequest.class);
        JarJniApiProxy proxy = getProxy(request.getCardId());
        BaseResponse response = new BaseResponse();
        if (proxy == null) {
            response.ret_code = -97;
        } else {
            XDJA_RSA_PUBKEY pubKey = new XDJA_RSA_PUBKEY();
            int ret = proxy.ReadRsaPubKey(request.getPubFid(), pubKey);
            response.ret_code = ret;
            if (ret == 0) {
                // The key is wrapped in a map, so the JSON result is an object with a single
                // "pubKey" member.
                HashMap<String, XDJA_RSA_PUBKEY> result = new HashMap<>();
                result.put("pubKey", pubKey);
                response.result = result;
            }
        }
        return gson.toJson(response);
    }


    /**
     * 写eksey 的rsa公钥
     *
     * @param args
     * @return
     */
    public String writeRsapubKey(String args) {
        Gson gson = new Gson();
        WriteRsapubKeyRequest request = gson.fromJson(args, WriteRsapubKeyRequest.class);
        JarJniApiProxy proxy = getProxy(request.getCardId());
        BaseResponse response = new BaseResponse();
        if (proxy == null) {
            response.ret_code = -97;
        } else {
            // The request bean supplies both the target fid and the key structure, and the native
            // code is returned unchanged.
            response.ret_code = proxy.WriteRsaPubKey(request.getPubFid(), request.getPubKey());
        }
        return gson.toJson(response);
    }

    /**
     * 写eksey的rsa私钥
     *
     * @param args
     * @return
     */
    public String writeRsapriKey(String args) {
        Gson gson = new Gson();
        WriteRsapriKeyRequest request = gson.fromJson(args, WriteRsapriKeyRequest.class);
        JarJniApiProxy proxy = getProxy(request.getCardId());
        BaseResponse response = new BaseResponse();
        if (proxy == null) {
            response.ret_code = -97;
        } else {
            // Writes the private key to priFid through the cached proxy; nothing but the return
            // code is sent back.
            response.ret_code = proxy.WriteRsaPriKey(request.getPriFid(), request.getPriKey());
        }
        return gson.toJson(response);
    }

    /***
     * eksey的rsa私钥计算
     * @param args
     * @return
     */
    public String rsaPriKeyCalc(String args) {
        Gson gson = new Gson();
        RSAPriKeyCalcRequestData data = gson.fromJson(args, RSAPriKeyCalcRequestData.class);
        JarJniApiProxy proxy = getProxy(data.getCardId());
        BaseResponse response = new BaseResponse();
        if (proxy == null) {
            response.ret_code = -97;
        } else {
            byte[] priFid = data.getPriFid();
            byte[] dataIn = data.getDataIn();
            // Output is capped at 256 bytes and trimmed to outlen[0]; the second element of outlen
            // is not read.
            byte[] dataOut = new byte[256];
            int[] outlen = new int[]{0, 0};
            int ret = proxy.RSAPriKeyCalc(priFid, dataIn, dataIn.length, dataOut, outlen);
            response.ret_code = ret;
            if (ret == 0) {
                DataOut rsaPriKeyResult = new DataOut();
                // Example: if outlen[0] is 128 after the call, the result holds the first 128
                // bytes of the 256-byte buffer.
                rsaPriKeyResult.dataOut = Arrays.copyOfRange(dataOut, 0, outlen[0]);
                response.result = rsaPriKeyResult;
            }
        }
        return gson.toJson(response);
    }


    /***
     * 用eksey的 rsa公钥计算
     * @param args
     * @return
     */
    public String rsaPubKeyCalc(String args) {
        Gson gson = new Gson();
        RSAPubKeyCalcRequestData data = gson.fromJson(args, RSAPubKeyCalcRequestData.class);
        JarJniApiProxy proxy = getProxy(data.getCardId());
        BaseResponse response = new BaseResponse();
        if (proxy == null) {
            response.ret_code = -97;
        } else {
            byte[] dataIn = data.getDataIn();
            byte[] pubFid = data.getPubFid();
            XDJA_RSA_PUBKEY pubKey = data.getPubKey();
            // As in rsaPriKeyCalc, the output is trimmed to outLen[0] on success; either pubFid or
            // the supplied pubKey names the key used.
            byte[] dataOute = new byte[256];
            int[] outLen = new int[]{0, 0};
            int rest = proxy.RSAPubKeyCalc(pubFid, pubKey, dataIn, dataIn.length, dataOute, outLen);
            response.ret_code = rest;
            if (rest == 0) {
                DataOut dataOut = new DataOut();
                dataOut.dataOut = Arrays.copyOfRange(dataOute, 0, outLen[0]);
                response.result = dataOut;
            }
        }
        return gson.toJson(response);
    }

    /***
     * eksey的 rsa私钥签名
     * @param args
     * @return
     */
    public String rsaSign(String args) {
        Gson gson = new Gson();
        RSASignRequest data = gson.fromJson(args, RSASignRequest.class);
        JarJniApiProxy proxy = getProxy(data.getCardId());
        BaseResponse response = new BaseResponse();
        if (proxy == null) {
            response.ret_code = -97;
        } else {
            // The key size from the request is passed to the card, and the signature is read into
            // 256 bytes and trimmed to signdataLen[0]; dataIn must be present because its length
            // is taken.
            byte[] signData = new byte[256];
            int[] signdataLen = new int[]{0, 0};
            int rest = proxy.RSASign(data.getBits(), data.getPriFid(), data.getDataType(), data.getDataIn(), data.getDataIn().length, signData, signdataLen);
            response.ret_code = rest;
            if (rest == 0) {
                DataOut dataOut = new DataOut();
                dataOut.dataOut = Arrays.copyOfRange(signData, 0, signdataLen[0]);
                response.result = dataOut;
            }
        }
        return gson.toJson(response);
    }


    /***
     * eksey的rsa 公钥验证
     * @param args
     * @return
     */
    public String rsaSignVerify(String args) {
        Gson gson = new Gson();
        RSASignVerifyRequest data = gson.fromJson(args, RSASignVerifyRequest.class);
        JarJniApiProxy proxy = getProxy(data.getCardId());
        BaseResponse response = new BaseResponse();
        if (proxy == null) {
            response.ret_code = -97;
        } else {
            // Only the native code is returned; dataIn and the signature are passed as sent, with
            // dataIn's length taken here.
            response.ret_code = proxy.RSASignVerify(data.getBits(), data.getPubFid(), data.getPubKey(), data.getDataType(), data.getDataIn(), data.getDataIn().length, data.getSignatureData());
        }
        return gson.toJson(response);
    }


    /**
     * Synchronized so that concurrent callers see a consistent cache and do not both create and
     * store a proxy for the same id. A cached entry is returned without any check against the
     * manager.
     */
    private synchronized JarJniApiProxy getProxy(String id) {
        if (proxyMap.containsKey(id)) {
            return proxyMap.get(id);
        }
        Pair<Integer, JarJniApiProxy> success = JarMultiJniApiManager.getInstance().make(context, id);
        // Only successful proxies are cached, so after a failure the next call for the same id
        // asks the manager again.
        if (success.first == 0) {
            proxyMap.put(id, success.second);
            return success.second;
        }
        // Callers turn this null into ret_code -97; the manager's own failure code is dropped
        // here.
        return null;
    }

    // flags 16 and 17 require an iv
    private int checkFlagAndIv(int flag, byte[] iv) {
        // Flags 16 and 17 without an iv return -1; every other flag value passes, whether or not
        // an iv is present, and is not range-checked here.
        if (flag == 16 || flag == 17) {
            if (iv == null) {
                return -1;
            }
        }
        return 0;
    }

}
