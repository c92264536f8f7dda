// Stand-in for the tooltips library's ToolTip (com.tomergoldst.android:tooltips), because the
// served 1.0.6 lacks setTextAppearance (and ToolTipsManager.dismissAll): what ToolTipsManager.show
// shows. Align and gravity: 0 centre, 1 left, 2 right.
package com.tomergoldst.tooltips;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public final class ToolTip {

    /**
     * Only this position is defined here, unlike the library's ToolTip, which also has
     * POSITION_BELOW, POSITION_LEFT_TO and POSITION_RIGHT_TO as well as named align and gravity
     * constants.
     */
    public static final int POSITION_ABOVE = 0;

    final Context context;
    final View anchor;
    final ViewGroup root;
    final String message;
    final int position;
    final int align;
    final int gravity;
    final int backgroundColor;
    final int textAppearance;

    private ToolTip(Builder builder) {
        context = builder.context;
        anchor = builder.anchor;
        root = builder.root;
        message = builder.message;
        position = builder.position;
        align = builder.align;
        gravity = builder.gravity;
        backgroundColor = builder.backgroundColor;
        textAppearance = builder.textAppearance;
    }

    public static final class Builder {

        private final Context context;
        private final View anchor;
        private final ViewGroup root;
        private final String message;
        private final int position;
        private int align;
        private int gravity;
        private int backgroundColor = Color.DKGRAY;
        private int textAppearance;

        /** The tooltip is shown in root, next to anchor (a view inside root) at position. */
        public Builder(Context context, View anchor, ViewGroup root, String message, int position) {
            this.context = context;
            this.anchor = anchor;
            this.root = root;
            this.message = message;
            this.position = position;
        }

        public Builder setAlign(int align) {
            this.align = align;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setBackgroundColor(int color) {
            backgroundColor = color;
            return this;
        }

        /** A text appearance style resource. */
        public Builder setTextAppearance(int textAppearance) {
            this.textAppearance = textAppearance;
            return this;
        }

        public ToolTip build() {
            return new ToolTip(this);
        }
    }
}
