// Stand-in for the loading-indicator library com.wang.avi (AVLoadingIndicatorView), which no registry serves:
// a plain ProgressBar that shows and hides; the indicator's name is kept but draws nothing different.
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

public class AVLoadingIndicatorView extends ProgressBar {
    private String indicator;

    public AVLoadingIndicatorView(Context context) {
        super(context);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndicator(String indicatorName) {
        indicator = indicatorName;
    }

    public void smoothToShow() {
        setVisibility(View.VISIBLE);
    }

    public void smoothToHide() {
        setVisibility(View.GONE);
    }
}
