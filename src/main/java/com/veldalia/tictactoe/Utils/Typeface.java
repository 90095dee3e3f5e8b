package com.veldalia.tictactoe.Utils;

import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

/**
 * Applies the asset fonts to widgets; the font files must exist under assets/fonts or
 * createFromAsset throws.
 */
public class Typeface {
    //sets typeface when creating a button
    public static void set(Context context, Button button) {
        // A new Typeface is loaded from assets on every call, with nothing cached between calls.
        android.graphics.Typeface type = android.graphics.Typeface.createFromAsset(context.getAssets(),"fonts/typeface_default.ttf");
        button.setTypeface(type);
    }

    //sets typeface when creating a textview
    public static void set(Context context, TextView textView) {
        android.graphics.Typeface type = android.graphics.Typeface.createFromAsset(context.getAssets(),"fonts/typeface_default.ttf");
        textView.setTypeface(type);
    }

    //sets typeface when creating a bold textview
    public static void setBold(Context context, TextView textView) {
        android.graphics.Typeface type = android.graphics.Typeface.createFromAsset(context.getAssets(),"fonts/typeface_bold.ttf");
        textView.setTypeface(type);
    }
}
