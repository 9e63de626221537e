/*
 * Encrypts and decrypts files through an IKdcOffline service, passing it ParcelFileDescriptors
 * instead of bytes, and reports the outcome asynchronously to a caller-supplied listener. Each
 * entry point validates paths, deletes stale outputs, opens descriptors and sends one binder
 * request with a callback stub. The FileEncListener or FileDecListener stub forwards start and
 * progress. When the service calls onComplete, the stub closes the descriptors, tidies files and
 * notifies the listener. Encryption also has the service write a separate header file, the output
 * path plus "_head", whose bytes are written over the start of the output on success. Failures
 * before the request reach listener.onOperComplete directly, without going through the stub.
 */
package com.ralvalor.kdc.jar.offline;

import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.text.TextUtils;

import com.ralvalor.kdc.EncDecCallBack;
import com.ralvalor.kdc.IKdcOffline;
import com.ralvalor.kdc.bean.EncDecListener;
import com.ralvalor.kdc.bean.EncDecWithKeyListener;
import com.ralvalor.kdc.bean.EncDecWithoutKeyListener;
import com.ralvalor.kdc.bean.KdcDecFileBean;
import com.ralvalor.kdc.bean.KdcEncFileBean;
import com.ralvalor.kdc.jar.KdcErrorCode;
import com.ralvalor.kdc.jar.KdcException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * <p>离线环境 文件加解密API</p>
 */
class KdcJarOfflineFileEncDec {

    /**
     * 对应文件加解密 encryptFileWithKey
     */
    private static final int FLAG_WITH_KEY_0X02 = 0X02;

    /**
     * 对应文件加解密 encryptFile
     */
    private static final int FLAG_WITHOUT_KEY_0X01 = 0X01;

    /**
     * Holds the one instance that getInstance creates on first use; the class keeps no per-call
     * fields, so one instance serves every caller.
     */
    private static KdcJarOfflineFileEncDec instance;

    private KdcJarOfflineFileEncDec() {
    }

    /**
     * Same double-checked creation as the data class: the inner null test under the lock keeps
     * racing first callers from building two instances.
     */
    public static KdcJarOfflineFileEncDec getInstance() {
        if (instance == null) {
            synchronized (KdcJarOfflineFileEncDec.class) {
                if (instance == null) {
                    instance = new KdcJarOfflineFileEncDec();
                }
            }
        }
        return instance;
    }

    /**
     * 离线加密文件
     *
     * @param offline      后台服务{@link IKdcOffline}
     * @param appID        项目ID（项目标识）
     * @param userID       用户ID（USBKey标识）
     * @param encryptFilePath 需要加密的文件的路径
     * @param decryptFilePath  加密后文件的路径
     * @param listener     结果通知{@link EncDecWithKeyListener}
     */
    public void encryptFileWithKey(IKdcOffline offline, String appID,
                                         String userID, String encryptFilePath, String decryptFilePath,
                                         EncDecWithKeyListener listener) {
        // Selects the keyed service method; the listener later receives the key reported in
        // onComplete.
        encryptFilePri(offline, appID, userID, encryptFilePath, decryptFilePath, listener,
                FLAG_WITH_KEY_0X02);
    }

    /**
     * 离线加密文件
     *
     * @param offline      后台服务{@link IKdcOffline}
     * @param appID        项目ID（项目标识）
     * @param userID       用户ID（USBKey标识）
     * @param encryptFilePath 需要加密的文件的路径
     * @param decryptFilePath  加密后文件的路径
     * @param listener     结果通知{@link EncDecWithKeyListener}
     */
    public void encryptFile(IKdcOffline offline, String appID, String userID,
                                  String encryptFilePath, String decryptFilePath, EncDecWithKeyListener listener) {
        // Even the without-key form takes an EncDecWithKeyListener, so its listener still receives
        // whatever key string the service reports.
        encryptFilePri(offline, appID, userID, encryptFilePath, decryptFilePath, listener, FLAG_WITHOUT_KEY_0X01);
    }


