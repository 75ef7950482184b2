package android.app.wallpaper;

/**
 * Test-only placeholder for an Android 16 class. Robolectric 4.18.1's ShadowWallpaperManager names
 * it in its method signatures, and android-all 15 (SDK 35) lacks it, so without it WallpaperManager
 * cannot be initialised in the tests.
 */
public final class WallpaperDescription {
}
