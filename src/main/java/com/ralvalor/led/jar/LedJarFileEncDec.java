/*
 * Encrypts and decrypts files through a remote ILed binder and reports the outcome only through a
 * LedEncDecListener. Each request validates the paths, deletes any previous output, opens the
 * input and freshly creates the outputs as ParcelFileDescriptors, then hands them to the service
 * together with a per-request stub that forwards start and progress. On completion, that stub
 * closes the descriptors. For encryption it first writes the separate head file over the start of
 * the cipher file. It then deletes temporary or failed output and reports the final code. Requests
 * go to encryptFile or decryptFile directly, or through callMethod with a Bundle when a version
 * and key are given.
 */
package com.ralvalor.led.jar;

import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Pair;

import com.ralvalor.led.EncDecCallBack;
import com.ralvalor.led.ILed;
import com.ralvalor.led.bean.LedDecFileBean;
import com.ralvalor.led.bean.LedEncDecListener;
import com.ralvalor.led.bean.LedEncFileBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 加密卡相关工具类
 * 文件加解密相关工具类
 *
 */
class LedJarFileEncDec {

    /**
     * One shared instance, created on the first getInstance call.
     */
    private static LedJarFileEncDec sInstance;

    private LedJarFileEncDec() {
    }

    /**
     * Only the first calls take the class lock; once the instance exists, the outer check returns
     * it without locking.
     */
    public static LedJarFileEncDec getInstance(){
        if (sInstance==null){
            synchronized (LedJarFileEncDec.class){
                if (sInstance==null){
                    sInstance = new LedJarFileEncDec();
                }
            }
        }
        return sInstance;
    }


    /**
     * 保密数据加密<br/>
     *
     * 此接口直接调用加密卡接口执行加密操作
     *
     * 参数源文件和文件的输出目录经调用方做安全校验
     *
     * @param plainPath 待加密的源文件绝对路径
     * @param cipherPath 加密后输出的文件绝对路径,路径的安全由调用方保证。生成：如果文件已存在，将被覆盖
     */
    public void encryptFile(final ILed iLed, String plainPath, String cipherPath, LedEncDecListener encDecListener) {
        // A null Bundle selects the direct iLed.encryptFile call.
        encryptFile(iLed,plainPath,cipherPath,encDecListener,null);
    }

