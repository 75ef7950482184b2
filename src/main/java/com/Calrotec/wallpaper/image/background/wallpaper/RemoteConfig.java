/*
 * Plain data holder pairing a long with a nested AdConfig, through public fields.
 */
package com.Calrotec.wallpaper.image.background.wallpaper;

public class RemoteConfig {
    public long nonprofit;
    public AdConfig chose;
}
