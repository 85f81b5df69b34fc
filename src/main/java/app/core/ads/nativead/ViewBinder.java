/*
 * Carries a root view and layout numbers from a fluent builder into a ViewBinder. Callers wrap a
 * view in AdViewHolderBuilder, chain setters that each store one int and return the same builder,
 * then call build(), which hands the builder to the ViewBinder constructor. That constructor reads
 * the builder through its static getters and keeps only the view, as rootView. OpenTypeAdView
 * fills the margin and padding slots with view ids rather than sizes.
 */
package app.core.ads.nativead;

import android.view.View;

import androidx.annotation.NonNull;

import java.util.Collections;

public class ViewBinder {
    /**
     * The same object as the builder's view; it is public, so it can also be replaced directly.
     */
    public View rootView;

    public ViewBinder(@NonNull AdViewHolderBuilder builder) {
        // The builder's values are read here but not applied to the view.
        AdViewHolderBuilder.getGravity(builder);
        AdViewHolderBuilder.getMarginBottom(builder);
        AdViewHolderBuilder.getPaddingLeft(builder);
        AdViewHolderBuilder.getPaddingBottom(builder);
        AdViewHolderBuilder.getMarginTop(builder);
        AdViewHolderBuilder.getMarginLeft(builder);
        AdViewHolderBuilder.getPaddingTop(builder);
        AdViewHolderBuilder.getMarginRight(builder);
        View contentView = AdViewHolderBuilder.getView(builder);
        rootView = contentView;
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Apart from gravity, every int field is mutable and starts at 0 until its setter runs; one
     * builder can be built more than once.
     */
    public static final class AdViewHolderBuilder {
        /**
         * Final and set to 0 in the constructor, so getGravity always returns 0.
         */
        public final int gravity;
        public View view;
        public int marginLeft;
        /**
         * No setter exists for marginRight; it changes only when the public field is written.
         */
        public int marginRight;
        public int marginTop;
        public int marginBottom;
        public int paddingLeft;
        public int paddingTop;
        public int paddingBottom;
        public int titleId;
        public int descriptionId;
        public int imageId;

        public AdViewHolderBuilder(View view) {
            Collections.emptyMap();
            gravity = 0;
            this.view = view;
        }

        /**
         * Each setter overwrites one field and returns this, so calls chain; when the same setter
         * is called twice, the later value wins.
         */
        @NonNull
        public final AdViewHolderBuilder setMarginTop(int marginTop) {
            this.marginTop = marginTop;
            return this;
        }

        @NonNull
        public final AdViewHolderBuilder setMarginBottom(int marginBottom) {
            this.marginBottom = marginBottom;
            return this;
        }

        @NonNull
        public final AdViewHolderBuilder setMarginLeft(int marginLeft) {
            this.marginLeft = marginLeft;
            return this;
        }

        @NonNull
        public final AdViewHolderBuilder setPaddingBottom(int paddingBottom) {
            this.paddingBottom = paddingBottom;
            return this;
        }

        @NonNull
        public final AdViewHolderBuilder setPaddingTop(int paddingTop) {
            this.paddingTop = paddingTop;
            return this;
        }

        @NonNull
        public final AdViewHolderBuilder setPaddingLeft(int paddingLeft) {
            this.paddingLeft = paddingLeft;
            return this;
        }


        @NonNull
        public final AdViewHolderBuilder setTitleId(int titleId) {
            this.titleId = titleId;
            return this;
        }

        @NonNull
        public final AdViewHolderBuilder setDescriptionId(int descriptionId) {
            this.descriptionId = descriptionId;
            return this;
        }

        @NonNull
        public final AdViewHolderBuilder setImageId(int imageId) {
            this.imageId = imageId;
            return this;
        }

        @NonNull
        public final ViewBinder build() {
            return new ViewBinder(this);
        }

        /**
         * Static reads used by the ViewBinder constructor; each returns its field as it is, with
         * no checks.
         */
        public static int getMarginTop(AdViewHolderBuilder builder) {
            return builder.marginTop;
        }

        public static int getPaddingTop(AdViewHolderBuilder builder) {
            return builder.paddingTop;
        }

        public static int getMarginLeft(AdViewHolderBuilder builder) {
            return builder.marginLeft;
        }

        public static int getPaddingBottom(AdViewHolderBuilder builder) {
            return builder.paddingBottom;
        }

        public static int getPaddingLeft(AdViewHolderBuilder builder) {
            return builder.paddingLeft;
        }

        public static int getGravity(AdViewHolderBuilder builder) {
            return builder.gravity;
        }

        public static int getMarginBottom(AdViewHolderBuilder builder) {
            return builder.marginBottom;
        }

        public static int getMarginRight(AdViewHolderBuilder builder) {
            return builder.marginRight;
        }

        public static View getView(AdViewHolderBuilder builder) {
            return builder.view;
        }
    }
}
