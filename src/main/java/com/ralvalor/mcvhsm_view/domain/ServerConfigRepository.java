/*
 * Validates a server endpoint before persisting it, and writes the endpoint to an encrypted init
 * config file. saveServerConfigAsync runs saveServerConfig off the main thread. That method
 * resolves an address to an IP, probes the IP and port with NetManager, queries the device through
 * NetRespository, and only then stores the settings through save into ConfigUtils.
 * saveConfigToFile separately formats ip and port into a string, zero-pads it to 16-byte blocks
 * with dataFill, encrypts it with SM4 under the key from getFlag and writes it read-only to the
 * file ConfigUtils names.
 */
package com.ralvalor.mcvhsm_view.domain;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.ralvalor.crypto.XDJACrypto;
import com.ralvalor.mcinitvhsm.net.NetManager;
import com.ralvalor.mcinitvhsm.net.NetRespository;
import com.ralvalor.mcinitvhsm.net.bean.DeviceInfo;
import com.ralvalor.mcvhsm_view.VhsmConfigManager;
import com.ralvalor.mcvhsm_view.utils.ConfigUtils;
import com.ralvalor.mcvhsm_view.utils.NetUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Locale;

public class ServerConfigRepository {


    /**
     * Runs saveServerConfig on the io scheduler and hands its integer result to callback on the
     * main thread; ini is passed as the IP. Disposing the returned handle before completion drops
     * the callback.
     */
    public Disposable saveServerConfigAsync(final Context context, final String ini,
                                     final int port, final String address, Consumer<Integer> callback) {
        return Observable.just("")
                .map(new Function<String, Integer>() {
                    @Override
                    public Integer apply(String o) throws Exception {
                        return saveServerConfig(context, ini, port, address);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * 保存服务端配置信息，需要联网验证
     * @param context
     * @param ip
     * @param port
     * @param address
     * @return int 结果：0成功，-1IP或地址错误
     */
    private int saveServerConfig(final Context context, String ip, final int port, String address) {
        // A non-empty address takes precedence: the ip argument is replaced by the address's
        // resolved IP, and a failed resolution returns -1 at once.
        if (!TextUtils.isEmpty(address)) {
            ip = NetUtils.getIp(address);
            if (TextUtils.isEmpty(ip)) {
                return DomainErrorCode.RET_SERVER_CONFIG_IP_ERROR;
            }
        }
        // Port 0 is rejected alongside an empty IP.
        if (TextUtils.isEmpty(ip) || port == 0) {
            return DomainErrorCode.RET_SERVER_CONFIG_IP_ERROR;
        }
        int ret = NetManager.connectIPAndPort(ip, port);
        int errCodeIpAddressError = -10006;
        Log.e("VhsmInit", "saveIpAndPort ret: " + ret);
        // The server is queried only after the raw connection succeeds. Results -10002 and -10005
        // are mapped to the local address-error code and nothing is saved. Any other query result
        // saves the settings with the original address, so an address-based config keeps the
        // address rather than the resolved IP.
        if (ret == 0) {
            Pair<String, Integer> typeFromServer = VhsmConfigManager.instance.getSupportIpOrAddressAndPort();
            NetRespository repository = NetRespository.create(context, ip, port, typeFromServer.first, typeFromServer.second);
            Pair<Integer, DeviceInfo> pair = repository.queryDevice("1qaz2wsx");
            if (pair.first == -10002 || pair.first == -10005) {//表示地址错误
                ret = errCodeIpAddressError;
            } else {
                save(context, address, ip, port);
            }
        }
        // Codes -1 and -10006 both collapse to -1; any other nonzero connect code is returned
        // unchanged, e.g. a connect result of -3 reaches the callback as -3.
        if(ret == 0||(ret != -1 && ret != errCodeIpAddressError)){
            return ret;
        }
        return -1;
    }

    //-1 文件生成失败 -2 config_enc不存在 其它非0 写文件失败
    public int saveConfigToFile(Context context, String ip, int port) {
        File file = ConfigUtils.getInitConfigFile(context);
        if(file == null){
            Log.e("VhsmInit", "config create fail");
            return -1;
        }
        // The old file is deleted before encryption, so a -2 result leaves no config file behind;
        // deleting also removes the read-only file a previous success left.
        if(file.exists()){
            file.delete();
        }
        byte[] config_enc = getConfigStr(ip, port);
        if (config_enc == null) {
            Log.e("VhsmInit", "getConfigStr is null");
            return -2;
        }
        // write config_enc to file
        int ret = writeToFile(file, config_enc);
        // The file is marked read-only only after a complete write; a failed write returns -1 from
        // writeToFile.
        if (ret == 0) {
            file.setReadOnly();
        }
        return ret;
    }

    /**
     * True only when ConfigUtils yields a file and it exists on disk.
     */
    public boolean isConfigFileExit(Context context) {
        File file = ConfigUtils.getInitConfigFile(context);
        if(file != null && file.exists())
            return true;
        return false;
    }

    /**
     * Runs getConfigStr on a fixed sample endpoint, passes the result to SM4 with mode flag 0 and
     * its own key, and logs the output text when SM4 returns 0 or the code otherwise.
     */
    public void testConfigInfoEncDec(){
        byte[] enc = getConfigStr("203.0.113.52", 123);
        if(enc == null){
            Log.e("VhsmInit", "config_enc is null");
            return;
        }
        int ret;
        byte[] dec = new byte[enc.length];
        byte[] key = "0".getBytes();
        ret = XDJACrypto.getInstance().SM4(key, 0, enc, enc.length, dec, null);
        if (ret==0) {
            Log.e("VhsmInit", "config enc fail ret: " + new String(dec));
        }else {
            Log.e("VhsmInit", "config dec fail ret: " + ret);
        }
    }

    private byte[] getConfigStr(String ip, int port){
        String ipPort = String.format(Locale.getDefault(),"ip=%s#port=%d#", ip, port);
        byte[] config_enc = ipPort.getBytes();
        byte[] tempArr = dataFill(config_enc);
        config_enc = new byte[tempArr.length];
        byte[] key = getFlag();
        int ret;
        ret = XDJACrypto.getInstance().SM4(key, 1, tempArr, tempArr.length, config_enc, null);
        Log.e("VhsmInit", "config enc fail ret: " + ret);
        // Any nonzero SM4 result yields null, which saveConfigToFile reports as -2.
        if (ret==0) {
            return config_enc;
        }else {
            return null;
        }
    }

    /**
     * Zero-pads to the next multiple of 16 bytes. When the length is already a multiple of 16,
     * including an empty array, the same array is returned uncopied; otherwise a new array holds
     * the input followed by zeros, e.g. 22 bytes gain 10.
     */
    public static byte[] dataFill(byte[] doFillingBytes) {
        int len = doFillingBytes.length;
        int fillSize = 16 - (len % 16);
        if (fillSize == 16) {
            return doFillingBytes;
        } else {
            byte[] filledBytes = new byte[len + fillSize];
            //默认所有的位置为0
            Arrays.fill(filledBytes, (byte) 0);

            //将需要填充的byte[]复制到扩填过后的byte[]
            System.arraycopy(doFillingBytes, 0, filledBytes, 0, doFillingBytes.length);

            return filledBytes;
        }
    }

    /**
     * Builds the same fixed 16-byte key on every call from two digit loops, matching the 16-byte
     * blocks dataFill produces.
     */
    private byte[] getFlag(){
        StringBuilder key = new StringBuilder("");
        for (int i=1; i <= 8; i++) {
            key.append(i);
        }
        for (int i=1; i <= 8; i++) {
            key.append(i);
        }
        return key.toString().getBytes();
    }

    /**
     * Returns 0 after the whole array is written and the stream closed, or -1 if opening or
     * writing throws; any existing file is removed first.
     */
    private int writeToFile(File file, byte[] bytes) {
        try {
            if (file.exists()) {
                file.delete();
            }
            FileOutputStream outputStream = new FileOutputStream(file);
            outputStream.write(bytes);
            outputStream.close();
            return 0;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Stores either the IP and port with type initIp, or, when address is non-empty, the address
     * and its port with type initAddress; the other pair of keys is not written here.
     */
    public void save(Context context, String address, String ip, int port) {
        if (TextUtils.isEmpty(address)) {
            ConfigUtils.saveIP(context, ip);
            ConfigUtils.savePort(context, port);
            ConfigUtils.saveType(context, "initIp");
        } else {
            ConfigUtils.saveAddress(context, address);
            ConfigUtils.saveAddressPort(context, port);
            ConfigUtils.saveType(context, "initAddress");
        }
    }
}
