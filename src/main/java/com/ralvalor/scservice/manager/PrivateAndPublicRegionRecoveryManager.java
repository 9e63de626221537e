/*
 * Runs a two-stage key recovery that reports one combined progress and result to an
 * IRecoveryCallBack: first the public list, then each private region whose app is installed.
 * pulicRecovery resets the shared lists and starts the public restore. When that succeeds, it
 * fetches the private region list for the backup serial and splits the regions by whether their
 * package is installed. It then restores the installed ones one at a time, each gated by a fresh
 * CountDownLatch that the region's completion releases. Progress runs from 0 to 50 for the public
 * stage and climbs from 50 toward 90 across the regions, and results accumulate in shared fields,
 * so pulicRecovery must run before the private steps. Two further entry points restore a single
 * region outside this flow: one for an adapter, and a static one built from a backup record that
 * also uploads the outcome.
 */
package com.ralvalor.scservice.manager;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.RemoteException;
import android.text.TextUtils;

import com.ralvalor.scservice.backuprestore.BackupRestoreManager;
import com.ralvalor.scservice.backuprestore.BackupRestoreRegionManager;
import com.ralvalor.scservice.backuprestore.IRestoreKeyCallBack;
import com.ralvalor.scservice.backuprestore.IResultListener;
import com.ralvalor.scservice.backuprestore.bean.RestoreKeyParam;
import com.ralvalor.scservice.backuprestore.bean.ResultBean;
import com.ralvalor.scservice.utils.IPrivateRecoveryCallBack;
import com.ralvalor.scservice.utils.IRecoveryCallBack;
import com.ralvalor.scservice_domain.callback.IRestoreCallback;
import com.ralvalor.scservice_domain.modules.v2.bussiness.CheckCardVerifyCodeResBean;
import com.ralvalor.scservice_domain.modules.v2.bussiness.RecoveryPrivateDomainBean;
import com.ralvalor.scservice_domain.modules.v2.bussiness.RecoveryResultBean;
import com.ralvalor.scservice_domain.modules.v2.bussiness.RegionItem;
import com.ralvalor.scservice_domain.modules.v2.bussiness.RegionRecordItem;
import com.ralvalor.scservice_domain.modules.v2.http.BackupKek;
import com.ralvalor.scservice_domain.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * 公有清单的恢复、私有区域的恢复、所有区域的恢复的管理类
 */


public class PrivateAndPublicRegionRecoveryManager {

    /**
     * Per-region outcomes gathered across both stages and handed to onOperSuccess;
     * buildRecoveryResultBean appends to it, and a public-stage failure sets it to null.
     */
    private ArrayList<RecoveryResultBean> recoveryResultBeanList = null;
    private Context context;
    /**
     * Regions whose package is installed, filled by judgePrivateRegions and restored in list
     * order.
     */
    private List<RegionItem> installRegions = null;
    /**
     * Ids of regions restored with code 0 during this run, passed out with the final success.
     */
    private List<Integer> regionItemIds =null;
    private int result;
    /**
     * Gate for the region currently being restored. getPrivateRegions replaces it before each
     * region and waits on it, and privateRegionRecovery counts it down when that region finishes
     * or is skipped.
     */
    CountDownLatch latch = null;
    /**
     * Base the private stage's progress starts from, equal to the top of the halved public
     * progress.
     */
    int currentProgress = 50;
    RecoveryPrivateDomainBean recoveryPrivateDomainBean = null;
    /**
     * Ids the caller reports as already recovered; matching regions are not restored again.
     */
    private ArrayList<Integer> regionIds;
    private List<RecoveryResultBean> successBeans = null;



    /**
     * The stored context serves package lookups and every restore call except
     * privateRegionRecoveryForAdapter, which takes its own.
     */
    public PrivateAndPublicRegionRecoveryManager(Context context) {
        this.context = context;
    }

