/*
 * Shows the add-chip screen inside a BaseFragmentSuperView, with two rows that ask the
 * IAddChipCommand to open power settings or start the Bluetooth key activity. The Bluetooth key
 * row stays hidden until the header image is tapped quickly seven times in a row. That unlock is
 * saved in the activity's private preferences, so later creations show the row at once and skip
 * the tap counter. moveToPosition repaints the inherited header using colour and image ids from
 * the command.
 */
package com.ralvalor.scservice.presenter.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvalor.ckms.common.annotation.ContentView;
import com.ralvalor.ckms.common.presenter.view.SettingItemLinearlayout_New;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.adapter.MainGridViewAdapter;
import com.ralvalor.scservice.presenter.command.IAddChipCommand;
import com.ralvalor.scservice.presenter.ui.IAddChipVu;
import com.ralvalor.scservice.view.LoadingView;

@ContentView(R.layout.add_chip_fragment)
public class IAddChipFragmentView extends BaseFragmentSuperView<IAddChipCommand>
        implements IAddChipVu {

    private LoadingView loadingView  = null;

    private static final String KEY_BOOLEAN_BLUE_KEY_SHOW = "blue_key_show";

    @BindView(R.id.add_chip_fragment_open_power)
    SettingItemLinearlayout_New open_power;
    @BindView(R.id.add_chip_fragment_bluetooth_key)
    SettingItemLinearlayout_New bluetooth_Key;
    @BindView(R.id.introduction_text2)
    TextView textView;
    @BindView(R.id.add_chip_fragment_bluetooth_key_layout)
    LinearLayout bluetoothKeyLayout;

    /**
     * These fields hold the tap counter state for imageClick. span is the longest gap in ms
     * between counted taps, maxCount is the tap count that must be exceeded, and resetTime is the
     * gap beyond which a tap starts a new series.
     */
    int clickCount = 0;
    long lastTime = 0;
    final int span = 800;
    final int maxCount = 6;
    final int resetTime = 2000;

    /**
     * showFlag caches the stored preference and isGetShowFlag records that it has been read, so
     * preferences are read at most once per instance.
     */
    boolean showFlag = false;
    boolean isGetShowFlag = false;

    @Override
    public void onCreated() {
        super.onCreated();

        textView.getPaint().setFakeBoldText(true);

        open_power.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCommand().openPower();
            }
        });

        bluetooth_Key.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCommand().startBluetoothKeyActivity();
            }
        });

        implement(imageView,bluetoothKeyLayout);
    }

    @Override
    void moveToPosition() {

        // imageView, base_card_name, cardId, cardName and top_layout are inherited from
        // BaseFragmentSuperView.
        movePosition(imageView,24);
        movePosition(base_card_name,28);

        cardId.setVisibility(View.GONE);

        cardName.setText(R.string.nochip_add_blueTooth);
        top_layout.setBackgroundResource(getCommand().getToolbarColor());
        imageView.setImageDrawable(getActivity().getResources().getDrawable(getCommand().getImageId()));
    }





    @Override
    public void setAdapter(MainGridViewAdapter mainGridViewAdapter) {
    }

    @Override
    public void showNotBindIdentify() {

    }

    // Hidden entry: the view stays hidden until the image is tapped quickly enough times in a row
    private void implement(final View view, final View vstHide){
        // When the unlock is already stored, the row is shown and no tap listener is attached.
        if (getShowFlag()){
            vstHide.setVisibility(View.VISIBLE);
        } else {
            vstHide.setVisibility(View.GONE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageClick(vstHide);
                }
            });
        }
    }

    private void imageClick(View showView){
        clickCount ++;

        // A lastTime of 0 means no series is running, so this tap only starts one. With taps 300
        // ms apart, taps 2 to 6 each fall under span and only move lastTime. Tap 7 makes
        // clickCount 7, above maxCount 6, which reveals the row and resets both counters.
        if (lastTime == 0){
            lastTime = System.currentTimeMillis();
        } else {

            long thisTime = System.currentTimeMillis();

            long intervalMils = thisTime - lastTime;

            if (intervalMils < span){
                if ( clickCount> maxCount){
                    lastTime = 0;
                    clickCount = 0;
                    setViewShow(showView);
                }else {
                    lastTime = thisTime;
                }
            } else {

                // A gap over resetTime, say 2500 ms, makes this tap the first of a new series. A
                // gap between span and resetTime, say 1000 ms, discards the series and this tap
                // too, so the next tap starts from zero.
                if ( intervalMils > resetTime){
                    clickCount = 1;
                    lastTime = thisTime;
                } else {
                    lastTime = 0;
                    clickCount = 0;
                }

            }


        }

    }

    private void setViewShow(View showView){
        showView.setVisibility(View.VISIBLE);
        // getPreferences uses a file private to this activity class; apply writes it
        // asynchronously, and the row is already visible before the write finishes.
        SharedPreferences pPerferences = getActivity().getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pPerferences.edit();
        editor.putBoolean(KEY_BOOLEAN_BLUE_KEY_SHOW,true);
        editor.apply();
    }

    private boolean getShowFlag(){
        if (isGetShowFlag){
            return showFlag;
        } else {
            SharedPreferences pPerferences = getActivity().getPreferences(Context.MODE_PRIVATE);
            showFlag = pPerferences.getBoolean(KEY_BOOLEAN_BLUE_KEY_SHOW,false);
            isGetShowFlag = true;
            return showFlag;
        }
    }



}
