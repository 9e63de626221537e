/*
 * Runs file encryption and decryption through a remote IKdc service, passing it
 * ParcelFileDescriptors instead of paths. Each entry point checks its strings, rejects a missing
 * input or an output equal to the input, deletes old outputs, opens descriptors and calls the
 * service with a callback stub. Encryption has the service write a body file and a separate
 * "_head" file. On success the completion callback copies the head over the start of the body and
 * deletes the head. Descriptors are closed on the validation-error path or in the callbacks'
 * onComplete, and failed outputs are deleted there.
 */
package com.ralvalor.kdc.jar;

import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.text.TextUtils;

import com.ralvalor.kdc.EncDecCallBack;
import com.ralvalor.kdc.IKdc;
import com.ralvalor.kdc.bean.EncDecListener;
import com.ralvalor.kdc.bean.EncDecWithKeyListener;
import com.ralvalor.kdc.bean.EncDecWithoutKeyListener;
import com.ralvalor.kdc.bean.KdcDecFileBean;
import com.ralvalor.kdc.bean.KdcEncFileBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 文件加解密实现
 *
 */
class KdcJarFileEncDec {
    /**
     * Chooses which IKdc method encryptFilePri and decryptFilePri call; these two values are the
     * only flags passed in this class.
     */
    private static final int FLAG_WITHOUT_KEY_0x01 = 0x01;
    private static final int FLAG_WITH_KEY_0x02 = 0x02;
    private static KdcJarFileEncDec instance;

    private KdcJarFileEncDec() {

    }

    /**
     * Creates the single instance lazily; the second null check inside the lock stops two threads
     * that both saw null from each building one.
     */
    public static KdcJarFileEncDec getInstance() {
        if (instance == null) {
            synchronized (KdcJarFileEncDec.class) {
                if (instance == null) {
                    instance = new KdcJarFileEncDec();
                }
            }
        }
        return instance;
    }

    /**
     * Same flow as encryptFile; only the flag differs, so the service's encryptFileWithKey is
     * called instead of encryptFile.
     */
    public void encryptFileWithKey(IKdc iKdc, String mSSID, String keyId, String sourceFilePath, String encryptFilePath, EncDecWithKeyListener listener) {
        encryptFilePri(iKdc, mSSID, keyId, sourceFilePath, encryptFilePath, listener, FLAG_WITH_KEY_0x02);
    }

    public void encryptFile(IKdc iKdc, String mSSID, String keyId, String sourceFilePath, String encryptFilePath, EncDecWithKeyListener listener) {
        encryptFilePri(iKdc, mSSID, keyId, sourceFilePath, encryptFilePath, listener, FLAG_WITHOUT_KEY_0x01);
    }

    /**
     * 文件加密
     *
     * @param sourceFilePath 源文件路径
     * @param encryptPath    加密后输出文件路径
     */
    private void encryptFilePri(IKdc iKdc, String mSSID, String keyId, String sourceFilePath, String encryptPath, EncDecWithKeyListener listener, int flag) {
        // A null listener fails at once, before any file is touched, because every error path
        // below reports through it.
        if (listener == null)
            throw new NullPointerException("EncDecWithKeyListener is null!");

        KdcEncFileBean kdcEncFileBean = null;
        ParcelFileDescriptor sourceFileFd = null;
        ParcelFileDescriptor encryptHeadFileFd = null;
        ParcelFileDescriptor encryptFileFd = null;
        FileEncListener fileEncListener = null;
        // The head goes to a sibling path, e.g. out.enc gives out.enc_head; it is merged into the
        // output and removed in FileEncListener.onComplete.
        String encryptHeadPath = encryptPath + "_head";
        try {
            checkParamValid(keyId, sourceFilePath, encryptPath);
            checkFileIsExist(sourceFilePath);
            // Both outputs are deleted next, so either one matching the source would destroy the
            // input.
            checkFilePathIsEqual(sourceFilePath, encryptPath);
            checkFilePathIsEqual(sourceFilePath, encryptHeadPath);
            // Old outputs must go first because createOutputFd fails when its file already exists.
            deleteExistFile(encryptHeadPath, encryptPath);

            sourceFileFd = createInputFd(sourceFilePath);
            encryptHeadFileFd = createOutputFd(encryptHeadPath);
            encryptFileFd = createOutputFd(encryptPath);

            kdcEncFileBean = new KdcEncFileBean(sourceFileFd, encryptHeadFileFd, encryptFileFd);
            fileEncListener = new FileEncListener(listener, sourceFileFd, encryptHeadFileFd, encryptFileFd, encryptHeadPath, encryptPath);
            // There is no default branch; with any other flag no service call is made and the
            // listener is never told.
            switch (flag) {
                case FLAG_WITH_KEY_0x02: {
                    iKdc.encryptFileWithKey(mSSID, keyId, kdcEncFileBean, fileEncListener);
                    break;
                }
                case FLAG_WITHOUT_KEY_0x01: {
                    iKdc.encryptFile(mSSID, keyId, kdcEncFileBean, fileEncListener);
                    break;
                }
            }
        } catch (KdcException e) {
            // The output descriptor is opened last and nothing after it throws KdcException, so
            // only these two can be open here.
            closeFd(sourceFileFd, encryptHeadFileFd);
            // A non-null head descriptor shows createOutputFd created the head file in this call,
            // so only then is it removed.
            if (encryptHeadFileFd != null) {
                new File(encryptHeadPath).delete();
            }
            listener.onOperComplete(e.getErrorCode(), e.getErrorMsg());
        } catch (RemoteException e) {
            e.printStackTrace();
            // A binder failure goes through the callback, so descriptors are closed and the output
            // deleted as for a failed service result; the nonzero code skips the head merge.
            fileEncListener.onComplete(KdcErrorCode.RET_EXCEPTION, e.getMessage());
        }
    }

