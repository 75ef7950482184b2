/*
 * Plain data holder that Gson fills by field name from a JSON string kept in preferences; isaac
 * reads homemade11, homemade12 and homemade13 from it.
 */
package com.Calrotec.wallpaper.image.background.wallpaper;

public class AdConfig {
    public String value;
    public long appl, overhaul, radiator, vista, belmont;
    public String kylie, clay, homemade11, homemade12, homemade13, homemade14
            , homemade15, homemade16, homemade21, homemade22, homemade23, homemade24, homemade25, homemade26
            , homemade31, homemade32, homemade33, homemade34, homemade35, homemade36, treated;
}