    /**
     * The listener is required; after that check, every failure is reported through onComplete
     * rather than thrown. The checks run in this order: non-empty paths, source exists, source
     * differs from the output and from its head file. The output and head files are then deleted,
     * and the descriptors are opened.
     * The head is written to cipherPath plus "_head", for example "/x/a.enc" becomes
     * "/x/a.enc_head".
     */
    private void encryptFile(final ILed iLed, String plainPath, String cipherPath, LedEncDecListener encDecListener, Bundle argument) {
        //防止空指针
        if (encDecListener == null) {
            // Thrown rather than reported, because there is no listener to report to.
            throw new NullPointerException("EncDecWithKeyListener is null!");
        }

        //加密操作
        String tmpHeadFilePath = cipherPath + "_head";

        // An empty path gives RET_PARAM_INVALID before any file is touched.
        int ret = checkParamValid(plainPath, cipherPath);
        if (ret != 0) {
            //针对意外的失败操作，保证回调接口执行
            encDecListener.onComplete(ret);
            return;
        }

        //检测文件是否存在
        ret = checkFileIsExist(plainPath);
        if (ret != 0) {
            encDecListener.onComplete(ret);
            return;
        }

        //检测加密文件路径与输出路径是否相等
        ret = checkFilePathIsEqual(plainPath, cipherPath);
        if (ret != 0) {
            encDecListener.onComplete(ret);
            return;
        }
        // Checking the head path as well prevents deleting the source: with cipherPath "/x/a.enc"
        // and plainPath "/x/a.enc_head", the source would otherwise be deleted along with the old
        // head.
        ret = checkFilePathIsEqual(plainPath, tmpHeadFilePath);
        if (ret != 0) {
            encDecListener.onComplete(ret);
            return;
        }

        //删除已存在的密文和临时文件
        deleteExistFile(tmpHeadFilePath, cipherPath);

        // On failure nothing has been created yet, so only the listener needs telling.
        Pair<Integer, ParcelFileDescriptor> pair_in_plain = createInputFd(plainPath);
        if (pair_in_plain.first.intValue() != 0) {
            if (encDecListener != null)
                encDecListener.onComplete(pair_in_plain.first.intValue());
            return;
        }
        ParcelFileDescriptor fd_plain = pair_in_plain.second;

        // createOutputFd fails if the file already exists, which is why both output files were
        // deleted beforehand.
        Pair<Integer, ParcelFileDescriptor> pair_out_head = createOutputFd(tmpHeadFilePath);
        if (pair_out_head.first.intValue() != 0) {
            closeFd(fd_plain);
            if (encDecListener != null)
                encDecListener.onComplete(pair_out_head.first.intValue());
            return;
        }
        ParcelFileDescriptor fd_head = pair_out_head.second;

        Pair<Integer, ParcelFileDescriptor> pair_out_cipher = createOutputFd(cipherPath);
        if (pair_out_cipher.first.intValue() != 0) {
            // Closes the two descriptors already open and removes the head file just created, so a
            // failed start leaves no output behind.
            closeFd(fd_plain, fd_head);
            new File(tmpHeadFilePath).delete();
            if (encDecListener != null)
                encDecListener.onComplete(pair_out_cipher.first.intValue());
            return;
        }
        ParcelFileDescriptor fd_cipher = pair_out_cipher.second;

        // From here on the stub owns all three descriptors and closes them in its onComplete,
        // including on the RemoteException path below.
        final FileEncListener encDecCallBack = new FileEncListener(encDecListener, fd_plain, fd_head, fd_cipher, tmpHeadFilePath, cipherPath);
        LedEncFileBean arg = new LedEncFileBean(fd_plain, fd_head, fd_cipher);
        try {
            if (argument != null) {
                argument.putParcelable(LedParamKeywords.KEY_Parcelable_LedEncFileBean, arg);
                argument.putBinder(LedParamKeywords.KEY_Binder_callBack, encDecCallBack);

                // The reply Bundle is not read here; success or failure reaches the listener only
                // through the stub's onComplete.
                iLed.callMethod(argument);
            } else
                iLed.encryptFile(arg, encDecCallBack);
        } catch (RemoteException e) {
            e.printStackTrace();
            // Invokes the stub locally, so the descriptors are closed, the head and cipher files
            // deleted and the listener told RET_EXCEPTION.
            encDecCallBack.onComplete(LedErrorCode.RET_EXCEPTION);
        }
    }

    /**
     * @param version 指定加密解密版本
     */
    public void encryptFile(final ILed iLed, int version, byte[] key,String plainPath, String cipherPath, LedEncDecListener encDecListener){
        // Requests callMethod dispatch under encryptFile with the chosen version and key; the
        // private overload adds the file bean and callback.
        final Bundle bundle = new Bundle();
        bundle.putString(LedParamKeywords.KEY_method, LedParamKeywords.KEY_METHOD_encryptFile);
        bundle.putInt(LedParamKeywords.KEY_int_version,version);
        bundle.putByteArray(LedParamKeywords.KEY_byteArray_key,key);

        encryptFile(iLed,plainPath,cipherPath,encDecListener,bundle);
    }


    /**
     * 保密数据解密<br/>
     *
     * 此接口直接调用加密卡接口执行解密操作
     *
     * 参数源文件和文件的输出目录经调用方做安全校验
     *
     * @param cipherPath 待解密的源文件绝对路径
     * @param plainPath 解密后输出的文件绝对路径,路径的安全由调用方保证。生成：如果文件已存在，将被覆盖
     *
     */
    public void decryptFile(final ILed iLed, String cipherPath, String plainPath, LedEncDecListener encDecListener) {
        // A null Bundle selects the direct iLed.decryptFile call.
        decryptFile(iLed,cipherPath,plainPath,encDecListener,null);
    }

