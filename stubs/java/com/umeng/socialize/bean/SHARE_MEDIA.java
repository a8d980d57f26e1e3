// Stand-in for UMeng social's SHARE_MEDIA (social share and sign-in, not served by Maven Central).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, QZONE, SINA, WEIXIN, WEIXIN_CIRCLE
}
