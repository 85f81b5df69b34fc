// Stand-in for com.bumptech.glide.Glide (AAR-only library): only the members this project calls.
package com.bumptech.glide;

import android.content.Context;

/** Entry point: Glide.with(context).load(resourceId).into(imageView). */
public final class Glide {
    private Glide() {
    }

    public static RequestManager with(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context must not be null");
        }
        return new RequestManager(context);
    }
}
