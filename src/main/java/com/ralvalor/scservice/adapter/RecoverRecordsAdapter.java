/*
 * Shows a list of backup-and-restore records, each row giving the backup time, backup number,
 * backup chip number and restore chip number above a nested list of regions. Every record's region
 * list is rebuilt on each bind, with a shared public-region entry always placed first. A region
 * whose restore failed gets a retry button if its package is still installed. Tapping that button
 * stores the record position and region index in curPos and curIndex and passes the record to the
 * hosting RecoverRecordsPresenter. A later call to update() marks that region restored, clears the
 * pending pair and redraws the list.
 */
package com.ralvalor.scservice.adapter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvalor.scservice.R;
import com.ralvalor.scservice.presenter.activity.RecoverRecordsPresenter;
import com.ralvalor.scservice.utils.Utils;
import com.ralvalor.scservice_domain.modules.v2.bussiness.RegionItem;
import com.ralvalor.scservice_domain.modules.v2.bussiness.RegionRecordItem;

import java.util.ArrayList;
import java.util.List;

public class RecoverRecordsAdapter extends BaseAdapter {


    private Context context;
    private List<RegionRecordItem> list;
    private LayoutInflater inflater;
    private PackageManager packageManager;
    /**
     * Single shared entry placed at display index 0 of every record's region list; its status of 2
     * makes it always render as restored, so it never offers a retry button.
     */
    private RegionItem commonItem;

    /**
     * Record position and region index of the restore last started from a retry button; -1 means
     * none is pending, and update() consumes and resets both.
     */
    private int curPos = -1;
    private int curIndex = -1;