    /**
     * Same checks as encryption but without a head file: one output path is deleted and created.
     * Being public, a caller-supplied Bundle is modified by having the bean and callback put into
     * it.
     */
    public void decryptFile(final ILed iLed, String cipherPath, String plainPath, LedEncDecListener encDecListener, Bundle argument) {
        //防止空指针
        if (encDecListener == null) {
            throw new NullPointerException("EncDecWithKeyListener is null!");
        }

        int ret = checkParamValid(cipherPath, plainPath);
        if (ret != 0) {
            encDecListener.onComplete(ret);
            return;
        }

        //检测文件是否存在
        ret = checkFileIsExist(cipherPath);
        if (ret != 0) {
            encDecListener.onComplete(ret);
            return;
        }

        //检测解密文件路径与输出路径是否相等
        ret = checkFilePathIsEqual(plainPath, cipherPath);
        if (ret != 0) {
            encDecListener.onComplete(ret);
            return;
        }

        //删除已存在的输出文件
        deleteExistFile(plainPath);


        // Nothing has been created yet if this fails, so only the listener is informed.
        Pair<Integer, ParcelFileDescriptor> pair_in_cipher = createInputFd(cipherPath);
        if (pair_in_cipher.first.intValue() != 0) {
            if (encDecListener != null)
                encDecListener.onComplete(pair_in_cipher.first.intValue());
            return;
        }
        ParcelFileDescriptor fd_cipher = pair_in_cipher.second;

        // Fails if plainPath still exists, for instance if the deletion above could not remove it.
        Pair<Integer, ParcelFileDescriptor> pair_out_plain = createOutputFd(plainPath);
        if (pair_out_plain.first.intValue() != 0) {
            closeFd(fd_cipher);
            if (encDecListener != null)
                encDecListener.onComplete(pair_out_plain.first.intValue());
            return;
        }
        ParcelFileDescriptor fd_plain = pair_out_plain.second;

        // The stub owns both descriptors from here; it closes them on completion and deletes
        // plainPath on any nonzero result.
        LedDecFileBean arg = new LedDecFileBean(fd_cipher, fd_plain);
        final FileDecListener encDecCallBack = new FileDecListener(encDecListener, fd_cipher, fd_plain, plainPath);
        try {
            if (argument != null) {
                argument.putParcelable(LedParamKeywords.KEY_Parcelable_LedDecFileBean, arg);
                argument.putBinder(LedParamKeywords.KEY_Binder_callBack, encDecCallBack);

                iLed.callMethod(argument);
            } else
                iLed.decryptFile(arg, encDecCallBack);
        } catch (RemoteException e) {
            e.printStackTrace();
            // Local call to the stub, so the descriptors are closed, the partial plain file
            // deleted and RET_EXCEPTION reported.
            encDecCallBack.onComplete(LedErrorCode.RET_EXCEPTION);
        }
    }

    /**
     * @param version 指定加密解密版本
     */
    public void decryptFile(final ILed iLed, int version, byte[] key, String cipherPath, String plainPath, LedEncDecListener encDecListener){
        // Requests callMethod dispatch under decryptFile with the chosen version and key.
        final Bundle bundle = new Bundle();
        bundle.putString(LedParamKeywords.KEY_method, LedParamKeywords.KEY_METHOD_decryptFile);
        bundle.putInt(LedParamKeywords.KEY_int_version,version);
        bundle.putByteArray(LedParamKeywords.KEY_byteArray_key,key);

        decryptFile(iLed,cipherPath,plainPath,encDecListener,bundle);
    }

    /**
     * 校验入参是否为空字符串或null
     */
    private int checkParamValid(Object... param) {
        // Only String arguments are tested and other types are skipped; for example ("a", "")
        // returns RET_PARAM_INVALID and ("a", 5) returns 0.
        if (param == null) {
            return 0;
        }
        for (Object obj : param) {
            if (obj instanceof String) {
                if (TextUtils.isEmpty((String) obj)) {
                    return LedErrorCode.RET_PARAM_INVALID;
                }
            }
        }
        return 0;
    }

