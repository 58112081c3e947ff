// Stands in for the accordion library's FontUtils, which no registry serves: it gives each
// TextView whose tag names a font file in the assets that typeface.
package com.sentaca.android.accordion.utils;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class FontUtils {
    public static void setCustomFont(View view, AssetManager assets) {
        if (view instanceof TextView && view.getTag() instanceof String) {
            try {
                ((TextView) view).setTypeface(Typeface.createFromAsset(assets,
                        (String) view.getTag()));
            } catch (RuntimeException e) {
                // No such font in the assets: the view keeps its own.
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setCustomFont(group.getChildAt(i), assets);
            }
        }
    }
}
