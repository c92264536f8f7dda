// Stand-in for ebanx's SwipeButton (com.ebanx:swipe-button), because that library is not served
// here. A view usable from a layout (its label may come from android:text): a track with a label
// and a knob. Dragging the knob across at least 85% of the track (to the right when off, back to
// the left when on) switches the state; toggleState() switches it from code. Either way the
// OnStateChangeListener is told the new state.
package com.ebanx.swipebtn;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SwipeButton extends RelativeLayout {

    private final TextView label;
    private final View knob;
    private boolean active;
    private float downX;
    private OnStateChangeListener listener;

    public SwipeButton(Context context) {
        this(context, null);
    }

    public SwipeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        int knobSize = Math.round(48 * density);
        setMinimumHeight(knobSize);
        if (getBackground() == null) {
            GradientDrawable track = new GradientDrawable();
            track.setColor(Color.DKGRAY);
            track.setCornerRadius(knobSize / 2f);
            setBackground(track);
        }

        label = new TextView(context);
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        label.setText(a.getText(0));
        a.recycle();
        LayoutParams labelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        labelParams.addRule(CENTER_IN_PARENT);
        addView(label, labelParams);

        knob = new View(context);
        GradientDrawable round = new GradientDrawable();
        round.setShape(GradientDrawable.OVAL);
        round.setColor(Color.WHITE);
        knob.setBackground(round);
        LayoutParams knobParams = new LayoutParams(knobSize, knobSize);
        knobParams.addRule(ALIGN_PARENT_START);
        knobParams.addRule(CENTER_VERTICAL);
        addView(knob, knobParams);
    }

    public void setText(CharSequence text) {
        label.setText(text);
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.listener = listener;
    }

    public void toggleState() {
        active = !active;
        knob.setTranslationX(active ? track() : 0);
        if (listener != null) {
            listener.onStateChange(active);
        }
    }

    /** How far the knob can travel. */
    private float track() {
        return Math.max(0, getWidth() - knob.getWidth());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - downX;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                knob.setTranslationX(Math.min(track(), Math.max(0, (active ? track() : 0) + dx)));
                return true;
            case MotionEvent.ACTION_UP:
                float across = active ? -dx : dx;
                if (across > 0 && across >= 0.85f * track()) {
                    toggleState();
                } else {
                    knob.setTranslationX(active ? track() : 0);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                knob.setTranslationX(active ? track() : 0);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
