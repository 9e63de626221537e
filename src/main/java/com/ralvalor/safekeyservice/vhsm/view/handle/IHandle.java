/*
 * Each implementation draws one status onto the given main view, using the current VhsmBean.
 */
package com.ralvalor.safekeyservice.vhsm.view.handle;

import com.ralvalor.safekeyservice.vhsm.net.bean.VhsmBean;
import com.ralvalor.safekeyservice.vhsm.view.VhsmMainView;

public interface IHandle {
    void handle(VhsmMainView view, VhsmBean bean);
}
