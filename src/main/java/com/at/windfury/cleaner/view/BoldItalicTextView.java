/*
 * Text view that applies a bundled semi-bold font in every constructor, and keeps loaded typefaces
 * in a shared static cache keyed by asset path, so each asset file is read once and then reused by
 * later instances.
 */
package com.at.windfury.cleaner.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.utils.TypefaceCache;

public class BoldItalicTextView extends AppCompatTextView {

    /**
     * Every constructor calls this after super, so the font is set whether the view is inflated or
     * built in code.
     */
    public final void applyFont(Context context) {
        Typeface typeface = null;

        // Reuse the cached typeface if this asset was loaded before
        boolean cached = TypefaceCache.typefaceCache.indexOfKey("font/Sarpanch-SemiBold.ttf") >= 0;

        if (cached) {
            typeface = TypefaceCache.typefaceCache.getOrDefault("font/Sarpanch-SemiBold.ttf", null);
        } else {
            // On a cache miss, the font is read from the app assets and stored under the same path
            // key, so later views take the cached branch.
            typeface = Typeface.createFromAsset(context.getAssets(), "font/Sarpanch-SemiBold.ttf");
            TypefaceCache.typefaceCache.put("font/Sarpanch-SemiBold.ttf", typeface);
        }

        setTypeface(typeface, Typeface.NORMAL);
    }

    public BoldItalicTextView(Context context) {
        super(context);
        applyFont(context);
    }

    public BoldItalicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    public BoldItalicTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFont(context);
    }
}
