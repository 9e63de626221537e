/*
 * Fragment view with no behavior of its own: it inflates chip_normal through @ContentView and
 * pairs FragmentSuperView with ChipNormalCommand and ChipNormalVu.
 */
package com.ralvalor.scservice.presenter.view;

import com.ralvalor.ckms.common.FragmentSuperView;
import com.ralvalor.ckms.common.annotation.ContentView;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.presenter.command.ChipNormalCommand;
import com.ralvalor.scservice.presenter.ui.ChipNormalVu;

@ContentView(R.layout.chip_normal)
public class ChipNormalView extends FragmentSuperView<ChipNormalCommand> implements ChipNormalVu {
}
