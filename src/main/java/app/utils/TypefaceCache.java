/*
 * Shared static map from string keys to Typeface objects, filled and read by callers.
 */
package app.utils;

import android.graphics.Typeface;

import androidx.collection.SimpleArrayMap;

/**
 * Typeface缓存
 */
public class TypefaceCache {

    public static final SimpleArrayMap<String, Typeface> typefaceCache = new SimpleArrayMap<>();

}