    /**
     * 删除已存在的文件
     */
    private void deleteExistFile(String... filePathArray) {
        if (filePathArray != null) {
            for (String path : filePathArray) {
                // The boolean from delete is not checked, so a path that does not exist is not an
                // error.
                new File(path).delete();
            }
        }
    }

    /**
     * 检测文件是否存在
     */
    private int checkFileIsExist(String dstFilePath) {
        // Only existence is tested, so a directory at that path also passes this check.
        File file = new File(dstFilePath);
        if (!file.exists()) {
            return LedErrorCode.RET_OPEN_FILE_EXCEPTION;
        }

        return 0;
    }

    /**
     * 检测源文件路径与输出路径是否相等
     *
     * @param srcFilePath 输入文件路径
     * @param dstFilePath 输出文件路径
     */
    private int checkFilePathIsEqual(String srcFilePath, String dstFilePath) {
        File file = new File(srcFilePath);
        File newFile = new File(dstFilePath);
        // Absolute paths are compared ignoring case, so "/x/A.txt" and "/x/a.txt" count as the
        // same file and are rejected.
        if (newFile.getAbsolutePath().equalsIgnoreCase(file.getAbsolutePath())) {
            return LedErrorCode.RET_PARAM_INVALID;
        }
        return 0;
    }

