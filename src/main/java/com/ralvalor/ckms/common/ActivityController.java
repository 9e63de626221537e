/*
 * Tracks Android activities in one general list and seven flow lists (PIN, change-phone,
 * activation, backup, unlock, and two recovery kinds), all held by a lazily created singleton, so
 * a whole screen flow can be closed at once. Screens register through the add methods, and
 * removeActivity drops one from every list. Each finish method closes its list newest first and
 * then empties it. exit and popAllActivity close activities across lists, while release and
 * dispose drop the general list. Each list is created only on its first add.
 */
package com.ralvalor.ckms.common;

import android.app.Activity;

import com.ralvalor.ckms.common.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * <P>Description: 应用内Activity管理器</P>
 */
public class ActivityController {
    /**
     * Created on the first getInstance call and set back to null by release.
     */
    private static ActivityController instance = null;
    /**
     * Only this list is read by getActivityByClassName and popAllActivity and cleared by dispose;
     * it stays null until addActivity runs.
     */
    private List<Activity> activityList;
    private List<BasePresenterActivity> pinFlowPinList; //pin码流程Activity管理器
    private List<BasePresenterActivity> changePhoneList;//换手机流程ＡＣ管理器
    private List<BasePresenterActivity> jihuoList; //激活流程管理器
    private List<BasePresenterActivity> backUpList; //私有区备份管理器
    private List<BasePresenterActivity> unlockUsbKey;//监听解锁usbkey界面管理器
    private List<BasePresenterActivity> recoveryList; //私有区恢复管理器(备份编辑私有数据可恢复私有数据的恢复管理器)
    private List<BasePresenterActivity> newRecoveryList; //仅私有区恢复管理器(仅可恢复私有数据的恢复管理器)

    public List<Activity> getActivityList() {
        return activityList;
    }

    private ActivityController() {

    }

    /**
     * Returns the same controller until release clears it; the next call after that builds a new
     * one with every list empty.
     */
    public static ActivityController getInstance() {
        if (instance == null) {
            instance = new ActivityController();
        }
        return instance;
    }

    /**
     * Disposes the general list only when it exists, then drops the singleton so the next
     * getInstance starts afresh; the flow lists go with the old instance.
     */
    public static void release(){
        if(instance.getActivityList() != null){
            instance.dispose();
        }
        instance = null;
    }

    /**
     * Duplicates are not checked, so adding one activity twice keeps two entries, and the remove
     * call in removeActivity drops only the first of them.
     */
    public void addActivity(Activity activity) {
        if (activityList == null) {
            activityList = new ArrayList<>();
        }
        activityList.add(activity);
    }

    /**
     * 添加PinActivity的管理器 pin码流程化管理
     * @param activity
     */
    public void addPinActivity(BasePresenterActivity activity) {
        // Every add method follows this pattern: create the list on first use, then append.
        // Insertion order is kept, and the finish methods walk it backwards.
        if (null == pinFlowPinList) {
            pinFlowPinList = new ArrayList<>();
        }

        pinFlowPinList.add(activity);
    }
    /**
     * 添加报告换手机管理器
     * @param activity
     */
    public void addChangePhoneNumActivity(BasePresenterActivity activity) {
        if (null == changePhoneList) {
            changePhoneList = new ArrayList<>();
        }
        changePhoneList.add(activity);
    }
    /**
     * 添加激活管理器
     * @param activity
     */
    public void addJihuoListActivity(BasePresenterActivity activity) {
        if (null == jihuoList) {
            jihuoList = new ArrayList<>();
        }
        jihuoList.add(activity);
    }
    /**
     * 添加私有区备份管理器
     * @param activity
     */
    public void addBackUpListActivity(BasePresenterActivity activity) {
        if (null == backUpList) {
            backUpList = new ArrayList<>();
        }
        backUpList.add(activity);
    }
    /**
     * 添加私有区恢复(恢复备份编辑私有区数据，可恢复)管理器
     * @param activity
     */
    public void addRecoveryListActivity(BasePresenterActivity activity) {
        if (null == recoveryList) {
            recoveryList = new ArrayList<>();
        }
        recoveryList.add(activity);
    }

