package android.app.wallpaper;

/**
 * Test host only. Robolectric 4.18.1's ShadowWallpaperManager declares fields of this Android 16
 * (SDK 36) type; the SDK 35 android-all jar lacks it, so WallpaperManager could not load at all
 * (NoClassDefFoundError). An empty class lets the shadow load; nothing on SDK 35 uses it.
 */
public final class WallpaperDescription {
}
