/* Stand-in for the cn.lansatec ID-card / OCR / liveness vendor SDK (a device camera and the vendor's recogniser): a plain replacement with the members the app calls. */
package cn.lansatec.libproject.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** A progress bar (drawn as the platform's horizontal bar). */
public class RoundProgressBarWidthNumber extends ProgressBar {

    public RoundProgressBarWidthNumber(Context context) {
        this(context, null);
    }

    public RoundProgressBarWidthNumber(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
