/*
 * Text view that shows one of five Roboto typefaces, chosen by an integer attribute in the layout
 * XML. The two constructors that take attributes read that value, then getTypeFace maps it to a
 * typeface from a TypeFactory that is created on first use. The context-only constructor applies
 * no custom font.
 */
package com.fensatec.custom_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.fensatec.ams.R;

public class CustomTextView extends AppCompatTextView {

    /**
     * Values matched against the attribute; any other value, including the default 0, gets
     * regular.
     */
    public interface Constants {
        int R_BLACK = 1;
        int R_BOLD = 2;
        int R_LIGHT = 3;
        int R_MEDIUM = 4;
        int R_REGULAR = 5;
    }

    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context,attrs);
        applyCustomFont(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyCustomFont(context, attrs);
    }

    private int typefaceType;
    private TypeFactory mFontFactory;

    private void applyCustomFont(Context context, AttributeSet attrs) {
        TypedArray attributeArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustomTextView,0,0);
        try {
            // Index 0 is the first attribute in the CustomTextView styleable; if the attribute is
            // absent, 0 is stored, which maps to regular.
            typefaceType = attributeArray.getInteger(0, 0);
        } finally {
            // recycle runs in finally, so the TypedArray is released even if reading fails.
            attributeArray.recycle();
        }

        // In the layout preview, fonts are not loaded from assets.
        if (!isInEditMode()) {
            Typeface customFont = getTypeFace(typefaceType);
            setTypeface(customFont);
        }
    }

    public Typeface getTypeFace(int typeface) {
        // Each view creates and keeps its own factory, so every CustomTextView loads all five
        // typefaces from assets once.
        if (mFontFactory == null) {
            mFontFactory = new TypeFactory(getContext());
        }

        switch (typeface) {
            case Constants.R_BLACK:
                return mFontFactory.robotoBlack;
            case Constants.R_BOLD:
                return mFontFactory.robotoBold;
            case Constants.R_LIGHT:
                return mFontFactory.robotoLight;
            case Constants.R_MEDIUM:
                return mFontFactory.robotoMedium;
            case Constants.R_REGULAR:
            default:
                return mFontFactory.robotoRegular;
        }
    }
}
