/*
 * Adds to Command one restore action that takes a RegionRecordItem and an int region id.
 */
package com.ralvalor.scservice.presenter.command;

import com.ralvalor.ckms.common.Command;
import com.ralvalor.scservice_domain.modules.v2.bussiness.RegionRecordItem;

public interface IRecoverRecordsCommand extends Command {
    public void doRestore(RegionRecordItem item, int regionId);
}
