/*
 * Face-comparison failure fragment: init inflates compare_fail and labels the icon, title and
 * retry button by the command's mode, where bind-identify wins over unlock and anything else means
 * reset. showErrorMsg then shows the reason, decides whether a two-link contact text appears, and
 * picks the retry label from whether the network was reachable. Each link and the retry button
 * only call back into the command.
 */
package com.ralvalor.chipunlock.presenter.view;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvalor.chipunlock.R;
import com.ralvalor.chipunlock.presenter.command.CompareFailCommand;
import com.ralvalor.chipunlock.presenter.fragment.CompareFailFragment;
import com.ralvalor.chipunlock.presenter.ui.CompareFailVu;
import com.ralvalor.chipunlock.util.MyClickText;
import com.ralvalor.chipunlock.util.UnlockSP;
import com.ralvalor.ckms.common.FragmentSuperView;

/**
 *  人脸对比失败的界面
 */
public class CompareFailView extends FragmentSuperView<CompareFailCommand> implements CompareFailVu {

    private ImageView img_fail;
    private TextView tv_fail;
    private TextView tv_fail_reason;        // 失败原因
    private TextView tv_contact;
    private Button retry;

    private MyClickText contactClick;
    private MyClickText continueClick;

    /**
     * initView looks up children of the inflated layout, so inflation must come first.
     */
    @Override
    public void init(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.compare_fail, container, false);
        initView();
    }

    private void initView() {
        img_fail = (ImageView) getView().findViewById(R.id.img_fail);
        tv_fail = (TextView) getView().findViewById(R.id.tv_fail);
        tv_fail_reason = (TextView) getView().findViewById(R.id.tv_fail_reason);
        tv_contact = (TextView) getView().findViewById(R.id.tv_contact);
        retry = (Button) getView().findViewById(R.id.retry);

        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCommand().retry();
            }
        });

        // Unlock and reset share the unlock_fail image and do_again label and differ only in title
        // text.
        if (getCommand().isBindIdentify()) {
            img_fail.setImageResource(R.drawable.identify_fail);
            tv_fail.setText(R.string.identify_fail);
            retry.setText(R.string.identify_again);
        } else {
            if (getCommand().isUnlock()) {
                img_fail.setImageResource(R.drawable.unlock_fail);
                tv_fail.setText(R.string.unlock_fail);
                retry.setText(R.string.do_again);
            } else {
                img_fail.setImageResource(R.drawable.unlock_fail);
                tv_fail.setText(R.string.reset_fail);
                retry.setText(R.string.do_again);
            }

        }
    }

    @Override
    public void showErrorMsg(CompareFailFragment.CompareError error) {
        tv_fail_reason.setText(error.errMsg);
        // INVISIBLE hides the contact text but keeps its space; it stays hidden for bind-identify
        // or network failures.
        if (error.isBindIdentify || !error.isNetOK) {
            tv_contact.setVisibility(View.INVISIBLE);
        } else {
            // When isShowContactUs returns true, the visibility is left as it was, so the contact
            // text appears only if the current type is not 1.
            if (!isShowContactUs()) {
                tv_contact.setVisibility(View.VISIBLE);
                showCardId();
            }
        }
        // A network failure always gets the generic do_again label; otherwise the label names the
        // mode, for example unlock_again when unlocking.
        if (error.isNetOK) {
            setRetryText();
        } else {
            retry.setText(R.string.do_again);
        }
    }

    /**
     * 是否需要隐藏联系客服
     * @return
     */
    private boolean isShowContactUs(){
        // Despite its name, a true result here stops showErrorMsg from revealing the contact text.
        if (UnlockSP.getCurrentType(getActivity()) == 1) {
            return true;
        } else {
            return false;
        }
    }

    private void setRetryText() {
        if (getCommand().isBindIdentify()) {
            retry.setText(R.string.identify_again);
        } else {
            if (getCommand().isUnlock()) {
                retry.setText(R.string.unlock_again);
            } else {
                retry.setText(R.string.reset_again);
            }
        }
    }

    /**
     * The contact text is the identify_contact_service string formatted with the command's card
     * ID, split into two clickable spans.
     */
    private void showCardId() {
        // Both spans recolor their text to the toolbar color and drop the underline that link text
        // would otherwise get.
        contactClick = new MyClickText(getActivity(), R.color.main_toobar_background_color) {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getActivity().getResources().getColor(R.color.main_toobar_background_color));
                ds.setUnderlineText(false);
            }

            @Override
            public void doClick() {
                getCommand().contactService();
            }
        };

        continueClick = new MyClickText(getActivity(), R.color.main_toobar_background_color) {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getActivity().getResources().getColor(R.color.main_toobar_background_color));
                ds.setUnderlineText(false);
            }

            @Override
            public void doClick() {
                getCommand().doContinue();
            }
        };

        String string = getActivity().getResources().getString(R.string.identify_contact_service, getCommand().getCardId());
        // The first line of the text links to customer service, the second to continuing.
        SpannableString msp = new SpannableString(string);
        // The string must contain a newline; for "AB\nCD" lineEnd is 2, giving spans 0 to 2 and 3
        // to 5, while with none lineEnd is -1 and setSpan throws.
        int lineEnd = string.indexOf('\n');
        msp.setSpan(contactClick, 0, lineEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp.setSpan(continueClick, lineEnd + 1, msp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_contact.setText(msp);
        // Without LinkMovementMethod, taps on the text would not reach the spans' click handlers.
        tv_contact.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
