/*
 * Shows details of the chip passed in the launching Intent: certificate fields in a list, the card
 * id, and a COS string parsed from the chip's COS info. It also starts the COS upgrade screen and
 * reports whether an earlier upgrade failed. The certificate is read on the calling thread, except
 * for chipType 32, where a worker thread fetches it and MyHandler adds the result to the list. The
 * Intent extras "AppChipParam" and "isOverCard" are read in preBindView, and chipParam being null
 * ends the screen.
 */
package com.ralvalor.scservice.presenter.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Window;
import android.widget.TextView;

import com.ralvalor.chip_service.bean.SafeChipDetail;
import com.ralvalor.ckms.common.chip.ChipOperate;
import com.ralvalor.ckms.common.presenter.activity.ActivityPresenter;
import com.ralvalor.ckms.common.util.WeakReferenceHandler;
import com.ralvalor.cosupgrade.domain.CosUpgradeRepository;
import com.ralvalor.cosupgrade.presenter.CosUpgradeOperActivity;
import com.ralvalor.crypto.XDJACrypto;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.adapter.AboutChipsAdapter;
import com.ralvalor.scservice.bean.AboutChipsInfoBean;
import com.ralvalor.scservice.presenter.command.IKnowMoreCommand;
import com.ralvalor.scservice.presenter.ui.IKnowMoreVu;
import com.ralvalor.scservice.presenter.view.KnowMoreView;
import com.ralvalor.scservice.view.ToastCommon;
import com.ralvalor.xdjacrypto.XCT_CERT_INFO;

import java.util.ArrayList;
import java.util.Arrays;

public class KnowMorePresenter extends ActivityPresenter<IKnowMoreCommand, IKnowMoreVu> implements IKnowMoreCommand{
    private ArrayList<AboutChipsInfoBean> aboutChipsInfoBeens = new ArrayList<AboutChipsInfoBean>();
    private AboutChipsAdapter aboutChipsAdapter;
    SafeChipDetail chipParam = null;

    private static final int TAG_LOADING = 10000;

    /**
     * Receives the certificate result from the chipType 32 worker thread.
     */
    private MyHandler myHandler = new MyHandler(this);

    private static class MyHandler extends WeakReferenceHandler<KnowMorePresenter>{

        public MyHandler(KnowMorePresenter v) {
            super(v);
        }

        /**
         * On TAG_LOADING it always dismisses the loading dialog; a status of 0 appends the bean
         * and refreshes the list, and any other status shows a failure toast.
         */
        @Override
        protected void handleMessage(KnowMorePresenter v, Message msg) {
            if(msg.what == TAG_LOADING){
                v.getVu().dismissLoadingDialog();
                Pair<Integer,AboutChipsInfoBean> pair = (Pair<Integer,AboutChipsInfoBean>) msg.obj;
                if(pair.first == 0){
                    v.aboutChipsInfoBeens.add(pair.second);
                    v.aboutChipsAdapter.notifyDataSetChanged();
                } else {
                    ToastCommon.makeText(v, R.string.get_certificate_data_failed);
                }
            }
        }
    }

    @Override
    protected Class<? extends IKnowMoreVu> getVuClass() {
        return KnowMoreView.class;
    }

