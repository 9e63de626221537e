/*
 * Encrypts a stream in 0.5 MiB chunks under a random data key, deriving the cipher key and IV with
 * a caller-supplied public key. It decrypts such a stream with a private key, checking a CRC32 of
 * the plaintext. enc runs encData, which writes a zero-filled, header-sized gap and then the
 * ciphertext to encOutputSuper while hashing the input. It then assembles a header holding the CRC
 * and the key, and writes it to outputAar. decWhole reads and validates the header, derives
 * dataKey and dataIv from the stored key and privateKey, and hands the remaining stream to
 * decData. Results reach callBack.onComplete as 0 or a negative code.
 */
package com.ralvalor.aarled.domain.encdec;

import android.os.RemoteException;
import android.util.Pair;

import com.ralvalor.aarled.domain.encdec.header.EncHeaderCalc;
import com.ralvalor.aarled.domain.encdec.header.EncHeaderManager;
import com.ralvalor.aarled.domain.encdec.header.SimpleEncHeader;
import com.ralvalor.aarled.domain.encdec.header.SuperEncHeader;
import com.ralvalor.aarled.stream.LedInput;
import com.ralvalor.aarled.stream.LedOutput;
import com.ralvalor.aarled.stream.LedStreamManager;
import com.ralvalor.aarled.utils.LedConvertUtil;
import com.ralvalor.aarled.utils.LogUtils;
import com.ralvalor.led.EncDecCallBack;

import java.io.IOException;
import java.util.Arrays;
import java.util.zip.CRC32;

public class SimpleEncDec {
    public static final String TAG = "LedEncDecTag";
    // 加解密文件时，每次加解密的长度,0.5M
    public static final int ONCE_ENC_DEC_FILE_LEN = 524288; // 0.5M 字节数

    /**
     * The CRC covers the whole input, so the header can only be assembled once encData has
     * finished. Any exception ends in onComplete(-10000).
     */
    public void enc(byte[] publicKey, LedInput ledInput, LedOutput outputAar, LedOutput encOutputSuper,
                    EncDecCallBack callBack) {
        try {
            callBack.onStart();
            // step1: 以下对源数据进行加密，处理加密头文件
            Pair<Integer, Pair<byte[], byte[]>> pair = encData(publicKey, ledInput, encOutputSuper, callBack);
            // On failure encData returns -10010 with a null second, which must not be read.
            if (pair.first != 0) { // 错误代码直接返回
                callBack.onComplete(pair.first);
                return;
            }
            // Although named encDataKey here, this is the key from genOriginDataKey. The header
            // stores it, and decWhole later combines it with privateKey.
            byte[] encDataKey = pair.second.first;
            byte[] checkValue = pair.second.second;
            // step2 header
            SimpleEncHeader encHeader = new SimpleEncHeader();
            Pair<Integer, byte[]> headerAssemble = encHeader.assembleHeader(checkValue, encDataKey);
            if (headerAssemble.first != 0) { // 错误代码直接返回
                callBack.onComplete(headerAssemble.first);
                return;
            }
            // Only the header goes to outputAar; encOutputSuper keeps the zero gap written by
            // encData.
            outputAar.write(headerAssemble.second);
            callBack.onComplete(0);
        } catch (Exception ignore) {
            ignore.printStackTrace();
            try {
                callBack.onComplete(-10000);
            } catch (RemoteException ignore1) {
            }
        }
    }

