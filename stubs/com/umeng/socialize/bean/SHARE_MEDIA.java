// Stand-in for Umeng share's SHARE_MEDIA (the Umeng share SDK is not served): the platforms the
// app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * Umeng's SHARE_MEDIA lists many more platforms.
     */
    QQ, QZONE, SINA, WEIXIN, WEIXIN_CIRCLE, WEIXIN_FAVORITE
}
