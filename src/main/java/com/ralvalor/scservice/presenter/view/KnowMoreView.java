/*
 * Shows details about the current chip in a list screen. A header holds an introduction, the card
 * id, COS info and an optional COS upgrade action, and sits above a list filled by the adapter
 * that setAdapter receives. onCreated builds the header and reads all of its values once from the
 * command, so later changes are not reflected unless those methods run again. Long presses copy
 * the card id or COS text to the clipboard, while the upgrade action and the loading dialog are
 * driven by the command.
 */
package com.ralvalor.scservice.presenter.view;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.ralvalor.ckms.common.annotation.ContentView;
import com.ralvalor.ckms.common.presenter.view.ActivityView;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.adapter.AboutChipsAdapter;
import com.ralvalor.scservice.presenter.command.IKnowMoreCommand;
import com.ralvalor.scservice.presenter.ui.IKnowMoreVu;

@ContentView(R.layout.activity_view_know_more)
public class KnowMoreView extends ActivityView<IKnowMoreCommand> implements IKnowMoreVu {

    @BindView(R.id.aboutchips_listview)
    ListView aboutchipsListview;
    TextView tv_chip_cos_upgrade_oper;
    private ProgressDialog progressDialog;
    View view_cos_upgrade;

    Handler handler = new Handler();

    @Override
    public void onCreated() {
        super.onCreated();
        // Inflated with no parent and added as the list header, so it scrolls with the list items;
        // its views are found by hand rather than bound.
        View header = getActivity().getLayoutInflater().inflate(R.layout.konw_more_chips_activity, null);
        aboutchipsListview.addHeaderView(header);
        TextView chipIntrodution = (TextView) header.findViewById(R.id.chip_introduction);
        final TextView cardId = (TextView) header.findViewById(R.id.konw_more_activity_chip_version);
        main_activity_description = (ImageView) header.findViewById(R.id.main_activity_description);
        final TextView cardCos = (TextView) header.findViewById(R.id.know_more_activity_chip_cos);
        view_cos_upgrade = header.findViewById(R.id.view_cos_upgrade);

        tv_chip_cos_upgrade_oper = (TextView) header.findViewById(R.id.know_more_chip_cos_upgrade_oper);
        // Must run after tv_chip_cos_upgrade_oper is found, since it sets that view's text.
        handleCosUpgradeView();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 1);
        chipIntrodution.setText(setChipIntrodution());
        cardId.setText(getCommand().getCardId());
        cardCos.setText(getCommand().getCosInfo());
        cardId.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Shows the toast, then copies the displayed text under the label "cardId";
                // returning true consumes the long press.
                Toast.makeText(KnowMoreView.this.getContext(), getStringRes(R.string.cardid_has_been_copeid), Toast.LENGTH_SHORT).show();
                ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("cardId", cardId.getText());
                clipboardManager.setPrimaryClip(clipData);
                return true;
            }
        });
        cardCos.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Same as the card id copy, using the label "cardCos" and the COS text.
                Toast.makeText(KnowMoreView.this.getContext(), getStringRes(R.string.card_cos_has_been_copeid), Toast.LENGTH_SHORT).show();
                ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("cardCos", cardCos.getText());
                clipboardManager.setPrimaryClip(clipData);
                return true;
            }
        });
        tv_chip_cos_upgrade_oper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCommand().handleCosUpgrade();
            }
        });
        toolbar.setBackgroundResource(R.drawable.know_more_title_bar_bg);
    }


    ImageView main_activity_description;

    @Override
    protected int getToolbarType() {
        return 0;
    }

    /**
     * Called only from onCreated, so the section and its label reflect the command's state at
     * creation time.
     */
    private void handleCosUpgradeView(){
        if (getCommand().isCurrentChipSupportCosUpgrade()){
            //显示COS升级view
            view_cos_upgrade.setVisibility(View.VISIBLE);
            if (getCommand().isCosUpgradeFail()){
                //显示cos升级操作失败的view
                tv_chip_cos_upgrade_oper.setText(R.string.card_cos_upgrade_oper_fail);
            } else {
                //显示cos升级操作的view
                tv_chip_cos_upgrade_oper.setText(R.string.card_cos_upgrade_oper);
            }
        } else {
            //隐藏COS升级view
            view_cos_upgrade.setVisibility(View.GONE);
        }
    }

    /**
     * Maps the command's chip type to an introduction string; the handled values are 1, 2, 4, 8
     * and 32, and any other value, such as 16, returns the empty string and leaves the text blank.
     */
    private String setChipIntrodution() {
        String introductuion = "";
        int chipType = getCommand().getChipType();
        switch (chipType) {
            case 1:
                introductuion = getActivity().getResources().getString(R.string.about_chip_onboard);
                break;
            case 2:
                introductuion = getActivity().getResources().getString(R.string.about_chip_tf);
                break;
            case 4:
                introductuion = getActivity().getResources().getString(R.string.about_chip_bluetooth);
                break;
            case 8:
                introductuion = getActivity().getResources().getString(R.string.about_chip_over_card);
                break;
            case 32:
                introductuion = getActivity().getResources().getString(R.string.about_chip_VHSM);
                break;
        }

        return introductuion;
    }


    @Override
    protected void initToolbar() {
        super.initToolbar();

    }

    @Override
    public void setAdapter(AboutChipsAdapter aboutChipsAdapter) {
        aboutchipsListview.setAdapter(aboutChipsAdapter);
    }

    @Override
    protected int getTitleRes() {
        return R.string.title_know_more_chip;
    }


    @Override
    public void showLoadingDialog() {
        if (progressDialog == null) {
            // Created once as an indeterminate dialog that the user cannot cancel, so it stays
            // until dismissLoadingDialog; later calls reshow the same instance.
            progressDialog = ProgressDialog.show(getActivity(), null, "正在获取证书信息", true, false);
        } else {
            progressDialog.show();
        }
    }

    @Override
    public void dismissLoadingDialog() {
        // Nothing to do if the dialog was never shown.
        if (progressDialog == null) {
            return;
        }

        progressDialog.dismiss();
    }
}
