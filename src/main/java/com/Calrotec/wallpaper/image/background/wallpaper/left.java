package com.Calrotec.wallpaper.image.background.wallpaper;

/**
 * Plain holder with public fields and no behaviour.
 */
public class left {
    public long nonprofit;
    public michael chose;
}