    /**
     * 公有清单恢复
     * @param restoreKeyParam
     * @param recoveryCallBack
     * @param regionIds 已经恢复成功的区域id
     */
    public void pulicRecovery(final RestoreKeyParam restoreKeyParam,
                              final IRecoveryCallBack recoveryCallBack,
                              final ArrayList<Integer> regionIds) {
        // Every collection is recreated on each call, so results from an earlier run on the same
        // manager do not carry over.
        this.regionIds = regionIds;
        LogUtil.getUtils().d("pulicRecovery_start");
        installRegions=new ArrayList<>();
        regionItemIds=new ArrayList<>();
        successBeans = new ArrayList<>();
        recoveryResultBeanList = new ArrayList<>();
        recoveryResultBeanList.clear();

        IRestoreKeyCallBack.Stub iRestoreKeyCallBack = new IRestoreKeyCallBack.Stub() {
            @Override
            public void onOperStart() throws RemoteException {

                recoveryCallBack.onOperStart();
            }

            @Override
            public void onOperProgress(int current, int max) throws RemoteException {
                // Maps public progress into the first half of a single 0 to 100 bar: current is
                // halved and reported against 100 whatever max is, so 60 shows as 30.
                recoveryCallBack.onOperProgress(current/2, 100);
                LogUtil.getUtils().d("manager_pulicRecovery" + current/2);
            }

            @Override
            public void onOperComplete(int errorCode, String errMsg) throws RemoteException {
                LogUtil.getUtils().d("publicRecovery_onOperComplete" + errorCode);
                // On failure the private stage never runs; on success, control moves to the
                // private region lookup on this callback's thread.
                if(errorCode!=0){
                    recoveryCallBack.onOperFailed(errorCode, "public_recover");
                    recoveryResultBeanList=null;
                }else{

                    //调用获取私有区域列表接口
                    getRegionList(restoreKeyParam,recoveryCallBack);
                }
            }
        };
        // A nonzero start code is only logged; the recovery callback hears nothing from this path.
        int restoreKeyPublic = BackupRestoreManager.restoreKeyPublic(context, restoreKeyParam, iRestoreKeyCallBack);
        if (restoreKeyPublic!=0) {
            LogUtil.getUtils().d("publicRecovery" + restoreKeyPublic);
        }
    }


    /**
     * 获取私有区域列表
     * @param recoveryCallBack
     * @param restoredKey
     */
    private void getRegionList(final RestoreKeyParam restoredKey, final IRecoveryCallBack recoveryCallBack) {
        LogUtil.getUtils().d("getRegionList_start");
        // The backup serial comes from the BaKek of the verify-code result carried in restoredKey,
        // so that bean and its BaKek must be set.
        CheckCardVerifyCodeResBean checkCardVerifyCodeResBean = restoredKey.getCheckCardVerifyCodeResBean();
        String backupSn = checkCardVerifyCodeResBean.getBaKek().getBackupSn();
        //调用私有区域列表接口
        getPrivateRegions(restoredKey,backupSn,recoveryCallBack);
    }

