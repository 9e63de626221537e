/*
 * Shows the authorization code entry screen, or its unlock variant, as a fragment view and
 * forwards its three taps to AuthorizedCommand: submit, call the service number, and code not
 * received. The code field keeps the submit button disabled until its minimum-length listener
 * reports enough characters, and the entered text is read back through getCamouflageCode. A layout
 * listener on the window's decor view scrolls the form when the visible area shrinks. That
 * listener is added or removed as the scroll view attaches or detaches. Loading state and texts
 * are pushed in through the AuthorizedVu methods.
 */
package com.ralvalor.scservice.presenter.view;

import android.content.DialogInterface;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvalor.ckms.common.FragmentSuperView;
import com.ralvalor.ckms.common.annotation.ContentView;
import com.ralvalor.ckms.common.dilaog.LoadingDialog;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.presenter.command.AuthorizedCommand;
import com.ralvalor.scservice.presenter.ui.AuthorizedVu;
import com.ralvalor.scservice.view.AuthoriedEditText;

@ContentView(R.layout.authorized_code_commit)
public class ViewAuthorized extends FragmentSuperView<AuthorizedCommand> implements AuthorizedVu{
    @BindView(R.id.btn_authorized)
    Button btn_authorized;

    @BindView(R.id.tv_time)
    TextView tv_time;

    @BindView(R.id.tv_authorized_state)
    TextView tv_authorized_state;

    @BindView(R.id.et_authorized_code)
    AuthoriedEditText et_authorized_code;

    @BindView(R.id.tv_not_received)
    TextView tv_not_received;

    @BindView(R.id.tv_service_number)
    TextView tv_service_number;

    @BindView(R.id.tv_already_commit)
    TextView tv_already_commit;

    @BindView(R.id.scrollView)
    ScrollView scrollView;

    private LoadingDialog loadingDialog;


    @Override
    public void onCreated() {
        super.onCreated();
        initViews();
    }

    private void initViews() {
        // Created before any listener is set, so showLoading and dimissLoading, which have no null
        // check, find it in place.
        loadingDialog = new LoadingDialog(getActivity());
        btn_authorized.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCommand().authorizedCodeCommit();
            }
        });
        tv_service_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCommand().makeCall();
            }
        });
        tv_not_received.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCommand().notReceivedCode();
            }
        });
        initEditText();
        initScroll();
    }

    /**
     * Bottom of the visible window frame, captured once in initScroll and used as the baseline for
     * every later layout pass.
     */
    private int bottom;
    private void initScroll() {
        Rect mRect  = new Rect();
        et_authorized_code.getWindowVisibleDisplayFrame(mRect);
        bottom = mRect.bottom;
        final View decorView = getActivity().getWindow().getDecorView();
        // The listener stays registered while the scroll view is attached, so it fires on every
        // layout pass and may scroll again each time.
        final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                int visibleHeight = rect.bottom - rect.top;
                int mHeight = decorView.getHeight();
                // True when less than 80% of the decor view's height is visible. For example, a
                // 1200 px visible frame on a 2000 px decor gives 0.6.
                boolean visible = (double) visibleHeight / mHeight < 0.8;
                if(visible) {
                    int top = rect.bottom - mHeight;
                    // Because top is rect.bottom minus the decor height, y reduces to decor height
                    // minus the captured bottom plus 155. With a 2000 px decor and bottom captured
                    // at 2000, y is 155 whatever the current frame is.
                    int y = rect.bottom - bottom -top + 155;
                    scrollToPoisition(y);
                }
            }
        };
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        scrollView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Removing before adding keeps a re-attach from registering the same listener
                // twice.
                decorView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
                decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                decorView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
            }
        });
    }

    private void scrollToPoisition(final int y) {
        // The scroll runs 500 ms later. Each qualifying layout pass posts its own task, so several
        // scrolls can queue up.
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.scrollTo(0,y);
                    }
                });
            }
        },500);
    }

    /**
     * Minimum code length, handed to the edit text together with listener.
     */
    private int minLength = 6;
    /**
     * beforeLength disables and afterLength enables the submit button, so the button state depends
     * entirely on when the edit text calls them.
     */
    AuthoriedEditText.CharLengthListener listener = new AuthoriedEditText.CharLengthListener() {
        @Override
        public void beforeLength() {
            btn_authorized.setEnabled(false);

        }

        @Override
        public void afterLength() {
            btn_authorized.setEnabled(true);

        }
    };

    /**
     * Field initializers run at construction, before onCreated, so listener is already set when
     * setMinLength receives it.
     */
    private void initEditText(){
        String digits = getStringRes(R.string.change_password_digits);
        et_authorized_code.setDigists(digits);
        et_authorized_code.setMinLength(minLength, listener);
    }

    @Override
    public void showCommitTime(String time) {
        tv_time.setText(time);
    }

    @Override
    public void showAuthorizedCodeMsg(String msg) {
        tv_authorized_state.setText(msg);
    }

    @Override
    public void showUnLockState() {
        // Swaps the screen's texts for their unlock variants; nothing here switches them back.
        tv_already_commit.setText(R.string.unlock_already_commit);
        et_authorized_code.setHint(R.string.unlock_hint);
        tv_not_received.setText(R.string.not_received_unlock);
        btn_authorized.setText(R.string.unlock);
    }

    @Override
    public String getCamouflageCode() {
        // Returns the code field's raw text with no trimming; an empty field gives an empty
        // string.
        return et_authorized_code.getText().toString();
    }

    @Override
    public void showLoading() {
        loadingDialog.showLoading();
    }

    @Override
    public void dimissLoading(DialogInterface.OnDismissListener listener) {
        // The listener is attached before dismissing so that it is in place when the dialog
        // closes.
        loadingDialog.setOnDismissListener(listener);
        loadingDialog.dismissLoading();
    }
}
