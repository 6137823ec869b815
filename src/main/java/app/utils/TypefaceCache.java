package app.utils;

import android.graphics.Typeface;

import d.e.h_2;

/**
 * Typeface缓存
 */
public class TypefaceCache {

    /**
     * Shared static cache of typefaces keyed by string.
     */
    public static final h_2<String, Typeface> typefaceCache = new h_2<>();

}
