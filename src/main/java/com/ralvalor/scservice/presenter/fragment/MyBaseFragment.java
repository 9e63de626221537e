/*
 * Base for home fragments that show an action grid. On bind, when the command's getMyIndex is not
 * 0, it runs the subclass's initData and then hands gridItemBeanList to a new adapter. imageList
 * and nameList are parallel lists: initGridItemList fills them and configModuleShow prunes them by
 * module settings, while the subclass allocates them and turns them into GridItemBean items. The
 * start helpers open a screen with the chip under "AppChipParam", or show a toast when there is no
 * chip.
 */
package com.ralvalor.scservice.presenter.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.ralvalor.chip_service.bean.SafeChipDetail;
import com.ralvalor.ckms.common.BasePresenterFragment;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.adapter.MainGridViewAdapter;
import com.ralvalor.scservice.bean.GridItemBean;
import com.ralvalor.scservice.configmodule.ModuleConfigUtil;
import com.ralvalor.scservice.presenter.command.MyBaseFragmentCommand;
import com.ralvalor.scservice.presenter.ui.MyFragmentVu;
import com.ralvalor.scservice.utils.Utils;
import com.ralvalor.scservice.view.ToastCommon;

import java.util.List;

public abstract class  MyBaseFragment<P extends MyBaseFragmentCommand, V extends MyFragmentVu> extends BasePresenterFragment<P,V>{

    /**
     * Same index, same grid item in both lists; they stay null until a subclass allocates them,
     * and initGridItemList needs them allocated.
     */
    List<Integer> imageList = null;
    List<GridItemBean> gridItemBeanList = null;
    List<Integer> nameList = null;
    MainGridViewAdapter adapter;

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        super.onBindView(savedInstanceState);
        //为了让调用者不用initData
        if (getCommand().getMyIndex() == 0){
            return;
        }

        initData();

        adapter = new MainGridViewAdapter(getActivity());
        getVu().setAdapter(adapter);

        //设置item
        adapter.setData(gridItemBeanList);
        adapter.notifyDataSetChanged();
    }

    /**
     * The default does nothing, leaving gridItemBeanList null unless a subclass overrides it.
     */
    protected void initData(){

    }

    /**
     * With a null chip, only a toast is shown and no screen opens.
     */
    public void startActivity(SafeChipDetail chipParam,Class<?> cls){
        if (null==chipParam){
            ToastCommon.makeText(getActivity(), R.string.nochip_text1);
        }else {
            Intent intent = new Intent(getActivity(), cls);
            //传芯片参数
            Bundle bundle = new Bundle();
            bundle.putParcelable("AppChipParam", chipParam);
            intent.putExtras(bundle);
            getActivity().startActivity(intent);
        }
    }

    /**
     * Same as startActivity, with the isOverCard flag added to the extras.
     */
    public void startKonwMoreActivity(SafeChipDetail chipParam,Class<?> cls,boolean isOverCard){
        if (null==chipParam){
            ToastCommon.makeText(getActivity(), R.string.nochip_text1);
        }else {
            Intent intent = new Intent(getActivity(), cls);
            //传芯片参数
            Bundle bundle = new Bundle();
            bundle.putParcelable("AppChipParam", chipParam);
            bundle.putBoolean("isOverCard",isOverCard);
            intent.putExtras(bundle);
            getActivity().startActivity(intent);
        }
    }

    public int getStatusBarColor(){
        return getCommand().getToolbarColor();
    }

    /**
     * Clears both lists first, so repeated calls do not add duplicates, then adds the six entries
     * in fixed order.
     */
    public void initGridItemList(){
        imageList.clear();
        nameList.clear();
        //修改安全钥PIN码
        imageList.add(R.drawable.icon_shouye_xgaqkl);
        nameList.add(R.string.item_change_pin);
        //忘记安全钥PIN码
        imageList.add(R.drawable.icon_shouye_wjaqkl);
        nameList.add(R.string.item_forgot_pin);
        //安全钥PIN锁解锁
        imageList.add(R.drawable.icon_shouye_aqxpjs);
        nameList.add(R.string.item_unlock_pin);
        //备份恢复
        imageList.add(R.drawable.icon_shouye_bfhf);
        nameList.add(R.string.item_backup_recovery);
        //手机号管理
        imageList.add(R.drawable.icon_shouye_sjhgl);
        nameList.add(R.string.item_phone_manager);
        //芯片信息
        imageList.add(R.drawable.icon_shouye_xpxx);
        nameList.add(R.string.item_chip_info);
    }

    /**
     * Every removal drops the image and its name together, keeping the lists aligned. Phone
     * management follows the PIN unlock flag. For example, with PIN unlock and backup both off,
     * only change PIN and chip info remain.
     */
    public void configModuleShow(){
       boolean isSupportPinUnlock = ModuleConfigUtil.isShowPINUnlockModule(getActivity().getApplicationContext());
       boolean isShowBackUpRestoreModule = ModuleConfigUtil.isShowBackUpRestoreModule(getActivity().getApplicationContext());
        //修改pin
        if(!ModuleConfigUtil.isShowPINChangeModule(getActivity().getApplicationContext())){
            Utils.safeRemoveListItem(imageList, R.drawable.icon_shouye_xgaqkl);
            Utils.safeRemoveListItem(nameList, R.string.item_change_pin);
        }
        if(!isSupportPinUnlock ){
            Utils.safeRemoveListItem(imageList,R.drawable.icon_shouye_wjaqkl);
            Utils.safeRemoveListItem(nameList,R.string.item_forgot_pin);
            Utils.safeRemoveListItem(imageList,R.drawable.icon_shouye_aqxpjs);
            Utils.safeRemoveListItem(nameList,R.string.item_unlock_pin);

        }
        //备份恢复
        if(!isShowBackUpRestoreModule){
            Utils.safeRemoveListItem(imageList,R.drawable.icon_shouye_bfhf);
            Utils.safeRemoveListItem(nameList,R.string.item_backup_recovery);
        }
       if(!isSupportPinUnlock) {
           //手机号管理
           Utils.safeRemoveListItem(imageList, R.drawable.icon_shouye_sjhgl);
           Utils.safeRemoveListItem(nameList, R.string.item_phone_manager);
       }

    }

    /**
     * Always an empty string here.
     */
    public String getCardId(){
        return "";
    }

}