    private Pair<Integer, Pair<byte[], byte[]>> encData(byte[] publicKey, LedInput ledInput, LedOutput encOutputSuper,
              EncDecCallBack callBack) throws IOException, RemoteException {
        // step1: 生成随机数据密钥
        byte[] originDataKey = EncHeaderCalc.genOriginDataKey();
        // Unlike MultipleEncDec, which passes null, this call uses publicKey to derive dataKey and
        // dataIv.
        Pair<byte[], byte[]> dataKeyAndIv = EncHeaderCalc.getDataKeyAndIv(originDataKey, publicKey);
        byte[] dataKey = dataKeyAndIv.first;
        byte[] dataIv = dataKeyAndIv.second;

        // step2: 加密头暂时填0x00，后续写入
        byte[] zeroHeader = new byte[SimpleEncHeader.headerLen()];
        // Reserves headerLen() bytes, so the ciphertext starts at the offset where decData begins
        // counting.
        encOutputSuper.write(zeroHeader);

        // step3: 原始数据加密写入
        // 用于计算源文件的CRC校验码
        CRC32 crc = new CRC32();
        // 源文件的总长度
        long fileLen = ledInput.available();
        byte[] onceData = new byte[ONCE_ENC_DEC_FILE_LEN];// byte[0.5M]
        long readLen = 0;
        Pair<Integer, byte[]> pair;
        // Example: a 524288-byte input is one full-size chunk that is also the last, so it is
        // padded. A 600000-byte input splits into an unpadded 524288 and a padded 75712.
        while (readLen < fileLen) {
            int wantLen = (int) Math.min(ONCE_ENC_DEC_FILE_LEN, fileLen - readLen);
            int onceLen = LedStreamManager.readFully(ledInput, onceData, wantLen);
            // If fewer bytes arrive than available() reported, fileLen is cut back so this chunk
            // is treated as final and padded.
            if (onceLen < wantLen) { // 数据提前结束
                fileLen = readLen + onceLen;
            }
            readLen += onceLen;
            callBack.onProgress(readLen, fileLen);
            // Non-final chunks always fill the buffer, so the whole array is encrypted and hashed.
            // The final chunk is trimmed first, which leaves out stale bytes from earlier reads.
            if (readLen < fileLen) { // 不需要补齐
                pair = EncHeaderCalc.encDataWithoutPadding(onceData, dataKey, dataIv);
                // 计算CRC校验码
                crc.update(onceData);
            } else{ // 需要补齐
                byte[] realOnceData = Arrays.copyOf(onceData, onceLen);
                pair = EncHeaderCalc.encDataWithPadding(realOnceData, dataKey, dataIv);
                // 计算CRC校验码
                crc.update(realOnceData);
            }
            // Partial ciphertext remains in encOutputSuper, and enc reports -10010.
            if (pair.first != 0) {
                return Pair.create(-10010, null);
            }
            encOutputSuper.write(pair.second);
        }
        // 计算CRC校验码
        // 将int写入到byte数组中
        byte[] checkValue = LedConvertUtil.intToBytes((int) crc.getValue());
        LogUtils.log("checkValue = " + Arrays.toString(checkValue));
        // Returns the key from genOriginDataKey, not dataKey, together with the CRC bytes.
        return Pair.create(0, Pair.create(originDataKey, checkValue));
    }

