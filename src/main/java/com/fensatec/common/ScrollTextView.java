/*
 * Shows one line of text as an endless marquee. The constructor calls init to set the one-line,
 * marquee and selected state, and isFocused always answers true so the scroll keeps running.
 */
package com.fensatec.common;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A one-line text that scrolls sideways without end (a marquee), used for the notice line of the
 * dashboard. A marquee only runs in a focused or selected view, so this view reports itself
 * focused.
 */
public class ScrollTextView extends AppCompatTextView {

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A limit of -1 repeats the marquee forever.
        setMarqueeRepeatLimit(-1);
        setHorizontallyScrolling(true);
        setSelected(true);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
