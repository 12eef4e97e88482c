// Stand-in for the unserved Umeng share SDK (nothing is really shared): only the members this app calls.
package com.umeng.socialize.media;

import android.content.Context;

/**
 * An image to share, given by URL.
 */
public class UMImage {

    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }
}
