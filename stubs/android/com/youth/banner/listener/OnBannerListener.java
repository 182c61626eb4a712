/* Stand-in for youth banner's OnBannerListener (not served). */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
