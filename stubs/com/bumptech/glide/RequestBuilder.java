// Stand-in for com.bumptech.glide.RequestBuilder (AAR-only library glide): only the members this project calls.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.ImageDecoder;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

/**
 * Puts a resource into an ImageView on the main thread. On Android 9+ the resource goes through
 * ImageDecoder, so an animated GIF plays; otherwise (or if that fails) ImageView.setImageResource.
 */
public final class RequestBuilder {
    private static final String TAG = "Glide";
    private final Context context;
    private final Integer resourceId;

    RequestBuilder(Context context, Integer resourceId) {
        this.context = context;
        this.resourceId = resourceId;
    }

    public void into(final ImageView view) {
        if (view == null) {
            throw new IllegalArgumentException("view must not be null");
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show(view);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    show(view);
                }
            });
        }
    }

    private void show(ImageView view) {
        if (resourceId == null || resourceId == 0) {
            view.setImageDrawable(null);
            return;
        }
        if (Build.VERSION.SDK_INT >= 28) {
            try {
                ImageDecoder.Source source = ImageDecoder.createSource(context.getResources(), resourceId);
                Drawable drawable = ImageDecoder.decodeDrawable(source);
                view.setImageDrawable(drawable);
                if (drawable instanceof Animatable) {
                    ((Animatable) drawable).start();
                }
                return;
            } catch (Exception e) {
                // not a bitmap/GIF resource (e.g. a vector or shape drawable): fall through
            }
        }
        try {
            view.setImageResource(resourceId);
        } catch (RuntimeException e) {
            Log.w(TAG, "Could not load resource " + resourceId, e);
        }
    }
}
