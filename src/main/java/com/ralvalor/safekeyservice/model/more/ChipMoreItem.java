/*
 * Builds the list of entries for a chip's "more" screen; each Item pairs an icon, a label and an
 * integer tag taken from the ITEM_ constants. getItemList first rebuilds one list of five items
 * from resources, using the context held by ChipManagerDelegate. It then hands that list to a
 * per-chip-type method, which may drop or relabel entries. The same Item objects and list are
 * reused on every call, so each call undoes any removal or relabeling made by the call before it.
 */
package com.ralvalor.safekeyservice.model.more;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.ralvalor.chip_manager.R;
import com.ralvalor.safekeyservice.ChipManagerDelegate;
import com.ralvalor.scservice.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ChipMoreItem {
    /**
     * The ITEM_ values are written into Item tags by initData and identify which entry was chosen
     * when one is clicked.
     */
    public static final int ITEM_FORGETPIN = 0;
    public static final int ITEM_CHANGEPIN = 1;
    public static final int ITEM_USABILITYCHECK = 2;
    public static final int ITEM_IDENTITYMANAGER = 3;
    public static final int ITEM_BACKUPRECOVERY = 4;
    public static final int ITEM_UNLOCKPIN = 5;
    /**
     * Returned to callers as the list itself, so a caller still holding it sees it cleared and
     * refilled when getItemList runs again on the same instance.
     */
    private List<Item> originItemList = new ArrayList<>();

    Item forgetPinItem = new Item();
    Item changePinItem = new Item();
    Item checkItem = new Item();
    Item userInfoManagerItem = new Item();
    Item keyBackupItem = new Item();

    /**
     * Chip type 1, 2, 8 or 32 selects a variant; any other value returns null, though the list is
     * still rebuilt first. Example: type 2 returns all five items in the order forget PIN, change
     * PIN, usability check, identity manager, key backup.
     */
    public List<Item> getItemList(int chipType) {
        initData();
        if (chipType == 1) {
            return onboard();
        } else if (chipType == 2) {
            return getStandardItems();
        } else if (chipType == 8) {
            return covered();
        } else if (chipType == 32) {
            return getVhsmNetItems();
        } else {
            return null;
        }
    }

    private List<Item> onboard() {
        // When this Utils device check returns true, the key backup entry is dropped, leaving four
        // items.
        if (Utils.isHisencePhone()) {
            originItemList.remove(keyBackupItem);
        }
        return originItemList;
    }

    private List<Item> getStandardItems() {
        return originItemList;
    }

    private List<Item> covered() {
        return originItemList;
    }

    private List<Item> getVhsmNetItems() {
        // Type 32 drops key backup and relabels the identity item with the identity-info text
        // instead of the identity-manager text.
        originItemList.remove(keyBackupItem);
        Context context = ChipManagerDelegate.Companion.getInstance().getContext();
        userInfoManagerItem.setLeftText(context.getString(R.string.cm_identity_info));
        return originItemList;
    }

    private void initData() {
        Context context = ChipManagerDelegate.Companion.getInstance().getContext();
        // Clearing first keeps items from being added twice on a repeat call, and the setters
        // below restore the identity label that type 32 overwrites.
        originItemList.clear();
        forgetPinItem.setLeftImage(ContextCompat.getDrawable(context, R.mipmap.cm_chip_more_forget_pin));
        forgetPinItem.setLeftText(context.getString(R.string.cm_forget_chip_pin));
        forgetPinItem.setTag(ITEM_FORGETPIN);
        originItemList.add(forgetPinItem);
        changePinItem.setLeftImage(ContextCompat.getDrawable(context, R.mipmap.cm_chip_more_change_pin));
        changePinItem.setLeftText(context.getString(R.string.cm_change_chip_pin));
        changePinItem.setTag(ITEM_CHANGEPIN);
        originItemList.add(changePinItem);
        checkItem.setLeftImage(ContextCompat.getDrawable(context, R.mipmap.cm_chip_more_can_use_check));
        checkItem.setLeftText(context.getString(R.string.cm_can_use_check));
        checkItem.setTag(ITEM_USABILITYCHECK);
        originItemList.add(checkItem);
        userInfoManagerItem.setLeftImage(ContextCompat.getDrawable(context, R.mipmap.cm_chip_more_user_info));
        userInfoManagerItem.setLeftText(context.getString(R.string.cm_identity_manager));
        userInfoManagerItem.setTag(ITEM_IDENTITYMANAGER);
        originItemList.add(userInfoManagerItem);
        keyBackupItem.setLeftImage(ContextCompat.getDrawable(context, R.mipmap.cm_chip_more_key_backup));
        keyBackupItem.setLeftText(context.getString(R.string.cm_key_backup_recovery));
        keyBackupItem.setTag(ITEM_BACKUPRECOVERY);
        originItemList.add(keyBackupItem);
    }

    /**
     * A non-static inner class, so each Item keeps a reference to the ChipMoreItem that created
     * it.
     */
    public class Item {
        private Drawable leftImage;
        private String leftText;
        //图标对应的目标Activity
        private Class gotoViewClass;
        private int tag;

        public Drawable getLeftImage() {
            return leftImage;
        }

        public void setLeftImage(Drawable leftImage) {
            this.leftImage = leftImage;
        }

        public String getLeftText() {
            return leftText;
        }

        public void setLeftText(String leftText) {
            this.leftText = leftText;
        }

        public Class getGotoViewClass() {
            return gotoViewClass;
        }

        public void setGotoViewClass(Class gotoViewClass) {
            this.gotoViewClass = gotoViewClass;
        }

        public int getTag() {
            return tag;
        }

        public void setTag(int tag) {
            this.tag = tag;
        }
    }
}
