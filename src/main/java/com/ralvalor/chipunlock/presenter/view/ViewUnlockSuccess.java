/*
 * Shows the screen after a chip unlock with two buttons: one forwards to the command's setNewPin
 * and the other to notSet. The screen itself holds no state beyond the two button references.
 */
package com.ralvalor.chipunlock.presenter.view;

import android.view.View;
import android.widget.Button;

import com.ralvalor.chipunlock.R;
import com.ralvalor.chipunlock.presenter.command.UnlockSuccessCommand;
import com.ralvalor.chipunlock.presenter.ui.UnlockSuccessVu;
import com.ralvalor.ckms.common.presenter.view.ActivityView;

public class ViewUnlockSuccess extends ActivityView<UnlockSuccessCommand>
        implements UnlockSuccessVu
{
    Button btn_set;
    Button not_set;

    @Override
    protected int getLayoutRes()
    {
        return R.layout.acu_unlock_chip_success;
    }

    @Override
    public void onCreated()
    {
        super.onCreated();
        initView();
    }

    private void initView()
    {
        btn_set = (Button)getActivity().findViewById(R.id.btn_set);
        not_set = (Button)getActivity().findViewById(R.id.not_set);
        // The view only forwards the click; what happens next is decided by the command, here
        // choosing to set a new PIN.
        btn_set.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                getCommand().setNewPin();
            }
        });
        // Forwards the decline choice to the command through notSet.
        not_set.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                getCommand().notSet();
            }
        });
    }

    @Override
    protected int getTitleRes()
    {
        return R.string.chip_unlock;
    }
}
