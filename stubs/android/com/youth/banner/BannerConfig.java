/* Stand-in for youth banner's BannerConfig (not served). */
package com.youth.banner;

public class BannerConfig {
    public static final int CENTER = 6;
}
