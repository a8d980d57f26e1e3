// Stand-in for UMeng social's UMImage (social share, not served by Maven Central): the image of a
// share, which the share stand-in never sends anywhere.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public UMImage(Context context, String url) {
    }
}
