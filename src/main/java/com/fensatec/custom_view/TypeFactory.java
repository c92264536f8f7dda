/*
 * Loads five Roboto typefaces from the app's assets when constructed and keeps them in
 * package-private fields for CustomTextView to pick by style.
 */
package com.fensatec.custom_view;

import android.content.Context;
import android.graphics.Typeface;

public class TypeFactory {

    private String ROBOTO_BLACK = "Roboto-Black.ttf";
    private String ROBOTO_BOLD = "Roboto-Bold.ttf";
    private String ROBOTO_LIGHT = "Roboto-Light.ttf";
    private String ROBOTO_MEDIUM = "Roboto-Medium.ttf";
    private String ROBOTO_REGULAR = "Roboto-Regular.ttf";

    Typeface robotoBlack;
    Typeface robotoBold;
    Typeface robotoLight;
    Typeface robotoMedium;
    Typeface robotoRegular;

    /**
     * Each file is read from the asset root, and createFromAsset throws if one is missing, so all
     * five files must exist.
     */
    public TypeFactory(Context context) {

        robotoBlack = Typeface.createFromAsset(context.getAssets(),ROBOTO_BLACK);
        robotoBold = Typeface.createFromAsset(context.getAssets(),ROBOTO_BOLD);
        robotoLight = Typeface.createFromAsset(context.getAssets(),ROBOTO_LIGHT);
        robotoMedium = Typeface.createFromAsset(context.getAssets(),ROBOTO_MEDIUM);
        robotoRegular = Typeface.createFromAsset(context.getAssets(),ROBOTO_REGULAR);
    }
}
