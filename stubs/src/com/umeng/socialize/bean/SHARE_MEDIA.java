// Stand-in for the unserved Umeng share SDK (nothing is really shared): only the members this app calls.
package com.umeng.socialize.bean;

/**
 * Share targets.
 */
public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE
}
