/*
 * Contract tying IAddChipCommand to MyFragmentVu, with no operations of its own.
 */
package com.ralvalor.scservice.presenter.ui;

import com.ralvalor.scservice.presenter.command.IAddChipCommand;

public interface IAddChipVu extends MyFragmentVu<IAddChipCommand> {
    /*
        添加安全芯片
     *
     * */

}