    /**
     * 添加公私有区恢复(仅可恢复私有区数据)管理器
     * @param activity
     */
    public void addPrivateRegionsRecoveryListActivity(BasePresenterActivity activity) {
        if (null == newRecoveryList) {
            newRecoveryList = new ArrayList<>();
        }
        newRecoveryList.add(activity);
    }
    /**
     * 添加usb锁定界面管理器
     * @param activity
     */
    public void addUnlockUsbKeyListActivity(BasePresenterActivity activity){
        if(null == unlockUsbKey){
            unlockUsbKey = new ArrayList<>();
        }
        unlockUsbKey.add(activity);
    }

    /**
     * Each list is checked for null first because it may never have been created.
     */
    public void removeActivity(Activity activity) {
        // This removes the activity from the general list and the pin, change-phone, activation,
        // backup, unlock and both recovery lists.
        if (activityList != null && activityList.contains(activity)) {
            activityList.remove(activity);
        }
        if (pinFlowPinList != null && pinFlowPinList.contains(activity)) {
            pinFlowPinList.remove(activity);
        }
        if(changePhoneList != null && changePhoneList.contains(activity)){
            changePhoneList.remove(activity);
        }
        if(jihuoList != null && jihuoList.contains(activity)){
            jihuoList.remove(activity);
        }
        if(backUpList != null && backUpList.contains(activity)){
            backUpList.remove(activity);
        }
        if(unlockUsbKey != null && unlockUsbKey.contains(activity)){
            unlockUsbKey.remove(activity);
        }
        if(recoveryList != null && recoveryList.contains(activity)){
            recoveryList.remove(activity);
        }
        if(newRecoveryList != null && newRecoveryList.contains(activity)){
            newRecoveryList.remove(activity);
        }
    }

    /**
     * 这里不区分是pin流程 还是账户管理流程
     */
    public void exit() {
        // Each list gets its own try block, so an exception while finishing one list is logged and
        // the next list is still processed. The lists are not cleared here, and the change-phone,
        // activation and unlock lists are left open.
        if(null != activityList && !activityList.isEmpty()){
            try {
                for (Activity activity : activityList) {
                    activity.finish();
                }
            } catch (Exception e) {
                LogUtil.getUtils().e(e.getMessage());
            }
        }
        if(null != pinFlowPinList && !pinFlowPinList.isEmpty()){
            try {
                for (BasePresenterActivity activity : pinFlowPinList) {
                    activity.finish();
                }
            } catch (Exception e) {
                LogUtil.getUtils().e(e.getMessage());
            }
        }
        if(null != recoveryList && !recoveryList.isEmpty()){
            try {
                for (BasePresenterActivity activity : recoveryList) {
                    activity.finish();
                }
            } catch (Exception e) {
                LogUtil.getUtils().e(e.getMessage());
            }
        }
        if(null != newRecoveryList && !newRecoveryList.isEmpty()){
            try {
                for (BasePresenterActivity activity : newRecoveryList) {
                    activity.finish();
                }
            } catch (Exception e) {
                LogUtil.getUtils().e(e.getMessage());
            }
        }
        if(null != backUpList && !backUpList.isEmpty()){
            try {
                for (BasePresenterActivity activity : backUpList) {
                    activity.finish();
                }
            } catch (Exception e) {
                LogUtil.getUtils().e(e.getMessage());
            }
        }
    }

    /**
     * 应用退出,将activity释放
     */
    public void dispose() {
        // Only the general list is released; the seven flow lists keep their entries.
        activityList = null;
    }

    /**
     *通过类名获取到具体界面的Activity
     */
    public Activity getActivityByClassName(String name){
        if(null == activityList || activityList.isEmpty()){
            return null;
        }
        Activity activity = null;
        for(Activity a:activityList){
            // Matches when name occurs anywhere in the fully qualified class name, so a simple
            // class name is enough, and the first match in insertion order wins; null is returned
            // if nothing matches.
            if(a.getClass().getName().indexOf(name) >= 0){
                activity = a;
                break;
            }
        }
        return activity;
    }

