// Stand-in for com.bumptech.glide.RequestManager (AAR-only library glide): only the members this project calls.
package com.bumptech.glide;

import android.content.Context;

/** Starts a load for one context. */
public final class RequestManager {
    private final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    /** Loads an app resource (a drawable, a GIF...). */
    public RequestBuilder load(Integer resourceId) {
        return new RequestBuilder(context, resourceId);
    }
}