    /**
     * 解密文件
     *
     * @param encryptPath 待解密的文件路径
     * @param decryptPath 解密后输出文件到外部路径
     */
    public void decryptFileWithKey(IKdc iKdc, String mSSID, String keyId, String key, String encryptPath, String decryptPath, EncDecWithKeyListener listener) {
        decryptFilePri(iKdc, mSSID, keyId, key, encryptPath, decryptPath, listener, FLAG_WITH_KEY_0x02);
    }

    public void decryptFile(IKdc iKdc, String mSSID, String keyId, String encryptPath, String decryptPath, EncDecWithKeyListener listener) {
        // The empty key is never checked on this path, since the key test below applies only to
        // the with-key flag.
        decryptFilePri(iKdc, mSSID, keyId, "", encryptPath, decryptPath, listener, FLAG_WITHOUT_KEY_0x01);
    }

    private void decryptFilePri(IKdc iKdc, String mSSID, String keyId, String key, String encryptPath, String decryptPath,
                                EncDecWithKeyListener listener, int flag) {
        if (listener == null)
            throw new NullPointerException("EncDecWithKeyListener is null!");

        KdcDecFileBean kdcDecFileBean = null;
        ParcelFileDescriptor decryptFileFd = null;
        ParcelFileDescriptor encryptFileFd = null;
        try {
            checkParamValid(keyId, encryptPath, decryptPath);
            if (flag == FLAG_WITH_KEY_0x02) {
                // Returns with an empty message before any file is checked or opened.
                if (TextUtils.isEmpty(key)) {
                    listener.onOperComplete(KdcErrorCode.RET_PARAM_INVALID, "");
                    return;
                }
            }
            checkFileIsExist(encryptPath);
            checkFilePathIsEqual(decryptPath, encryptPath);
            deleteExistFile(decryptPath);

            encryptFileFd = createInputFd(encryptPath);
            decryptFileFd = createOutputFd(decryptPath);

            kdcDecFileBean = new KdcDecFileBean(encryptFileFd, decryptFileFd, key);
            FileDecListener fileDecListener = new FileDecListener(listener, encryptFileFd, decryptFileFd, decryptPath);
            // Nested so a RemoteException reaches fileDecListener, which closes both descriptors
            // and deletes the partial output.
            try {
                switch (flag) {
                    case FLAG_WITH_KEY_0x02: {
                        iKdc.decryptFileWithKey(mSSID, keyId, kdcDecFileBean, fileDecListener);
                        break;
                    }
                    case FLAG_WITHOUT_KEY_0x01: {
                        iKdc.decryptFile(mSSID, keyId, kdcDecFileBean, fileDecListener);
                        break;
                    }
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                fileDecListener.onComplete(KdcErrorCode.RET_EXCEPTION, e.getMessage());
            }
        } catch (KdcException e) {
            // decryptFileFd is opened last, so when a KdcException lands here it is still null and
            // only the input descriptor needs closing.
            closeFd(encryptFileFd);
            listener.onOperComplete(e.getErrorCode(), e.getErrorMsg());
        }

    }

    /**
     * 检查参数是否都有值
     */
    private void checkParamValid(Object... objs) throws KdcException {
        // Throws RET_PARAM_INVALID on the first empty String argument; arguments of other types
        // are not checked.
        if (objs == null)
            return;

        for (Object obj : objs) {
            if (obj instanceof String) {
                if (TextUtils.isEmpty((String) obj)) {
                    throw KdcException.create(KdcErrorCode.RET_PARAM_INVALID, obj + "is null");
                }
            }
        }
    }

    /**
     * 删除存在的文件
     */
    private void deleteExistFile(String... paths) {
        // Delete results are ignored, so paths that do not exist are skipped without error.
        if (paths != null) {
            for (String p : paths) {
                File file = new File(p);
                file.delete();
            }
        }
    }

    private void checkFileIsExist(String sourcePath) throws KdcException {
        File f = new File(sourcePath);
        if (!f.exists()) {
            throw KdcException.create(KdcErrorCode.RET_OPEN_FILE_EXCEPTION, "file not exists");
        }
    }

    private void checkFilePathIsEqual(String path1, String path2) throws KdcException {
        File f1 = new File(path1);
        File f2 = new File(path2);
        // Absolute paths are compared ignoring case, so /sdcard/A.txt and /sdcard/a.txt count as
        // the same file; a relative path is first resolved against the working directory.
        if (f2.getAbsolutePath().equalsIgnoreCase(f1.getAbsolutePath())) {
            throw KdcException.create(KdcErrorCode.RET_PARAM_INVALID, "Two file paths are same!");
        }
    }

    /**
     * 创建输入文件描述符
     *
     * @param inputPath 输入文件地址
     */
    private ParcelFileDescriptor createInputFd(String inputPath) throws KdcException {
        // Any failure to open or duplicate becomes RET_OPEN_FILE_EXCEPTION with the path in the
        // message.
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(inputPath);
            // dup gives a separate descriptor, so closing the stream leaves it open. It is closed
            // by closeFd in the completion callback.
            try {
                return ParcelFileDescriptor.dup(fis.getFD());
            } finally {
                fis.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw KdcException.create(KdcErrorCode.RET_OPEN_FILE_EXCEPTION, inputPath + " Open fail!");
        } catch (IOException e) {
            e.printStackTrace();
            throw KdcException.create(KdcErrorCode.RET_OPEN_FILE_EXCEPTION, inputPath + " Open fail!");
        }
    }

    /**
     * 创建输出文件描述符
     *
     * @param outputPath 输出文件地址
     */
    private ParcelFileDescriptor createOutputFd(String outputPath) throws KdcException {
        FileOutputStream fos = null;
        try {
            File file = new File(outputPath);
            // createNewFile returns false when the file exists, which is why callers delete
            // outputs first; a missing parent directory raises IOException, mapped below to the
            // same code.
            if (!file.createNewFile()) {
                throw KdcException.create(KdcErrorCode.RET_OPEN_FILE_EXCEPTION, outputPath + " Open fail!");
            }
            fos = new FileOutputStream(file);
            try {
                return ParcelFileDescriptor.dup(fos.getFD());
            } finally {
                fos.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw KdcException.create(KdcErrorCode.RET_OPEN_FILE_EXCEPTION, outputPath + " Open fail!");
        } catch (IOException e) {
            e.printStackTrace();
            throw KdcException.create(KdcErrorCode.RET_OPEN_FILE_EXCEPTION, outputPath + " Open fail!");
        }
    }

    /**
     * Returns 0 on success and -1 on any exception. The whole input is read into a buffer sized by
     * available() and written at offset 0 of the output without truncating it, so a 64-byte head
     * replaces the first 64 bytes of the encrypted file; "rw" creates the output if absent.
     */
    private int fileCombine(String inputPath, String outputPath) {
        FileInputStream bfInput = null;
        RandomAccessFile bfOutput = null;
        try {
            bfInput = new FileInputStream(inputPath);
            bfOutput = new RandomAccessFile(outputPath, "rw");
            bfOutput.seek(0);
            byte[] buf = new byte[bfInput.available()];
            bfInput.read(buf);
            bfOutput.write(buf);
            bfInput.close();
            bfOutput.close();
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        } finally {
            try {
                if (bfInput != null) bfInput.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (bfOutput != null) bfOutput.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Null entries are skipped and a failed close is only logged, so the remaining descriptors are
     * still closed.
     */
    private void closeFd(ParcelFileDescriptor... pfds) {
        if (pfds != null) {
            for (ParcelFileDescriptor pfd : pfds) {
                try {
                    if (pfd != null) pfd.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Forwards start and progress to the caller's listener; on completion it closes both
     * descriptors and deletes the decrypted output on a nonzero result.
     */
    class FileDecListener extends EncDecCallBack.Stub {
        private final ParcelFileDescriptor encryptFileFd;
        private final ParcelFileDescriptor decryptFileFd;
        EncDecListener listener;
        private final String decryptFilePath;

        /**
         * @param encryptFileFd  加密文件fd
         * @param decryptFileFd  解密文件fd
         * @param decryptFilePath 解密文件path
         */
        public FileDecListener(EncDecListener listener, ParcelFileDescriptor encryptFileFd, ParcelFileDescriptor decryptFileFd,
                               String decryptFilePath) {
            this.listener = listener;
            this.encryptFileFd = encryptFileFd;
            this.decryptFileFd = decryptFileFd;
            this.decryptFilePath = decryptFilePath;
        }

        @Override
        public void onStart() {
            listener.onOperStart();
        }

        @Override
        public void onProgress(long max, long progress) {
            listener.onOperProgress(max, progress);
        }

        @Override
        public void onComplete(int resultCode, String message) {
            // Descriptors are released first so the output file is closed before it may be
            // deleted.
            closeFd(encryptFileFd, decryptFileFd);
            if (resultCode != 0) {
                File file = new File(decryptFilePath);
                file.delete();
            }
            if (listener != null) {
                // With-key listeners get code and message, without-key listeners only the code;
                // any other EncDecListener gets no completion call.
                if (listener instanceof EncDecWithKeyListener) {
                    ((EncDecWithKeyListener) listener).onOperComplete(resultCode, message);
                } else if (listener instanceof EncDecWithoutKeyListener) {
                    ((EncDecWithoutKeyListener) listener).onOperComplete(resultCode);
                }
            }
        }
    }

    /**
     * 文件加密监听
     */
    class FileEncListener extends EncDecCallBack.Stub {

        private ParcelFileDescriptor sourceFileFd;
        private ParcelFileDescriptor encryptHeadFd;
        private ParcelFileDescriptor encryptFileFd;
        private String encryptHeadPath;
        private String encryptFilePath;
        private EncDecListener listener;

        /**
         * @param sourceFileFd    源文件fd
         * @param encryptHeadFd     加密头fd
         * @param encryptFileFd   加密文件fd
         * @param encryptHeadPath 加密头到外部路径
         * @param encryptFilePath 加密文件到外部路径
         */
        public FileEncListener(EncDecListener listener, ParcelFileDescriptor sourceFileFd, ParcelFileDescriptor encryptHeadFd, ParcelFileDescriptor encryptFileFd,
                               String encryptHeadPath, String encryptFilePath) {
            this.listener = listener;
            this.sourceFileFd = sourceFileFd;
            this.encryptHeadFd = encryptHeadFd;
            this.encryptFileFd = encryptFileFd;
            this.encryptHeadPath = encryptHeadPath;
            this.encryptFilePath = encryptFilePath;
        }

        @Override
        public void onStart() {
            listener.onOperStart();
        }

        @Override
        public void onProgress(long max, long progress) {
            listener.onOperProgress(max, progress);
        }

        @Override
        public void onComplete(int resultCode, String message) {
            // The merge runs only on success; if it fails, the success code becomes
            // RET_OPEN_FILE_EXCEPTION, which deletes the output below while the service's message
            // is kept.
            if (resultCode == 0 && fileCombine(encryptHeadPath, encryptFilePath) != 0) {
                resultCode = KdcErrorCode.RET_OPEN_FILE_EXCEPTION;
            }
            // Closing comes before deletion; the head file is removed in every case because after
            // a merge its bytes are already in the output.
            closeFd(sourceFileFd, encryptHeadFd, encryptFileFd);
            File encFile = new File(encryptHeadPath);
            encFile.delete();
            if (resultCode != 0) {
                File file = new File(encryptFilePath);
                file.delete();
            }
            if (listener != null) {
                if (listener instanceof EncDecWithKeyListener) {
                    ((EncDecWithKeyListener) listener).onOperComplete(resultCode, message);
                } else if (listener instanceof EncDecWithoutKeyListener) {
                    ((EncDecWithoutKeyListener) listener).onOperComplete(resultCode);
                }
            }
        }
    }
}
