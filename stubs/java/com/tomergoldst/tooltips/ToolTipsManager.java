// Stand-in for the tooltips library's ToolTipsManager (com.tomergoldst.android:tooltips), because
// the served 1.0.6 lacks dismissAll (and ToolTip.Builder.setTextAppearance): show adds a TextView
// with the message to the tooltip's root ViewGroup, placed above its anchor (the only position the
// app asks for) and aligned to the anchor's left edge, right edge or centre; dismissAll removes
// every tooltip shown.
package com.tomergoldst.tooltips;

import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ToolTipsManager {

    private final List<View> shown = new ArrayList<>();

    /**
     * Unlike the library, no arrow is drawn and the tooltip is not animated in. The tip's position
     * is never read.
     */
    public View show(ToolTip tip) {
        float density = tip.context.getResources().getDisplayMetrics().density;
        TextView view = new TextView(tip.context);
        if (tip.textAppearance != 0) {
            view.setTextAppearance(tip.textAppearance);
        }
        view.setText(tip.message);
        view.setGravity(tip.gravity == 1 ? Gravity.START : tip.gravity == 2 ? Gravity.END : Gravity.CENTER);
        GradientDrawable background = new GradientDrawable();
        background.setColor(tip.backgroundColor);
        background.setCornerRadius(6 * density);
        view.setBackground(background);
        int padding = Math.round(8 * density);
        view.setPadding(padding, padding, padding, padding);

        // placed once laid out: above the anchor, in the root's coordinates
        view.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            int[] anchorAt = new int[2];
            int[] rootAt = new int[2];
            tip.anchor.getLocationInWindow(anchorAt);
            tip.root.getLocationInWindow(rootAt);
            float anchorX = anchorAt[0] - rootAt[0];
            float anchorY = anchorAt[1] - rootAt[1];
            int width = right - left;
            float x = tip.align == 1 ? anchorX
                    : tip.align == 2 ? anchorX + tip.anchor.getWidth() - width
                    : anchorX + (tip.anchor.getWidth() - width) / 2f;
            v.setTranslationX(x - left);
            v.setTranslationY(anchorY - (bottom - top) - top);
        });
        tip.root.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        shown.add(view);
        return view;
    }

    public void dismissAll() {
        for (View view : shown) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
        shown.clear();
    }
}
