/*
 * Lists private-region recovery results, one row per RecoveryResultBean supplied through setData.
 * Each row shows the app name and one of three states: uninstalled and not recoverable, recovered,
 * or failed with a retry button. The retry button records its row in curPos and hands the bean to
 * the hosting PrivateRegionRecoveryResultListPresenter. doUpdate() then marks that bean as
 * recovered and redraws, clearing the pending position.
 */
package com.ralvalor.scservice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvalor.scservice.R;
import com.ralvalor.scservice.presenter.activity.PrivateRegionRecoveryResultListPresenter;
import com.ralvalor.scservice_domain.modules.v2.bussiness.RecoveryResultBean;

import java.util.List;

public class RecoveryResultAdapter extends BaseAdapter {
    private List<RecoveryResultBean> recoveryResultBeenList;
    private Context context;
    /**
     * Row whose retry was last clicked; -1 means no recovery is pending for doUpdate().
     */
    private int curPos = -1;

    public RecoveryResultAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only stores the list reference; rows change once notifyDataSetChanged is called or the
     * adapter is set again.
     */
    public void setData(List<RecoveryResultBean> recoveryResultBeenList) {
        this.recoveryResultBeenList = recoveryResultBeenList;
    }

    @Override
    public int getCount() {
        // A null or empty list yields zero rows.
        if (recoveryResultBeenList != null && recoveryResultBeenList.size() > 0) {
            return recoveryResultBeenList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return recoveryResultBeenList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHold vh;
        if (convertView == null) {
            vh = new ViewHold();
            convertView = LayoutInflater.from(context).inflate(R.layout.private_recover_item, parent, false);
            vh.syhName = (TextView) convertView.findViewById(R.id.syh_name);
            vh.syhState = (TextView) convertView.findViewById(R.id.syh_state);
            vh.btnRecovery = (Button) convertView.findViewById(R.id.btn_recovery);
            vh.successImage = (ImageView) convertView.findViewById(R.id.success_image);
            vh.tvUnrestore = (TextView) convertView.findViewById(R.id.tv_unrestore);
            convertView.setTag(vh);
        } else {
            vh = (ViewHold) convertView.getTag();
        }
        RecoveryResultBean bean = recoveryResultBeenList.get(position);
        vh.syhName.setText(bean.getName());

        //未安装应用时不可恢复；已安装且上传状态为"2"表示恢复成功，否则为恢复失败
        if(!bean.isInstall()) {
            vh.syhState.setVisibility(View.VISIBLE);
            vh.tvUnrestore.setVisibility(View.VISIBLE);
            vh.successImage.setVisibility(View.GONE);
            vh.btnRecovery.setVisibility(View.GONE);
            vh.syhState.setText(R.string.recovery_result_uninstall);
            vh.tvUnrestore.setText(R.string.un_recovery);
        } else {
            // An installed app counts as recovered only when the upload flag is exactly the string
            // "2"; any other value shows the failed text and the retry button.
            if (bean.getIsUploadSuccess().equals("2")) {
                vh.syhState.setVisibility(View.GONE);
                vh.successImage.setVisibility(View.VISIBLE);
                vh.tvUnrestore.setVisibility(View.GONE);
                vh.btnRecovery.setVisibility(View.GONE);
            } else {
                vh.syhState.setVisibility(View.VISIBLE);
                vh.btnRecovery.setVisibility(View.VISIBLE);
                // The row position is tagged only in this branch, the one case where the button is
                // visible.
                vh.btnRecovery.setTag(R.id.tag_first, position);
                vh.tvUnrestore.setVisibility(View.GONE);
                vh.successImage.setVisibility(View.GONE);
                vh.syhState.setText(R.string.recovery_result_failed);
            }
        }

        // A new listener is attached on each bind; it forwards the click to doRecovery, which
        // reads the row from the tag.
        vh.btnRecovery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doRecovery(v);
            }
        });
        return convertView;
    }

    /**
     * If the context is not this presenter, the click only records curPos and starts nothing.
     */
    private void doRecovery(View v) {
        curPos = (int) v.getTag(R.id.tag_first);
        if (context instanceof PrivateRegionRecoveryResultListPresenter) {
            RecoveryResultBean recoveryResultBean = (RecoveryResultBean) getItem(curPos);
            ((PrivateRegionRecoveryResultListPresenter) context).doPrivateRecovery(recoveryResultBean);
        }
    }

    /**
     * Does nothing unless a retry click set curPos; otherwise it sets both status and upload flag
     * to "2", so the next bind of an installed app shows the success image instead of the button.
     */
    public void doUpdate() {
        if (curPos == -1) {
            return;
        }
        RecoveryResultBean recoveryResultBean = (RecoveryResultBean) getItem(curPos);
        recoveryResultBean.setStatus("2");
        recoveryResultBean.setIsUploadSuccess("2");
        recoveryResultBeenList.set(curPos, recoveryResultBean);
        // Resetting curPos makes a repeated call do nothing until another retry is clicked.
        curPos = -1;
        notifyDataSetChanged();
    }

    private static class ViewHold {
        private TextView syhName, syhState,tvUnrestore;
        private Button btnRecovery;
        private ImageView successImage;
    }
}
