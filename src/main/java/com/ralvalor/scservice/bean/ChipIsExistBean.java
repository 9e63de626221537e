/*
 * Serializable result of a chip check. It records whether the chip, TF, VHSM, a covering chip and
 * Bluetooth are present, their ids, whether the chip changed, and a list of chip details. Every
 * flag starts false and every id starts null, so an unset field reads as absent. The getters and
 * setters act directly on the fields, except for the detail list, which is copied in.
 */
package com.ralvalor.scservice.bean;

import com.ralvalor.chip_service.bean.SafeChipDetail;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChipIsExistBean implements Serializable {

    private String chipId;
    private String TfId;
    /**
     * The true/false flags are independent; nothing here keeps them consistent with the matching
     * id fields.
     */
    private boolean isChipExist = false;
    private boolean isTfExist = false;
    private boolean isChipChanged = false;
    private boolean isVHSMExist = false;
    private String vhsmId;
    // 卡片覆盖了芯片
    private boolean isCoverChipExist = false;
    private String coverChip;
    // 该智能卡是否有蓝牙
    private boolean isBlueToothExist = false;

    public boolean isCoverChipExist() {
        return isCoverChipExist;
    }

    public void setCoverChipExist(boolean coverChipExist) {
        isCoverChipExist = coverChipExist;
    }

    public String getCoverChip() {
        return coverChip;
    }

    public void setCoverChip(String coverChip) {
        this.coverChip = coverChip;
    }

    public boolean isBlueToothExist() {
        return isBlueToothExist;
    }

    public void setBlueToothExist(boolean blueToothExist) {
        isBlueToothExist = blueToothExist;
    }

    /**
     * Final and created once, so getChipParams always hands back this same live list. Code that
     * edits the returned list changes this bean.
     */
    private final List<SafeChipDetail> chipParams = new ArrayList<>();

    public List<SafeChipDetail> getChipParams() {
        return chipParams;
    }

    /**
     * Replaces the contents rather than keeping the caller's list. An empty argument leaves the
     * list empty, and a null argument makes addAll throw NullPointerException after the clear has
     * already emptied it.
     */
    public void setChipParams(List<SafeChipDetail> chipParams) {
        this.chipParams.clear();
        this.chipParams.addAll(chipParams);
    }

    public String getChipId() {
        return chipId;
    }

    public void setChipId(String chipId) {
        this.chipId = chipId;
    }

    public String getTfId() {
        return TfId;
    }

    public void setTfId(String tfId) {
        TfId = tfId;
    }

    public boolean isChipExist() {
        return isChipExist;
    }

    public void setChipExist(boolean chipExist) {
        isChipExist = chipExist;
    }

    public boolean isTfExist() {
        return isTfExist;
    }

    public void setTfExist(boolean tfExist) {
        isTfExist = tfExist;
    }

    public boolean isChipChanged() {
        return isChipChanged;
    }

    public void setChipChanged(boolean chipChanged) {
        isChipChanged = chipChanged;
    }

    public boolean isVHSMExist() {
        return isVHSMExist;
    }

    public void setVHSMExist(boolean VHSMExist) {
        isVHSMExist = VHSMExist;
    }

    public String getVhsmId() {
        return vhsmId;
    }

    public void setVhsmId(String vhsmId) {
        this.vhsmId = vhsmId;
    }
}
