/*
 * Reads certificates from fixed VHSM container and index slots through VhsmManager and turns each
 * returned entry into a CertInfo, dropping entries that CertInfo.make rejects. One variant reads
 * containers 0 to 9, another only containers 4 and 6. The asynchronous helper pairs the card id
 * with the container 4 and 6 certificates off the main thread. A separate check reports whether
 * the init files exist and, if they do, the result code of briefly opening device 0.
 */
package com.ralvalor.mcvhsm_view.vhsm;

import android.content.Context;
import android.util.Pair;

import com.ralvalor.mcvhsm_view.bean.CertInfo;
import com.ralvalor.mcvhsm_view.domain.VHSMInitRepository;
import com.ralvalor.mcvhsm_view.utils.ContextCache;
import com.ralvalor.vhsm.VHSM;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class VhsmExtra {
    public static List<CertInfo> readAllCert(Context context) {
        VhsmManager manager = VhsmManager.getInstance(context);
        List<Pair<Integer, Integer>> keyAndIndexList = new ArrayList<>();
        //0-9号容器
        for (int i = 0; i <= 9; i++) {
            // Each container is requested at index 1 and index 2, so containers 0 to 9 give 20
            // requests.
            keyAndIndexList.add(Pair.create(i, 1));
            keyAndIndexList.add(Pair.create(i, 2));
        }
        List<Pair<Pair<Integer, Integer>, byte[]>> list = manager.readCert(keyAndIndexList);
        List<CertInfo> certList = new ArrayList<>();
        for (Pair<Pair<Integer, Integer>, byte[]> pair : list) {
            CertInfo certInfo = CertInfo.make(pair.first.first, pair.first.second, pair.second);
            // Entries for which make returns null are skipped, so the result can be shorter than
            // the request list or empty.
            if (certInfo != null) {
                certList.add(certInfo);
            }
        }
        return certList;
    }

    /**
     * 只读4, 6号容器的证书
     */
    public static List<CertInfo> read4And6Cert(Context context) {
        VhsmManager manager = VhsmManager.getInstance(context);
        List<Pair<Integer, Integer>> keyAndIndexList = new ArrayList<>();
        keyAndIndexList.add(Pair.create(4, 1));
        keyAndIndexList.add(Pair.create(4, 2));
        keyAndIndexList.add(Pair.create(6, 1));
        keyAndIndexList.add(Pair.create(6, 2));
        List<Pair<Pair<Integer, Integer>, byte[]>> list = manager.readCert(keyAndIndexList);
        List<CertInfo> certList = new ArrayList<>();
        for (Pair<Pair<Integer, Integer>, byte[]> pair : list) {
            CertInfo certInfo = CertInfo.make(pair.first.first, pair.first.second, pair.second);
            if (certInfo != null) {
                certList.add(certInfo);
            }
        }
        return certList;
    }

    public static Disposable readCardIdAndAllCert(Consumer<Pair<String, List<CertInfo>>> consumer) {
        // The empty string only seeds the chain, so the work inside flatMap runs on the io
        // scheduler.
        return Observable.just("")
                .flatMap(new Function<String, ObservableSource<Pair<String, List<CertInfo>>>>() {
                    @Override
                    public ObservableSource<Pair<String, List<CertInfo>>> apply(String s) throws Exception {
                        // Both reads run together on the io thread; the consumer receives the
                        // (card id, certificates) pair on the main thread.
                        return Observable.just(Pair.create(VhsmManager.getInstance(ContextCache.getContext()).getCardId(), read4And6Cert(ContextCache.getContext())));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors are only printed and the consumer is not called, so callers get
                        // no result on failure.
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * 检查vhsm卡是否可以用
     */
    public static Pair<Boolean, Integer> android10Check() {
        //是否初始化
        if (!VHSMInitRepository.isAllInitFileExist(ContextCache.getContext())) {
            // The code is null when init files are missing, so callers must check the boolean
            // before unboxing.
            return Pair.create(false, null);
        }
        //是否正常打开卡
        int ret = openVHSMCard();
        return Pair.create(true, ret);
    }

    public static int openVHSMCard() {
        VHSM mVHSM = new VHSM();
        int[] devsNum = new int[1];
        int ret = mVHSM.EnumDev(0, devsNum);
        if (ret != 0) {
            // A nonzero code from device enumeration is returned unchanged and OpenDev is not
            // tried.
            return ret;
        }
        long[] sessionHandle = new long[1];
        ret = mVHSM.OpenDev(0, sessionHandle);
        // The session opened for the check is closed straight away, so no handle is kept.
        mVHSM.CloseDev(sessionHandle[0]);
        return ret;
    }
}
