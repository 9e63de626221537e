/*
 * Shows the NFC reading screen in a fragment: it inflates the layout, starts the phone and ID card
 * animations once, and uses a status line to report that NFC is unsupported or switched off. When
 * NFC is off, part of that line becomes a clickable link that asks the command to open NFC.
 * showLoading hides the line again.
 */
package com.ralvalor.chipunlock.presenter.view;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvalor.chipunlock.R;
import com.ralvalor.chipunlock.presenter.command.NFCLoadingCommand;
import com.ralvalor.chipunlock.presenter.ui.NFCLoadingVu;
import com.ralvalor.chipunlock.util.MyClickText;
import com.ralvalor.ckms.common.FragmentSuperView;
import com.ralvalor.scservice.utils.LanguageSpUtils;

public class NFCLoadingView extends FragmentSuperView<NFCLoadingCommand> implements
        NFCLoadingVu {

    private ImageView phoneImg;
    private ImageView cardImg;
    private TextView nfc_upen;
    private MyClickText clickText;

    @Override
    public void init(LayoutInflater inflater, ViewGroup parent) {
        // initView must run before initAction, which targets the image views it looks up.
        view = inflater.inflate(R.layout.nfc_or_ocr_loading, parent,false);
        initView(view);
        initAction();
    }

    @Override
    public void showUnsopport() {
        nfc_upen.setVisibility(View.VISIBLE);
        // The unsupported message is plain text with no link.
        nfc_upen.setText(R.string.nfc_unsupport);
    }

    @Override
    public void showUnopen() {
        nfc_upen.setVisibility(View.VISIBLE);
        SpannableString msp = new SpannableString(getActivity().getResources().getString(R.string.nfc_to_setting));
        if(LanguageSpUtils.isZh(getActivity())) {
            // The link covers a fixed range counted from the end of the localized text. For
            // example, a 20-character string gets characters 14 to 15 in Chinese and 11 to 17
            // otherwise. The text must be at least six or nine characters long, and rewording it
            // moves the link.
            msp.setSpan(clickText, msp.length() - 6,
                    msp.length() - 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else {
            msp.setSpan(clickText, msp.length() - 9,
                    msp.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        nfc_upen.setText(msp);
        // Without LinkMovementMethod the span would be drawn, but taps on it would not reach
        // doClick.
        nfc_upen.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void showLoading() {
        nfc_upen.setVisibility(View.GONE);
    }

    private void initAction() {

        Animator phoneAnim = AnimatorInflater.loadAnimator(getActivity(), R.animator.phone);
        phoneAnim.setTarget(phoneImg);
        phoneAnim.start();

        Animator idcardAnim = AnimatorInflater.loadAnimator(getActivity(), R.animator.idcard);
        idcardAnim.setTarget(cardImg);
        idcardAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });

            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        idcardAnim.start();
    }

    private void initView(View v) {
        phoneImg = (ImageView) v.findViewById(R.id.ivPhone);

        cardImg = (ImageView) v.findViewById(R.id.ivIdCard);
        // The link keeps the dialog positive colour with no underline, and tapping it calls the
        // command's openNFC.
        clickText = new MyClickText(getActivity(), R.color.dialog_positive_color) {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getActivity().getResources().getColor(R.color.dialog_positive_color));
                ds.setUnderlineText(false);
            }
            @Override
            public void doClick() {
                getCommand().openNFC();
            }
        };
        nfc_upen = (TextView) v.findViewById(R.id.nfc_upen);
    }

}