    public void getPrivateRegions(final RestoreKeyParam restoredKey, String backupSn, final IRecoveryCallBack recoveryCallBack) {

        IResultListener<RecoveryPrivateDomainBean> iResultListener = new IResultListener<RecoveryPrivateDomainBean>() {
            @Override
            public void onResult(ResultBean<RecoveryPrivateDomainBean> resultBean) {
                // Code 0 keeps the returned domain, and 70001 ends the whole recovery as a failure
                // with no success report. Any other code is treated like an empty domain and still
                // completes successfully.
                int ret = resultBean.ret;
                if(ret==0){
                    LogUtil.getUtils().d("getPrivateRegions_start"+ret);
                    recoveryPrivateDomainBean = resultBean.result;
                }else if(ret==70001){
                    recoveryCallBack.onOperFailed(ret,"private_recover");
                    return;
                }else{
                    recoveryPrivateDomainBean=null;
                }
                // With no private domain, progress jumps straight to 100 and the success carries
                // only the results gathered so far and no restored ids.
                if(recoveryPrivateDomainBean==null){
                    //通知进度
                    recoveryCallBack.onOperProgress(100,100);
                    //通知完成
                    recoveryCallBack.onOperSuccess(0,"success", recoveryResultBeanList,null);
                }else{

                    //利用包名判断私有区域是否安装
                    judgePrivateRegions(restoredKey,recoveryPrivateDomainBean);
                    //逐个恢复已安装的私有区域
                    if(installRegions.size()>0){
                        // Regions run strictly one after another. Each gets a fresh single-count
                        // latch, and this thread blocks in await until that region's completion
                        // counts it down. The last region's completion sends the overall success,
                        // and an interrupt ends the loop with the remaining regions not restored.
                        try {
                            for(int i=0;i<installRegions.size();i++) {
                                latch = new CountDownLatch(1);
                                LogUtil.getUtils().d("CountDownLatch"+installRegions.get(i));
                                privateRegionRecovery(restoredKey,installRegions.get(i),recoveryCallBack,installRegions.size(),i);
                                latch.await();
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }else{
                        //通知进度
                        LogUtil.getUtils().d("all_uninstall");
                        recoveryCallBack.onOperProgress(100,100);
                        //通知完成
                        recoveryCallBack.onOperSuccess(0,"success", recoveryResultBeanList,null);
                    }
                }
            }
        };
        // As with the public restore, a nonzero start code is only logged.
        int privateRegions = BackupRestoreRegionManager.getPrivateRegions(context, backupSn, iResultListener);
        if(privateRegions!=0){
            LogUtil.getUtils().d("getPrivateRegions"+privateRegions);
        }
    }

    /**
     * 适配器中私有区域的恢复
     * @param context
     * @param restoreKeyParam
     * @param regionItem
     * @param privateRecoveryCallBack
     */
    public void privateRegionRecoveryForAdapter(final Context context, final RestoreKeyParam restoreKeyParam, final RegionItem regionItem, final IPrivateRecoveryCallBack privateRecoveryCallBack) {

        // Only the completion code and message are forwarded; this path records no result bean,
        // touches no latch and reports no progress.
        IRestoreCallback iLifeCycleRestoreRegionCallback =new IRestoreCallback() {
            @Override
            public void onOperStart() {

            }

            @Override
            public void onOperProgress(int progress, int max) {

            }

            @Override
            public void onOperComplete(int code, String message) {
                privateRecoveryCallBack.onOperComplete(code,message);
            }
        };
        BackupRestoreRegionManager.restoreKeyPrivate(context, regionItem.getInterfaceId(), restoreKeyParam, iLifeCycleRestoreRegionCallback);
    }


    /**
     * 私有区域的恢复
     * @param restoredKey
     * @param regionItem
     * @param recoveryCallBack
     * @param size
     * @param time
     */
    public void privateRegionRecovery(final RestoreKeyParam restoredKey, final RegionItem regionItem, final IRecoveryCallBack recoveryCallBack, final int size, final int time) {
        LogUtil.getUtils().d("privateRegionRecovery_time "+time);
        // A region whose id is in regionIds is not restored again: it is recorded with status "1",
        // counts toward progress, and releases the latch at once so the loop moves on.
        if (regionIds!=null&&regionIds.size()>0){
            //如果提交过，就不再提交
            for (int j=0;j<regionIds.size();j++){
                if (regionIds.get(j)==regionItem.getId()) {

                    //将恢复结果放到集合中
                    buildRecoveryResultBean(restoredKey, regionItem, "1","0",true);
                    //控制进度
                    controlProgress(time, size, recoveryCallBack, regionItemIds);
                    latch.countDown();
                    return;
                }
            }
        }
            IRestoreCallback iLifeCycleRestoreRegionCallback =new IRestoreCallback() {
                @Override
                public void onOperStart() {

                }

                @Override
                public void onOperProgress(int progress, int max) {

                }

                @Override
                public void onOperComplete(int code, String message) {
                    LogUtil.getUtils().d("onOperComplete11: "+message);
                    // Status "2" is recorded only for a zero code, and only then is the id added
                    // to regionItemIds; any other code records "1". Both branches advance progress
                    // and then release the latch, which the waiting loop needs in order to
                    // continue.
                    if(code!=0){

                        //将恢复结果放到集合中
                        buildRecoveryResultBean(restoredKey, regionItem, "1","0",true);
                        //控制进度
                        controlProgress(time, size, recoveryCallBack, regionItemIds);
                        latch.countDown();
                    }else{
                        //将恢复成功的区域id放在list集合中


                        //将恢复结果放到集合中
                        buildRecoveryResultBean(restoredKey, regionItem, "2","0",true);
                        regionItemIds.add(regionItem.getId());
                        //控制进度
                        controlProgress(time, size, recoveryCallBack, regionItemIds);


                        latch.countDown();
                    }

                }
            };
            // The latch is released only from this completion callback, so the loop in
            // getPrivateRegions waits until it fires.
            BackupRestoreRegionManager.restoreKeyPrivate(context, regionItem.getInterfaceId(), restoredKey, iLifeCycleRestoreRegionCallback);

    }


    /**
     * The last region (time == size - 1) reports 90 and the overall success with all results.
     * Others report currentProgress + (time + 1) * 40 / size with integer division, e.g. size 3
     * gives 63 then 76. size is at least 1 because this only runs when installRegions is non-empty.
     */
    private void controlProgress(int time, int size, IRecoveryCallBack recoveryCallBack, List<Integer> regionItemIds) {
        // Success depends on time reaching size - 1, so it is sent only when regions are stepped
        // in order from index 0, and it passes the live regionItemIds list.
        if(time==size-1){
            LogUtil.getUtils().d("controlProgress_success"+" time: "+time+" size: "+size);
            //通知进度
            recoveryCallBack.onOperProgress(90,100);
            //通知完成
            recoveryCallBack.onOperSuccess(0,"success", recoveryResultBeanList,regionItemIds);
        }else{
            LogUtil.getUtils().d("controlProgress_goon"+" time: "+time+" size: "+size);
            //通知进度
            recoveryCallBack.onOperProgress(currentProgress+((time+1)*40/size),100);
        }
    }
    /**
     * Appends the new bean to recoveryResultBeanList as well as returning it, so that list must
     * not be null. restoredKey2 is the status, and isUpload is "0" at every call here.
     */
    private  RecoveryResultBean buildRecoveryResultBean(RestoreKeyParam restoredKey, RegionItem regionItem, String restoredKey2,String isUpload, boolean hasInstall) {
        RecoveryResultBean recoveryResultBean = new RecoveryResultBean();
        recoveryResultBean.setInstall(hasInstall);
        recoveryResultBean.setName(regionItem.getAppName());
        recoveryResultBean.setStatus(restoredKey2);
        recoveryResultBean.setRestoreKeyParam(restoredKey);
        recoveryResultBean.setRegionItem(regionItem);
        recoveryResultBean.setIsUploadSuccess(isUpload);
        recoveryResultBeanList.add(recoveryResultBean);
        return recoveryResultBean;
    }
    /**
     * 判断对应的应用是否安装,安装就返回true，没有安装就返回false
     *
     * @return true:安装, false:没有安装
     */
    private boolean isAppExists(String packageName) {
        // Returns false for an empty or null name and for any package the package manager cannot
        // find; that exception is only printed.
        boolean appExists = false;

        if (TextUtils.isEmpty(packageName)) return appExists;

        PackageInfo packageInfo = null;

        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (packageInfo != null) {
            appExists = true;
        }

        return appExists;
    }




    /**
     * 判断区域应用是否安装：通过包名来判断
     * @param recoveryPrivateDomainBean
     */
    private void judgePrivateRegions(RestoreKeyParam restoreKeyParam,RecoveryPrivateDomainBean recoveryPrivateDomainBean){
       // Installed regions are queued for restore, and the others get a status "1" result marked
       // not installed, so they appear in the final list without a restore attempt. An empty list
       // leaves installRegions empty, which the caller reports as full success.
       List<RegionItem> regions = recoveryPrivateDomainBean.getRegions();
        if(regions.size() <= 0) return;

        for(int i = 0; i < regions.size(); i++) {
            String pkName = regions.get(i).getPkName();
            if (isAppExists(pkName)) {
                installRegions.add(regions.get(i));
            }else{
                //两种情况，1.私有区域未安装  2.私有区域没有对应的包名
                buildRecoveryResultBean(restoreKeyParam, regions.get(i), "1", "0",false);
            }
        }
    }

    /**
     * 根据备份记录恢复密钥
     * @param mContext
     * @param regionRecordBean
     * @param index
     * @param onResultListener
     */
    public static void restoreKeyFromRecords( final Context mContext,final RegionRecordItem regionRecordBean,final int index, final IResultListener<String> onResultListener) {

        // Rebuilds the key parameter the private restore needs from a stored backup record: the
        // record's back fields fill a BackupKek, and the encrypted KEK and its id fill the
        // verify-code bean around it.
        BackupKek backupKek=new BackupKek();
        backupKek.setBackupSn(regionRecordBean.getBackNo());
        backupKek.setCiD(regionRecordBean.getBackChipNo());
        backupKek.setSn(regionRecordBean.getBackSn());
        backupKek.setKekAlg(regionRecordBean.getBackKekAlg());
        backupKek.setKekID(regionRecordBean.getBackKekId());

        CheckCardVerifyCodeResBean checkCardVerifyCodeResBean = new CheckCardVerifyCodeResBean();
        checkCardVerifyCodeResBean.setBaKek(backupKek);
        checkCardVerifyCodeResBean.setKekEncKey(regionRecordBean.getEncKek());
        checkCardVerifyCodeResBean.setEncKekId(regionRecordBean.getEncKekId());

        RestoreKeyParam restoreKeyParam=new RestoreKeyParam();
        restoreKeyParam.setCheckCardVerifyCodeResBean(checkCardVerifyCodeResBean);
        restoreKeyParam.setType(1);

        final List<Integer> list=new ArrayList<>();

        // index must be a valid position in the record's regions; the upload list holds only this
        // region's id.
        RegionItem regionItem = regionRecordBean.getRegions().get(index);
        list.add(regionItem.getId());

        // Wraps the caller's listener and passes the upload result through unchanged.
        final IResultListener<String> iResultListener = new IResultListener<String>() {
            @Override
            public void onResult(ResultBean<String> resultBean) {
                onResultListener.onResult(resultBean);
            }
        };
        IRestoreCallback iLifeCycleRestoreRegionCallback = new IRestoreCallback() {
            @Override
            public void onOperStart() {

            }

            @Override
            public void onOperProgress(int progress, int max) {

            }

            @Override
            public void onOperComplete(int ret, String message) {
                // 82295：已经恢复过，同样上报恢复结果
                if (ret == 0||ret== 82295 ) {
                    BackupRestoreRegionManager.uploadPrivateAreaRestoreResult(mContext, regionRecordBean.getBackNo(), regionRecordBean.getBackSn(), list, iResultListener);
                }else{
                    // Any other code goes straight to the caller with the restore's code and
                    // message, an empty result and no upload.
                    ResultBean<String> stringResultBean=new ResultBean<>();
                    stringResultBean.ret=ret;
                    stringResultBean.msg=message;
                    stringResultBean.result="";
                    onResultListener.onResult(stringResultBean);
                }
            }
        };
        BackupRestoreRegionManager.restoreKeyPrivate(mContext, regionItem.getInterfaceId(), restoreKeyParam, iLifeCycleRestoreRegionCallback);


    }
}