    @Override
    protected void preBindView(Bundle savedInstanceState) {
        super.preBindView(savedInstanceState);
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(getResources().getColor(R.color.other_toobar_color));
        }
        // A null chip closes the screen here; onBindView checks chipParam too and stops, so no
        // chip call is made.
        chipParam = getIntent().getExtras().getParcelable("AppChipParam");
        isOverCard = getIntent().getExtras().getBoolean("isOverCard");
        if (chipParam == null) {
            ToastCommon.makeText(this, R.string.chip_para_null_msg);
            this.finish();
        }
    }

    /**
     * When true, getCosDataInfo1 returns the whole COS info without searching for a date field.
     */
    boolean isOverCard;
    @Override
    protected void onBindView(Bundle savedInstanceState) {
        super.preBindView(savedInstanceState);
        if(chipParam == null){
            return;
        }
        aboutChipsAdapter = new AboutChipsAdapter(aboutChipsInfoBeens, KnowMorePresenter.this);
        //设置显示
        getVu().setAdapter(aboutChipsAdapter);
        // Only the Intent's chip decides the path: chipType 32 loads the certificate
        // asynchronously, and every other type blocks here and may add the bean before the adapter
        // refresh below.
        initListViewValue(aboutChipsInfoBeens);
        aboutChipsAdapter.notifyDataSetChanged();
    }

    /**
     * Returns an empty string when the chip gives no COS info; otherwise the info goes through the
     * two parsers in getCosDataInfo.
     */
    private String getCosCode(){
        String cosInfo = ChipOperate.getCosInfo(getApplicationContext(),ChipOperate.getAppParamChip(getIntent()));
        if (TextUtils.isEmpty(cosInfo)) {
            return "";
        }
        return getCosDataInfo(cosInfo);
    }

    /**
     * Tries the dot-segment parser first, then the split on "date=", and falls back to the trimmed
     * raw text. Any non-empty parse result gets the "cos" prefix; for example, "v1.date=AB12.x"
     * gives "cosAB12".
     */
    private String getCosDataInfo(String cosInfo) {
        String result = getCosDataInfo1(cosInfo,"date=");
        if (!TextUtils.isEmpty(result)) {
            return "cos"+result;
        }

        result = getCosDataInfo2(cosInfo,"date=");
        if (!TextUtils.isEmpty(result)) {
            return "cos"+result;
        }
        return cosInfo.trim();
    }

    private String getCosDataInfo2(String cosInfo, String spilt) {
        String result = "";
        try {
            // Takes the first 10 characters after the first "date="; a missing marker or a shorter
            // tail throws and is caught, and the method then returns "".
            result = cosInfo.split(spilt)[1].substring(0,10);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private String getCosDataInfo1(String cosInfo, String spilt) {
        // For an over card the raw info is returned as the result, so the caller shows "cos"
        // followed by the whole string.
        if(isOverCard){
            return cosInfo;
        }
        // Splits on literal dots and returns the first segment containing the marker, with the
        // marker removed; it returns "" when no segment matches.
        String[] cosData = cosInfo.split("\\.");
        String result = "";
        for (String e : cosData) {
            if (e.contains(spilt)) {
                result = e.replace(spilt, "");
                break;
            }
        }
        return result;
    }

    private void initListViewValue(ArrayList<AboutChipsInfoBean> aboutChipsInfoBeens) {
        if(ChipOperate.getAppParamChip(getIntent()).chipType == 32){
            getCertForVHSMNet();
        } else {
            Pair<Integer, AboutChipsInfoBean> pair = getCert();
            if(pair.first != 0){
                ToastCommon.makeText(this, R.string.get_certificate_data_failed);
            } else {
                aboutChipsInfoBeens.add(pair.second);
            }
        }
    }

    /**
     * Shows the loading dialog before starting the thread; MyHandler dismisses it whatever the
     * outcome.
     */
    private void getCertForVHSMNet() {
        getVu().showLoadingDialog();
        new Thread(){
            @Override
            public void run() {
                super.run();
                Pair<Integer, AboutChipsInfoBean> pair = getCert();
                Message message = Message.obtain();
                message.obj = pair;
                message.what = TAG_LOADING;
                myHandler.sendMessage(message);
            }
        }.start();
    }


    /**
     * Returns the read status, or the parse status, paired with a bean on success and with null on
     * any failure.
     */
    private Pair<Integer, AboutChipsInfoBean> getCert() {
        Pair<Integer, byte[]> pair = ChipOperate.useMultiChipJarGetCert(getApplicationContext(), ChipOperate.getAppParamChip(getIntent()));
        if(pair.first == 0){
            XCT_CERT_INFO cert_info = new XCT_CERT_INFO();
            int code = XDJACrypto.getInstance().GetCertInfo(pair.second,pair.second.length,cert_info);
            if(code == 0){
                AboutChipsInfoBean aboutChipsInfoBean = new AboutChipsInfoBean();
                // Each field is a zero-terminated byte buffer; the text is copied up to the first
                // zero byte. If no zero byte appears within 128 bytes, or within 32 for the date,
                // that field is left unset.
                for(int i=0;i<128;i++){
                    if(0==cert_info.issuerCN[i]){
                        aboutChipsInfoBean.setAward(new String(Arrays.copyOfRange(cert_info.issuerCN,0,i)));
                        break;
                    }
                }
                for(int i=0;i<128;i++){
                    if(0==cert_info.issuerOrg[i]){
                        aboutChipsInfoBean.setAwardTo(new String(Arrays.copyOfRange(cert_info.issuerOrg,0,i)));
                        break;
                    }
                }
                for(int i=0;i<32;i++){
                    if(0==cert_info.after[i]){
                        aboutChipsInfoBean.setDate(new String(Arrays.copyOfRange(cert_info.after,0,i)));
                        break;
                    }
                }
                return Pair.create(code,aboutChipsInfoBean);
            } else {
                return Pair.create(code,null);
            }
        }else {
            return Pair.create(pair.first,null);
        }
    }

    private String getChipId(){
        return ChipOperate.getCardId(getApplicationContext(),ChipOperate.getAppParamChip(getIntent()));
    }

    @Override
    public void setChipId(final TextView textView) {
        // The chip id is read inside the UI-thread runnable, so the chip call itself runs on the
        // UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String id = getChipId();
                textView.setText(getString(R.string.chip_id)+id);
            }
        });

    }

    @Override
    public int getChipType() {
        // Reads the type from the chipParam extra, whereas the other chip calls read the chip
        // again through ChipOperate.getAppParamChip.
        return chipParam.chipType;
    }

    @Override
    public String getCardId() {
       return ChipOperate.getCardId(getApplicationContext(), ChipOperate.getAppParamChip(getIntent()));
    }

    @Override
    public String getCosInfo() {
       return getCosCode();
    }

    @Override
    public boolean isCurrentChipSupportCosUpgrade() {
        // Always false here, so the support check never allows an upgrade.
        return false;
    }

    @Override
    public void handleCosUpgrade() {
        // The upgrade screen receives the card id under the "cardId" extra.
        Intent intent = new Intent(this, CosUpgradeOperActivity.class);
        intent.putExtra("cardId", getCardId());
        startActivity(intent);
    }

    @Override
    public boolean isCosUpgradeFail() {
        CosUpgradeRepository cosUpgradeRepository = new CosUpgradeRepository();
        Pair<Integer, Boolean> pair = cosUpgradeRepository.isCosUpgradeFail(getApplicationContext(), getCardId());
        // Reports a failure only when the query itself succeeds with status 0 and its flag is
        // true.
        return pair.first == 0 && pair.second;
    }

    @Override
    protected IKnowMoreCommand getCommand() {
        return this;
    }
}
