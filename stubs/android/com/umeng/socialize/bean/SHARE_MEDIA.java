/* Stand-in for UMeng share (not served): the share platforms. */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * Only five of the library's platforms.
     */
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA
}
