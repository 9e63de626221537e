/*
 * Lists the permissions passed in as names, each with an icon that shows whether the permission is
 * granted right now. Each row gets its label from a fixed mapping of six Android permission
 * strings to text resources; any other string gets a generic permission label. The granted state
 * is checked with PermissionUtil every time a row is drawn, not stored, so calling setData or
 * notifyDataSetChanged after the user answers a permission request redraws the icons with the
 * current state. Rows are reused through a ViewHold kept as the view's tag, in the same way as the
 * other list adapters.
 */
package com.ralvalor.safekeyservice.adapter;

import android.Manifest;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvalor.chip_manager.R;
import com.ralvalor.chipcommon.permission.PermissionUtil;

import java.util.List;

/**
 * Permission list adapter
 */

public class OpenPowerDialogAdapter extends BaseAdapter {
    Context context;
    /**
     * May be null; getCount then reports zero rows, so getView and getItem are not called for it.
     */
    private List<String> permissionList;

    public OpenPowerDialogAdapter(Context context, List<String> permissionList) {
        this.context = context;
        this.permissionList = permissionList;
    }

    @Override
    public int getCount() {
        // Example: a null list gives 0 rows, and a list of 3 permissions gives 3.
        if (permissionList == null) {
            return 0;
        }
        return permissionList.size();
    }

    @Override
    public Object getItem(int position) {
        return permissionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHold hold;
        // With no recycled row, a new one is inflated and its holder saved as the tag; a recycled
        // row reuses its saved holder.
        if (convertView == null) {
            hold = new ViewHold();
            convertView = LayoutInflater.from(context).inflate(R.layout.cm_open_power_list_item,
                    null);
            hold.name = (TextView) convertView.findViewById(R.id.power_name);
            hold.stateImage = (ImageView) convertView.findViewById(R.id.yes_or_no);
            convertView.setTag(hold);
        } else {
            hold = (ViewHold) convertView.getTag();

        }
        String itemPermission = permissionList.get(position);
        String name = permissonTransverter(itemPermission);
        hold.name.setText(name);
        // The state is checked again on each bind, so a permission granted after the list appeared
        // shows as granted the next time the row is drawn.
        if (PermissionUtil.isPermissionGranted(context, itemPermission)) {
            hold.stateImage.setBackgroundResource(R.mipmap.cm_permission_has);
        } else {
            hold.stateImage.setBackgroundResource(R.mipmap.cm_permission_no);
        }
        return convertView;
    }

    /**
     * data
     *
     * @param permissionList permissionList
     */
    public void setData(List<String> permissionList) {
        // Replaces the list by reference and redraws, which also refreshes the granted icons.
        this.permissionList = permissionList;
        notifyDataSetChanged();
    }

    class ViewHold {
        private TextView name;
        private ImageView stateImage;
    }

    /**
     * Permission name conversion
     *
     * @param permission permission
     * @return String
     */
    private String permissonTransverter(String permission) {
        // This generic label is the result for a null permission and for any permission not
        // matched below.
        String name = context.getResources().getString(R.string.cm_permission);
        if (permission != null) {
            // Example: READ_CONTACTS maps to cm_read_contacts, while a permission such as CAMERA
            // falls to default and keeps the generic label.
            switch (permission) {
                case Manifest.permission.READ_SMS:
                    name = context.getResources().getString(R.string.cm_read_sms);
                    break;
                case Manifest.permission.SEND_SMS:
                    name = context.getResources().getString(R.string.cm_send_sms);
                    break;
                case Manifest.permission.READ_CONTACTS:
                    name = context.getResources().getString(R.string.cm_read_contacts);
                    break;
                case Manifest.permission.RECEIVE_SMS:
                    name = context.getResources().getString(R.string.cm_receive_sms);
                    break;
                case Manifest.permission.WRITE_CONTACTS:
                    name = context.getResources().getString(R.string.cm_modify_contacts);
                    break;
                case Manifest.permission.READ_PHONE_STATE:
                    name = context.getResources().getString(R.string.cm_read_phone_state);
                    break;
                default:
                    break;
            }
        }
        return name;
    }
}