    /**
     * 读取原文获取FileDescripter
     */
    private Pair<Integer, ParcelFileDescriptor> createInputFd(String filePath) {
        try {
            FileInputStream inPlain = new FileInputStream(filePath);
            try {
                // dup gives the ParcelFileDescriptor its own descriptor, so closing the stream in
                // finally leaves the returned one open; whoever receives it must close it.
                return Pair.create(0, ParcelFileDescriptor.dup(inPlain.getFD()));
            } finally {
                inPlain.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return Pair.create(LedErrorCode.RET_OPEN_FILE_EXCEPTION, null);
        } catch (IOException e) {
            e.printStackTrace();
            return Pair.create(LedErrorCode.RET_OPEN_FILE_EXCEPTION, null);
        }
    }

    /**
     * 获取输出文件FileDescripter
     */
    private Pair<Integer, ParcelFileDescriptor> createOutputFd(String filePath) {
        try {
            File file = new File(filePath);
            // createNewFile returns false when the file already exists, which is reported as
            // RET_OPEN_FILE_EXCEPTION rather than overwriting it.
            if (!file.createNewFile())
                return Pair.create(LedErrorCode.RET_OPEN_FILE_EXCEPTION, null);

            FileOutputStream outPlain = new FileOutputStream(file);
            try {
                return Pair.create(0, ParcelFileDescriptor.dup(outPlain.getFD()));
            } finally {
                outPlain.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return Pair.create(LedErrorCode.RET_OPEN_FILE_EXCEPTION, null);
        } catch (IOException e) {
            e.printStackTrace();
            return Pair.create(LedErrorCode.RET_OPEN_FILE_EXCEPTION, null);
        }

    }

    //文件合成
    private int fileCombine(String srcFile1, String srcFile2) {
        // Writes the contents of srcFile1 over the start of srcFile2 without truncating it,
        // returning 0 or -1. For a 64-byte head and a 1000-byte cipher file, the result stays 1000
        // bytes with bytes 0 to 63 replaced.
        int iRet = 0;
        FileInputStream in1 = null;
        RandomAccessFile out = null;
        try {
            //srcFile1 数据合并到srcFile2文件中
            in1 = new FileInputStream(srcFile1);
            out = new RandomAccessFile(srcFile2, "rw");
            out.seek(0);

            byte[] buffer = new byte[in1.available()];
            in1.read(buffer);
            out.write(buffer);

            in1.close();
            out.close();
        } catch (Exception e) {
            iRet = -1;
            e.printStackTrace();
        } finally {
            try {
                if (in1 != null) in1.close();
            } catch (IOException ignored) {
            }
            try {
                if (out != null) out.close();
            } catch (IOException ignored) {
            }
        }
        return iRet;
    }

    /**
     * Each descriptor is closed on its own; an IOException on one is logged and the rest are still
     * closed.
     */
    private void closeFd(ParcelFileDescriptor... parcelFileDescriptors) {
        if (parcelFileDescriptors != null) {
            for (ParcelFileDescriptor pfd : parcelFileDescriptors) {
                try {
                    pfd.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Remote callback for one encryption request, holding the three descriptors and both paths so
     * that completion can finish the cipher file and clean up.
     */
    class FileEncListener extends EncDecCallBack.Stub{
        private ParcelFileDescriptor sourceFileFd;
        private ParcelFileDescriptor encryptFileFd;
        private ParcelFileDescriptor encryptHeadFd;
        private String encryptHeadPath;
        private String encryptFilePath;
        private LedEncDecListener listener;

        public FileEncListener(LedEncDecListener encDecListener, ParcelFileDescriptor fd_plain
                , ParcelFileDescriptor fd_head, ParcelFileDescriptor fd_cipher, String tmpHeadFilePath, String cipherPath) {
            // The listener is non-null here because encryptFile throws before building this stub
            // if it is null.
            this.listener = encDecListener;
            this.sourceFileFd = fd_plain;
            this.encryptHeadFd = fd_head;
            this.encryptFileFd = fd_cipher;
            this.encryptHeadPath = tmpHeadFilePath;
            this.encryptFilePath = cipherPath;
        }

        @Override
        public void onStart() {
            listener.onStart();
        }

        @Override
        public void onProgress(long hasWrite, long total) {
            listener.onProgress(hasWrite,total);
        }

        @Override
        public void onComplete(int result) {
            // The merge reads the head file, so it must run before the head is deleted below. A
            // merge failure turns success into RET_EXCEPTION, which then also removes the cipher
            // file.
            if (result == 0) {
                if (fileCombine(encryptHeadPath, encryptFilePath) != 0) {
                    result = LedErrorCode.RET_EXCEPTION;
                }
            }
            //关闭已打开的文件流
            closeFd(sourceFileFd, encryptHeadFd, encryptFileFd);

            //删除临时文件
            new File(encryptHeadPath).delete();

            //加密失败时，删除生成的加密文件
            if (result != 0) {
                new File(encryptFilePath).delete();
            }

            if (null != listener) {
                listener.onComplete(result);
            }
        }
    }

    /**
     * Remote callback for one decryption request; it keeps the output path so a failed result can
     * remove the partial plain file.
     */
    class FileDecListener extends EncDecCallBack.Stub{

        LedEncDecListener listener;
        private ParcelFileDescriptor encryptFileFd;
        private ParcelFileDescriptor decryptFileFd;
        private String decryptFilePath;

        public FileDecListener(LedEncDecListener encDecListener, ParcelFileDescriptor fd_cipher, ParcelFileDescriptor fd_plain, String plainPath) {
            this.listener = encDecListener;
            this.encryptFileFd = fd_cipher;
            this.decryptFileFd = fd_plain;
            this.decryptFilePath = plainPath;
        }

        @Override
        public void onStart() {
            // onStart and onProgress rely on a non-null listener, which decryptFile enforces
            // before creating this stub.
            listener.onStart();
        }

        @Override
        public void onProgress(long hasWrite, long total) {
            listener.onProgress(hasWrite,total);
        }

        @Override
        public void onComplete(int result) {
            //关闭已打开的文件句柄
            closeFd(encryptFileFd,decryptFileFd);

            // Any nonzero code from the service removes the output, so callers never see a
            // partially decrypted file.
            if(result != 0){
                new File(decryptFilePath).delete();
            }

            if(listener!=null){
                listener.onComplete(result);
            }
        }
    }

}