    public void decWhole(byte[] privateKey, LedInput ledInput, LedOutput decOutput, EncDecCallBack callBack) {
        try {
            callBack.onStart();
            // This length includes the header bytes; decData starts its offset at the header
            // length to match.
            long fileLen = ledInput.available();

            // step1: 获取密文的头部信息
            Pair<Integer, SuperEncHeader> encHeaderPair = EncHeaderManager.getInstance().getEncHeader(ledInput);
            if (encHeaderPair.first != 0) {
                callBack.onComplete(encHeaderPair.first);
                return;
            }
            // step2: 检查头部正确性是否正确
            // 强转成具体的Header类型
            SimpleEncHeader encHeader = (SimpleEncHeader) encHeaderPair.second;
            // The cast above fails for a different header kind and ends in -10000. judgeHeader is
            // called without keys, and its non-zero code is forwarded.
            int checkResult = encHeader.judgeHeader();
            if (checkResult != 0) {
                callBack.onComplete(checkResult);
                return;
            }

            // step3: 通过头部中的数据密钥和传入的key计算dataKey和dataIv
            byte[] encDataKey = encHeader.encDataKey;
            // The stored key and privateKey go through the same derivation that enc used with
            // publicKey.
            Pair<byte[], byte[]> dataKeyAndIv = EncHeaderCalc.getDataKeyAndIv(encDataKey, privateKey);
            byte[] dataKey = dataKeyAndIv.first;
            byte[] dataIv = dataKeyAndIv.second;
            LogUtils.log("dec encDataKey = " + Arrays.toString(encHeader.encDataKey));

            // step4: 对数据进行解密, 并计算CRC校验值
            decData(encHeader, fileLen, ledInput, decOutput, dataKey, dataIv, callBack);

        } catch (Exception ignore) {
            ignore.printStackTrace();
            try {
                callBack.onComplete(-10000);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 对后续文件内容进行解密，并与文件头部中的CRC值进行比较，写入到解密后输出中
     * @param header 加密大头
     * @param fileLen 信封加密加密文件总长度
     * @param encInput 信封加密输入
     * @param decOutput 解密后的明文输出
     * @param dataKey dataKey
     * @param dataIv dataIv
     * @param callBack 回调
     */
    private void decData(SuperEncHeader header, long fileLen,
                         LedInput encInput, LedOutput decOutput,
                         byte[] dataKey, byte[] dataIv,
                         EncDecCallBack callBack) {
        try {
            // Offsets count from the file start, since fileLen includes the header already
            // consumed by getEncHeader.
            long readLen = header.getHeaderLen();
            CRC32 crc = new CRC32();
            Pair<Integer, byte[]> pair;
            byte[] onceData = new byte[ONCE_ENC_DEC_FILE_LEN];
            int onceLen = 0;
            byte[] lastBlock = null; // 上一块密文的最后一个分组
            // Example: take a 16-byte dataIv, padding that adds one block, and a 524288-byte
            // plaintext, which gives 524304 bytes of ciphertext. The first pass reads 524288 bytes
            // via readByteArray and decrypts them without unpadding; the second reads the 16-byte
            // remainder.
            while (readLen < fileLen) {
                long afterLen = readLen + ONCE_ENC_DEC_FILE_LEN;
                // The test is strict, so a chunk ending exactly at fileLen goes through readFully
                // and is treated as the last, padded piece.
                if (afterLen < fileLen) {
                    onceData = encInput.readByteArray(ONCE_ENC_DEC_FILE_LEN);
                    readLen = afterLen;
                } else {
                    int wantLen = (int) (fileLen - readLen);
                    onceLen = LedStreamManager.readFully(encInput, onceData, wantLen);
                    if (onceLen < wantLen) { // 数据提前结束
                        fileLen = readLen + onceLen;
                    }
                    readLen += onceLen;
                }
                if (readLen < fileLen)  {
                    pair = EncHeaderCalc.decDataNotUnpadding(onceData, dataKey, dataIv);
                    // The final dataIv.length bytes of this chunk are kept to test whether a lone
                    // final block continues it.
                    lastBlock = Arrays.copyOfRange(onceData, onceData.length - dataIv.length, onceData.length);
                } else {
                    byte[] realOnceData = Arrays.copyOf(onceData, onceLen);
                    pair = EncHeaderCalc.decDataUnpadding(realOnceData, dataKey, dataIv);
                    // 明文为0.5M整数倍时，最后0.5M连同补齐一起加密，余下的只是接着上一块密文的补齐分组
                    if (lastBlock != null && onceLen == dataIv.length && EncHeaderCalc.isChainedPadding(realOnceData, dataKey, lastBlock)) {
                        pair = Pair.create(0, new byte[0]);
                    }
                }

                // TODO: 错误处理
                if (pair.first != 0) {
                    // Bytes already written remain, and the CRC is not compared.
                    callBack.onComplete(-10010);
                    return;
                }
                // 计算CRC校验值
                if (pair.second !=  null) {
                    // The CRC is updated with exactly the bytes written, mirroring enc's hashing
                    // of the input.
                    crc.update(pair.second);
                    decOutput.write(pair.second);
                }
                callBack.onProgress(readLen, fileLen);
            }
            // 计算CRC校验码
            // 将int写入到byte数组中
            byte[] checkValue = LedConvertUtil.intToBytes((int) crc.getValue());
            LogUtils.log("checkValue = " + Arrays.toString(checkValue));
            // The cast holds because decWhole passes a SimpleEncHeader. The output is complete
            // before a mismatch returns -10013.
            if (Arrays.equals(checkValue, ((SimpleEncHeader) header).checkValue)) {
                callBack.onComplete(0);
            } else {
                callBack.onComplete(-10013);
            }
        } catch (Exception ignore) {
            ignore.printStackTrace();
            try {
                // Exceptions in the chunk loop give -10012, not the -10000 used by decWhole.
                callBack.onComplete(-10012);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

    }

}