    private void encryptFilePri(IKdcOffline offline, String appID, String userID,
                                      String encryptFilePath, String decryptFilePath, EncDecWithKeyListener listener, int flag) {
        // Thrown rather than reported, because without a listener there is nowhere to report to.
        if (listener == null) {
            throw new NullPointerException("EncDecWithKeyListener is null!");
        }
        KdcEncFileBean encFileBean = null;

        String encryptHeadPath = null;
        ParcelFileDescriptor encryptHeadFd = null;
        ParcelFileDescriptor sourceFileFd = null;
        try {
            // Computed first so the catch block can delete it; for example, an output path out.bin
            // gives the header path out.bin_head.
            encryptHeadPath = decryptFilePath + "_head";
            // Order matters here. Empty strings are rejected, the source must exist, and neither
            // output may equal the source before deleteExistFile removes old outputs; otherwise
            // the source itself would be deleted.
            checkParamValid(userID, encryptFilePath, decryptFilePath);
            checkFileIsExist(encryptFilePath);
            checkFilePathIsEqual(encryptFilePath, decryptFilePath);
            checkFilePathIsEqual(encryptFilePath, encryptHeadPath);
            deleteExistFile(encryptHeadPath, decryptFilePath);

            // createOutputFd needs createNewFile to succeed, which is why the outputs were deleted
            // above. The source is opened first, so its descriptor exists whenever an output is
            // open.
            sourceFileFd = createInputFd(encryptFilePath);
            encryptHeadFd = createOutputFd(encryptHeadPath);
            ParcelFileDescriptor encryptFd = createOutputFd(decryptFilePath);

            // From here the stub owns all three descriptors and both paths, and closes and deletes
            // them when onComplete runs.
            FileEncListener mListener = new FileEncListener(listener, sourceFileFd, encryptHeadFd, encryptFd,
                    encryptHeadPath, decryptFilePath);
            encFileBean = new KdcEncFileBean(sourceFileFd, encryptHeadFd, encryptFd);
            try {
                if(flag == FLAG_WITH_KEY_0X02){
                    offline.encryptFileWithKey(appID, userID, encFileBean, mListener);
                }else{
                    offline.encryptFile(appID, userID, encFileBean, mListener);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                // A failed binder call goes through the stub's own onComplete. Descriptors are
                // then closed, the header and output files removed and the listener notified just
                // as for a service-side failure.
                mListener.onComplete(KdcErrorCode.RET_EXCEPTION, "");
            }
        } catch (KdcException e) {
            // A non-null source descriptor means opening had begun, so the header descriptor is
            // closed if it was opened and the header file is removed. A failure during validation
            // touches no files.
            if (sourceFileFd != null) {
                closeFd(sourceFileFd);
                if (encryptHeadFd != null) {
                    closeFd(encryptHeadFd);
                }
                deleteExistFile(encryptHeadPath);
            }
            // Pre-request failures reach the listener with the exception's code and message, and
            // onOperStart is not called in that case.
            listener.onOperComplete(e.getErrorCode(), e.getErrorMsg());
            return;
        }
    }


    /**
     * 离线解密文件
     *
     * @param offline      后台服务{@link IKdcOffline}
     * @param appID        项目ID（项目标识）
     * @param userID       用户ID（USBKey标识）
     * @param decryptFilePath 需要解密的文件的路径
     * @param encryptFilePath  解密后文件的路径
     * @param listener     结果通知{@link EncDecWithKeyListener}
     */

    public void decryptFileWithKey(IKdcOffline offline, String appID, String userID, String encKey,
                                         String decryptFilePath, String encryptFilePath, EncDecWithKeyListener listener) {
        // Parameter roles are the reverse of encryption: decryptFilePath is the file read and
        // encryptFilePath the plaintext file written.
        decryptFilePri(offline, appID, userID, encKey, decryptFilePath, encryptFilePath, listener, FLAG_WITH_KEY_0X02);
    }

    public void decryptFile(IKdcOffline offline, String appID, String userID,
                                  String decryptFilePath, String encryptFilePath, EncDecWithKeyListener listener) {
        // The without-key form still fills the bean's key with an empty string; the empty-key
        // rejection below is skipped for FLAG_WITHOUT_KEY_0X01.
        String encKey = "";//占位符
        decryptFilePri(offline, appID, userID, encKey, decryptFilePath, encryptFilePath, listener, FLAG_WITHOUT_KEY_0X01);
    }

    private void decryptFilePri(IKdcOffline offline, String appID, String userID,
                                      String encKey, String decryptFilePath, String encryptFilePath,
                                      EncDecWithKeyListener listener, int flag) {
        if (listener == null) {
            throw new NullPointerException("EncDecWithKeyListener is null!");
        }
        ParcelFileDescriptor decryptFileFd = null;
        ParcelFileDescriptor encryptFileFd = null;
        try {
            checkParamValid(userID, decryptFilePath, encryptFilePath);
            // A missing key is reported through the listener instead of being thrown, before any
            // file is touched.
            if (flag == FLAG_WITH_KEY_0X02 && TextUtils.isEmpty(encKey)){
                listener.onOperComplete(KdcErrorCode.RET_PARAM_INVALID, "");
                return;
            }

            checkFileIsExist(decryptFilePath);
            // The output must differ from the input, because the output path is deleted on the
            // next line.
            checkFilePathIsEqual(encryptFilePath, decryptFilePath);
            deleteExistFile(encryptFilePath);

            decryptFileFd = createInputFd(decryptFilePath);
            encryptFileFd = createOutputFd(encryptFilePath);
            KdcDecFileBean decFileBean = new KdcDecFileBean(decryptFileFd, encryptFileFd, encKey);
            // The input descriptor goes to the field named encryptFileFd and the output to
            // decryptFileFd. Both are closed together, and the path passed in is the output file,
            // which is deleted on failure.
            FileDecListener mCallBack = new FileDecListener(listener, decryptFileFd, encryptFileFd, encryptFilePath);

            try {
                if(flag == FLAG_WITH_KEY_0X02) {
                    offline.decryptFileWithKey(appID, userID, decFileBean, mCallBack);
                }else{
                    offline.decryptFile(appID, userID, decFileBean, mCallBack);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                // A failed binder call runs the stub's onComplete so both descriptors are closed,
                // the output removed and the listener notified.
                mCallBack.onComplete(KdcErrorCode.RET_EXCEPTION, encKey);
            }
        } catch (KdcException e) {
            // Only the input can be open at this point, because an output-creation failure is the
            // last step that throws.
            if (decryptFileFd != null) {
                closeFd(decryptFileFd);
            }
            listener.onOperComplete(e.getErrorCode(), e.getErrorMsg());
        }
    }


    /**
     * Throws RET_PARAM_INVALID for any String argument of length zero. Non-String arguments pass,
     * and so does a null element, since null fails instanceof String.
     */
    private void checkParamValid(Object... params) throws KdcException {
        if (params == null) {
            return;
        }
        for (Object o : params) {
            if (o instanceof String) {
                if (TextUtils.isEmpty((String) o)) {
                    throw KdcException.create(KdcErrorCode.RET_PARAM_INVALID, "");
                }
                if (o == null) {
                    throw KdcException.create(KdcErrorCode.RET_PARAM_INVALID, "");
                }
            }
        }
    }

    /**
     * Deletes each path in turn, ignoring whether the file existed or whether the delete
     * succeeded.
     */
    private void deleteExistFile(String... path) {
        if (path != null) {
            for (String p : path) {
                File file = new File(p);
                file.delete();
            }
        }
    }

    /**
     * Only existence is tested, so a directory at the path also passes.
     */
    private void checkFileIsExist(String path) throws KdcException {
        File file = new File(path);
        if (!file.exists()) {
            throw KdcException.create(KdcErrorCode.RET_OPEN_FILE_EXCEPTION, "");
        }
    }

    /**
     * Compares absolute paths ignoring case, so a.txt and A.TXT in one directory count as the same
     * file. A relative path is first resolved against the working directory.
     */
    private void checkFilePathIsEqual(String filePath1, String filePath2) throws KdcException {
        File file1 = new File(filePath1);
        File file2 = new File(filePath2);
        if (file2.getAbsolutePath().equalsIgnoreCase(file1.getAbsolutePath())) {
            throw KdcException.create(KdcErrorCode.RET_PARAM_INVALID, "Two file paths are same!");
        }
    }

    /**
     * dup gives the descriptor its own copy, so the stream can be closed at once; the returned
     * ParcelFileDescriptor stays open until closeFd is called on it.
     */
    private ParcelFileDescriptor createInputFd(String filePath) throws KdcException {
        String errMsg = filePath + " Open fail!";
        ParcelFileDescriptor parcelFileDescriptor;
        try {
            FileInputStream fInput = new FileInputStream(filePath);
            try {
                parcelFileDescriptor = ParcelFileDescriptor.dup(fInput.getFD());
            } finally {
                fInput.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw KdcException.create(KdcErrorCode.RET_OPEN_FILE_EXCEPTION, errMsg);
        } catch (IOException e) {
            e.printStackTrace();
            throw KdcException.create(KdcErrorCode.RET_OPEN_FILE_EXCEPTION, errMsg);
        }
        return parcelFileDescriptor;
    }

    /**
     * Fails with RET_OPEN_FILE_EXCEPTION when the file already exists, since createNewFile then
     * returns false; callers delete outputs beforehand for this reason.
     */
    private ParcelFileDescriptor createOutputFd(String filePath) throws KdcException {
        String errMsg = filePath + " Open fail!";
        ParcelFileDescriptor parcelFileDescriptor;
        try {
            File file = new File(filePath);
            boolean created = file.createNewFile();
            if (!created) {
                throw KdcException.create(KdcErrorCode.RET_OPEN_FILE_EXCEPTION, errMsg);
            }
            FileOutputStream fInput = new FileOutputStream(file);
            try {
                parcelFileDescriptor = ParcelFileDescriptor.dup(fInput.getFD());
            } finally {
                fInput.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw KdcException.create(KdcErrorCode.RET_OPEN_FILE_EXCEPTION, errMsg);
        } catch (IOException e) {
            e.printStackTrace();
            throw KdcException.create(KdcErrorCode.RET_OPEN_FILE_EXCEPTION, errMsg);
        }
        return parcelFileDescriptor;
    }



    /**
     * Overwrites the start of the output with the header file's bytes and leaves the rest of the
     * output in place; for example, a 64-byte header replaces bytes 0 to 63. Returns 0 on success
     * and -1 on any exception.
     */
    private int fileCombine(String filePath, String outPutFilePath) {
        //合并文件：把文件头写到输出文件开头
        try {
            FileInputStream fis = new FileInputStream(filePath);
            try {
                //创建文件输出流
                RandomAccessFile fos = new RandomAccessFile(outPutFilePath, "rw");
                try {
                    fos.seek(0);
                    byte[] buf = new byte[fis.available()];
                    fis.read(buf);
                    fos.write(buf);
                } finally {
                    fos.close();
                }
            } finally {
                fis.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
        return 0;
    }

    /**
     * Each descriptor is closed on its own, so an IOException on one does not stop the rest from
     * closing.
     */
    private void closeFd(ParcelFileDescriptor... fds) {
        if (fds == null) {
            return;
        }
        for (ParcelFileDescriptor fd : fds) {
            try {
                fd.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Decryption callback stub: it forwards start and progress to the listener, and on completion
     * it closes both descriptors, deletes the output on failure and notifies the listener.
     */
    class FileDecListener extends EncDecCallBack.Stub{

        EncDecListener listener;

        private final ParcelFileDescriptor encryptFileFd;
        private final ParcelFileDescriptor decryptFileFd;
        private final String decryptFilePath;
        public FileDecListener(EncDecListener listener,
                               ParcelFileDescriptor encryptFileFd,
                               ParcelFileDescriptor decryptFileFd,
                               String decryptFilePath){
            this.listener =  listener;
            this.encryptFileFd = encryptFileFd;
            this.decryptFileFd = decryptFileFd;
            this.decryptFilePath = decryptFilePath;
        }

        @Override
        public void onStart(){
            listener.onOperStart();
        }

        @Override
        public void onProgress(long complete, long total){
            listener.onOperProgress(complete, total);
        }

        @Override
        public void onComplete(int validTimes, String encKey){
            //关闭文件流
            closeFd(encryptFileFd, decryptFileFd);
            // A nonzero code means failure; the descriptors are already closed by this point, so
            // the partial output can be removed.
            if(validTimes != 0){
                //失败就删除生成的原文文件
                File file = new File(decryptFilePath);
                file.delete();
            }

            if (listener != null){
                // The key reaches only an EncDecWithKeyListener; a listener of any other
                // EncDecListener type gets no completion call.
                if (listener instanceof EncDecWithKeyListener){
                    ((EncDecWithKeyListener)listener).onOperComplete(validTimes, encKey);
                }else if (listener instanceof EncDecWithoutKeyListener){
                    ((EncDecWithoutKeyListener)listener).onOperComplete(validTimes);
                }
            }

        }
    }


    /**
     * Encryption callback stub that owns the source, header and output descriptors and both output
     * paths until the service reports completion.
     */
    class FileEncListener extends EncDecCallBack.Stub{

        private EncDecListener listener;
        private ParcelFileDescriptor sourceFileFd;
        private ParcelFileDescriptor encryptHeadFd;
        private ParcelFileDescriptor encryptFileFd;
        private String encryptHeadPath;
        private String encryptFilePath;

        public FileEncListener(EncDecListener listener, ParcelFileDescriptor sourceFileFd,
                               ParcelFileDescriptor encryptHeadFd, ParcelFileDescriptor encryptFileFd,
                               String encryptHeadPath, String encryptFilePath){
            this.listener = listener;
            this.sourceFileFd = sourceFileFd;
            this.encryptHeadFd = encryptHeadFd;
            this.encryptFileFd = encryptFileFd;
            this.encryptHeadPath = encryptHeadPath;
            this.encryptFilePath = encryptFilePath;
        }

        @Override
        public void onStart(){
            listener.onOperStart();
        }

        @Override
        public void onProgress(long complete, long total){
            listener.onOperProgress(complete, total);
        }

        @Override
        public void onComplete(int validTimes, String encKey){
            // Header merging runs only on success; if the merge fails, the code becomes
            // RET_OPEN_FILE_EXCEPTION so the output is deleted below.
            if (validTimes == 0) {
                //合并文件
                if (fileCombine(encryptHeadPath, encryptFilePath) != 0) {
                    validTimes = KdcErrorCode.RET_OPEN_FILE_EXCEPTION;
                }
            }
            //关闭文件流
            closeFd(sourceFileFd, encryptHeadFd, encryptFileFd);
            //删除临时文件
            File file = new File(encryptHeadPath);
            // fileCombine opens its own streams by path, so the descriptors are closed only
            // afterwards. The header file is removed on every outcome, while the output file is
            // removed only on failure.
            file.delete();
            if (validTimes != 0) {
                //失败就删除生成的加密后文件
                file = new File(encryptFilePath);
                file.delete();
            }

            if (listener != null) {
                if (listener instanceof EncDecWithKeyListener) {
                    ((EncDecWithKeyListener)listener).onOperComplete(validTimes, encKey);
                } else if (listener instanceof EncDecWithoutKeyListener){
                    ((EncDecWithoutKeyListener)listener).onOperComplete(validTimes);
                }
            }
        }
    }

}
