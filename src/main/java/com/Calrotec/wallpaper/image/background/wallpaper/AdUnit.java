/*
 * Parses a comma-separated ad setting string into six numeric fields and two text fields. The
 * string needs at least eight fields, and the first six must each parse as a long once spaces are
 * removed. Fields after the eighth are ignored. If either check fails, every number is 0 and both
 * strings are empty. For example, "5, 2,0,1,0,30, Full ,x" gives response 5, comparisons 2,
 * deviation 0, lead 1, interval 1 (raised from 0), delay 30, mode "full" and suffix "x".
 */
package com.Calrotec.wallpaper.image.background.wallpaper;

public class AdUnit {
    long comparisons;
    long interval;
    long delay;
    long lead;
    String suffix;
    String mode;
    long response;
    long deviation;

    public AdUnit(String config) {
        // config must be non-null, because split is called on it directly.
        String[] splitConfig = config.split(",");
        if (splitConfig.length > 7) {
            // The first six fields must all be numbers.
            boolean isOk = isNumeric(splitConfig[0].replace(" ", "")) && isNumeric(splitConfig[1].replace(" ", "")) && isNumeric(splitConfig[2].replace(" ", "")) && isNumeric(splitConfig[3].replace(" ", "")) && isNumeric(splitConfig[4].replace(" ", "")) && isNumeric(splitConfig[5].replace(" ", ""));
            if (isOk) {
                this.response = Long.parseLong(splitConfig[0].replace(" ", ""));
                this.comparisons = Long.parseLong(splitConfig[1].replace(" ", ""));
                this.deviation = Long.parseLong(splitConfig[2].replace(" ", ""));
                this.lead = Long.parseLong(splitConfig[3].replace(" ", ""));
                this.interval = Long.parseLong(splitConfig[4].replace(" ", ""));
                // A parsed interval below 1 is raised to 1, so a successful parse never leaves it
                // at 0 or negative. The fallback paths below still set it to 0.
                if (this.interval < 1) {
                    this.interval = 1;
                }
                this.delay = Long.parseLong(splitConfig[5].replace(" ", ""));
                this.mode = splitConfig[6].replace(" ", "").toLowerCase();
                this.suffix = splitConfig[7].replace(" ", "");
                return;
            }
            this.response = 0L;
            this.comparisons = 0L;
            this.deviation = 0L;
            this.lead = 0L;
            this.interval = 0L;
            this.delay = 0L;
            this.mode = "";
            this.suffix = "";
            return;
        }
        this.response = 0L;
        this.comparisons = 0L;
        this.deviation = 0L;
        this.lead = 0L;
        this.interval = 0L;
        this.delay = 0L;
        this.mode = "";
        this.suffix = "";
    }

    /**
     * Accepts exactly what Long.parseLong accepts, including a leading "+" or "-". It rejects
     * blanks, decimals and values outside the long range.
     */
    public boolean isNumeric(String s) {
        try {
            Long.parseLong(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
