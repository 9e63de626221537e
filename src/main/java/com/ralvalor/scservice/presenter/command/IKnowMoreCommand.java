/*
 * Adds COS-upgrade and chip queries to Command: upgrade handling, support and failure flags, card
 * id, chip type and COS info. It also writes a chip id into a TextView.
 */
package com.ralvalor.scservice.presenter.command;

import android.widget.TextView;

import com.ralvalor.ckms.common.Command;

public interface IKnowMoreCommand extends Command{
    public void handleCosUpgrade();
    public boolean isCurrentChipSupportCosUpgrade();
    public String getCardId();
    public int getChipType() ;
    public String getCosInfo();
    void setChipId(TextView chip_id);
    boolean isCosUpgradeFail();

}
