package android.app.wallpaper;

/**
 * Robolectric 4.18.1's wallpaper shadow has fields of this SDK 36 type, which the SDK 35 jar lacks;
 * without it WallpaperManager can't be initialised under SDK 35.
 */
public final class WallpaperDescription {
}
