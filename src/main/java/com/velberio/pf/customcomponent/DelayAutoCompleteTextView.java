/*
 * Debounces autocomplete filtering. Each performFiltering call shows the optional loading
 * indicator, drops any filter message still waiting and posts a new one due after
 * autoCompleteDelay milliseconds. When it fires, FilterHandler calls performDelayedFiltering to
 * run the superclass filter, and onFilterComplete hides the indicator.
 */
package com.velberio.pf.customcomponent;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ProgressBar;

/**
 * AutoCompleteTextView where you can pass the delay that the filter should use.
 */
public class DelayAutoCompleteTextView extends AutoCompleteTextView {

    /** # milliseconds before considering the filter query complete. */
    private int autoCompleteDelay = 500;
    /** ProgressBar that DelayAutoCompleteTextView should use. */
    private ProgressBar loadingIndicator;
    /**
     * Handler's no-argument constructor binds it to the Looper of the thread that builds the view,
     * so the delayed filter runs there.
     */
    private final Handler filterHandler = new FilterHandler(this);

    public DelayAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFilterComplete(int count) {
        if (loadingIndicator != null) {
            loadingIndicator.setVisibility(View.GONE);
        }
        super.onFilterComplete(count);
    }

    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
        if (loadingIndicator != null) {
            loadingIndicator.setVisibility(View.VISIBLE);
        }
        // Removing the pending message means only the last change within the delay filters: three
        // letters typed 100 ms apart under the 500 ms default filter once, on the full text.
        filterHandler.removeMessages(FilterHandler.MESSAGE_FILTER);
        filterHandler.sendMessageDelayed(filterHandler.obtainMessage(FilterHandler.MESSAGE_FILTER, text), autoCompleteDelay);
    }

    /** Runs the real filtering once the delay has passed. */
    void performDelayedFiltering(CharSequence text, int keyCode) {
        super.performFiltering(text, keyCode);
    }

    public void setAutoCompleteDelay(int autoCompleteDelay) {
        this.autoCompleteDelay = autoCompleteDelay;
    }

    public void setLoadingIndicator(ProgressBar loadingIndicator) {
        this.loadingIndicator = loadingIndicator;
    }
}