    /**
     * Unregisters the activity from every list before finishing it, so later flow finishes do not
     * touch it again.
     */
    public void popActivity(BasePresenterActivity activity) {
        this.removeActivity(activity);
        activity.finish();
    }

    public void popAllActivity() {
        if(null != activityList && !activityList.isEmpty()){
            try {
                for (Activity activity : activityList) {
                    activity.finish();
                }

                // finish is called on every entry before clear, so the logged size is 0 whenever
                // no exception is thrown.
                activityList.clear();
                LogUtil.getUtils().d("activityList size: " + activityList.size());
            } catch (Exception e) {
                LogUtil.getUtils().e(e.getMessage());
            }
        }
    }
    /**----------------------------------各种流程结束时界面关闭方法-----------------------------------------------**/
    /**
     * Pin码流程结束时ac管理器
     */
    public void finishPinFlowActivity() {
        BasePresenterActivity activity;
        // Walks from the last index to the first, closing the most recently added screen first.
        // addPinActivity must have created the list beforehand, since this method does not check
        // for null.
        for (int i = pinFlowPinList.size() -1; i >= 0; i--) {
            activity = pinFlowPinList.get(i);
            activity.finish();
        }
        pinFlowPinList.clear();
    }

    /**
     * 换手机流程 界面管理器
     */
    public void finishChangePhoneNumActivity(){
        BasePresenterActivity activity;
        // This uses the same newest-first pattern for the change-phone list, which
        // addChangePhoneNumActivity must have created.
        for(int i = changePhoneList.size() -1; i >= 0;i--){
            activity = changePhoneList.get(i);
            activity.finish();
        }
        changePhoneList.clear();
    }
    /**
     * 激活流程 界面管理器
     */
    public void finishJihuoFlowActivity(){
        BasePresenterActivity activity;
        for(int i = jihuoList.size() -1; i >= 0;i--){
            activity = jihuoList.get(i);
            activity.finish();
        }
        jihuoList.clear();
    }
    /**
     * 备份流程 界面管理器
     */
    public void finishBackUpActivity(){
        BasePresenterActivity activity;
        for(int i = backUpList.size() -1; i >= 0;i--){
            activity = backUpList.get(i);
            activity.finish();
        }
        backUpList.clear();
    }
    /**
     * 恢复流程 界面管理器
     */
    public void finishRecoveryActivity(){
        BasePresenterActivity activity;
        for(int i = recoveryList.size() -1; i >= 0;i--){
            activity = recoveryList.get(i);
            activity.finish();
        }
        recoveryList.clear();
    }

    /**
     * 仅私有区恢复 界面管理器
     */
    public void finishPrivateRegionsRecoveryActivity(){
        BasePresenterActivity activity;
        for(int i = newRecoveryList.size() -1; i >= 0;i--){
            activity = newRecoveryList.get(i);
            activity.finish();
        }
        newRecoveryList.clear();
    }
    /**
     * 恢复完成时 备份和恢复界面管理器
     */
    public void finishRecoveryAndBackUpActivity(){
        // Backup screens are appended to the recovery list and closed with it, walking from the
        // end, so backups close before the recovery screens. Only recoveryList is cleared, which
        // leaves the entries of backUpList in place.
        recoveryList.addAll(backUpList);
        BasePresenterActivity activity;
        for(int i = recoveryList.size() -1;i >= 0; i--){
            activity = recoveryList.get(i);
            activity.finish();
        }
        recoveryList.clear();
    }
    /**
     * usb解锁 界面管理器
     */
    public void finishUnlockUsbKeyActivity(){
        BasePresenterActivity activity;
        for(int i = unlockUsbKey.size() -1; i >= 0;i--){
            activity = unlockUsbKey.get(i);
            activity.finish();
        }
        unlockUsbKey.clear();
    }
}