    public RecoverRecordsAdapter(Context context, List<RegionRecordItem> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
        packageManager = context.getPackageManager();
        commonItem = new RegionItem();
        commonItem.setStatus(2);
        commonItem.setAppName(context.getString(R.string.public_region_name));
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public RegionRecordItem getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches the row's child views in the view tag so recycled rows skip the findViewById lookups.
     */
    private static class ViewHold {
        private TextView backup_time, backup_chip_id, backup_card_sn, recover_chip_id;
        private LinearLayout root_syh;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHold vh;
        if (convertView == null) {
            vh = new ViewHold();
            convertView = inflater.inflate(R.layout.item_recover_records, parent, false);
            vh.backup_time = (TextView) convertView.findViewById(R.id.backup_time);
            vh.backup_chip_id = (TextView) convertView.findViewById(R.id.backup_chip_id);
            vh.backup_card_sn = (TextView) convertView.findViewById(R.id.backup_card_sn);
            vh.recover_chip_id = (TextView) convertView.findViewById(R.id.recover_chip_id);
            vh.root_syh = (LinearLayout) convertView.findViewById(R.id.root_syh);
            convertView.setTag(vh);
        } else {
            vh = (ViewHold) convertView.getTag();
        }
        RegionRecordItem item = getItem(position);
        vh.backup_time.setText(Utils.getForamtData(item.getTime()));
        vh.backup_chip_id.setText(item.getBackNo());
        vh.backup_card_sn.setText(item.getBackChipNo());
        vh.recover_chip_id.setText(item.getRestoreChipNo());
        // The nested region views are rebuilt on every bind, whether the row view is new or
        // recycled.
        showRegions(vh.root_syh, item.getRegions(), position);
        return convertView;
    }

    private void showRegions(LinearLayout root_syh, List<RegionItem> regions, int pos) {
        // A recycled row still holds the region children of the record it showed before, so they
        // must be cleared or the entries would pile up.
        root_syh.removeAllViews();
        List<RegionItem> temp = new ArrayList<RegionItem>();
        temp.add(commonItem);
        // An empty region list leaves only the public-region entry.
        if (regions.size() > 0) {
            temp.addAll(regions);
        }
        int size = temp.size();
        // Each entry adds a separator and then an item view, so a record with two regions yields
        // six children: line, public region, line, region 0, line, region 1.
        for (int i = 0; i < size; i++) {
            View line = inflater.inflate(R.layout.item_recover_records_line, root_syh, false);
            root_syh.addView(line);
            View regionItem = inflater.inflate(R.layout.item_recover_records_item, root_syh, false);
            root_syh.addView(regionItem);
            showRegionItem(temp.get(i), regionItem, pos, i);
        }
    }

    /**
     * pos is the record's adapter position and displayIndex counts the public-region entry, so it
     * is one above the index into the record's regions list.
     */
    private void showRegionItem(RegionItem regionItem, View convertView, int pos, int displayIndex) {
        TextView syh_name = (TextView) convertView.findViewById(R.id.syh_name);
        TextView syh_state = (TextView) convertView.findViewById(R.id.syh_state);
        Button btn_recovery = (Button) convertView.findViewById(R.id.btn_recovery);
        ImageView success_image = (ImageView) convertView.findViewById(R.id.success_image);
        TextView tv_unrestore = (TextView) convertView.findViewById(R.id.tv_unrestore);

        syh_name.setText(regionItem.getAppName());
        int status = regionItem.getStatus();
        // 状态：1还原失败，2还原
        if (status == 1) {
            if (isAppExists(regionItem.getPkName())) {
                success_image.setVisibility(View.GONE);
                tv_unrestore.setVisibility(View.GONE);
                syh_state.setVisibility(View.VISIBLE);
                btn_recovery.setVisibility(View.VISIBLE);
                syh_state.setText(R.string.recovery_result_failed);
                // The shared click listener has no other way to know which record and entry were
                // tapped, so both are carried on the button's tags.
                btn_recovery.setTag(R.id.tag_first, pos);
                btn_recovery.setTag(R.id.tag_second, displayIndex);
                btn_recovery.setOnClickListener(restoreListener);
            } else {
                success_image.setVisibility(View.GONE);
                btn_recovery.setVisibility(View.GONE);
                tv_unrestore.setVisibility(View.VISIBLE);
                syh_state.setVisibility(View.VISIBLE);
                syh_state.setText(R.string.recovery_result_uninstall);
            }
        } else if (status == 2) {
            syh_state.setVisibility(View.GONE);
            btn_recovery.setVisibility(View.GONE);
            tv_unrestore.setVisibility(View.GONE);
            success_image.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Returns false for a null or empty package name, and also when PackageManager throws
     * NameNotFoundException, which leaves appInfo null; flags 0 asks only for basic package info.
     */
    private boolean isAppExists(String pkName) {
        if (TextUtils.isEmpty(pkName)) {
            return false;
        }
        PackageInfo appInfo = null;
        try {
            appInfo = packageManager.getPackageInfo(pkName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appInfo != null;
    }


    /**
     * One listener serves every retry button and reads its target from the tags set in
     * showRegionItem.
     */
    View.OnClickListener restoreListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            curPos = (int) v.getTag(R.id.tag_first);
            // 首项为公共区域，减一得到 regions 中的下标
            curIndex = (int) v.getTag(R.id.tag_second) - 1;
            // If the context is not this presenter, the click only records the pending indices and
            // starts nothing.
            if (context instanceof RecoverRecordsPresenter) {
                RegionRecordItem recordItem = getItem(curPos);
                ((RecoverRecordsPresenter) context).doRestore(recordItem, curIndex);
            }
        }
    };

    /**
     * Does nothing unless a retry click has recorded both indices; otherwise it sets that region's
     * status to 2 so the next bind shows the success image in place of the button.
     */
    public void update() {
        if (curPos == -1 || curIndex == -1) {
            return;
        }
        RegionRecordItem item = getItem(curPos);
        // curIndex already has the public-region offset removed, so it indexes the record's own
        // regions list.
        RegionItem appItem = item.getRegions().get(curIndex);
        appItem.setStatus(2);
        item.getRegions().set(curIndex, appItem);
        list.set(curPos, item);
        // Resetting both indices makes a repeated call do nothing until another retry is clicked.
        curPos = -1;
        curIndex = -1;
        notifyDataSetChanged();
    }
}
