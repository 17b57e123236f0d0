/*
 * Narrows Glide's RequestManager so each request-building call returns the app's GlideRequest type
 * instead of the plain builder, which lets callers chain extra options without casting. as() is
 * the factory that creates GlideRequest objects. The asX, load and download overrides call the
 * base method and cast what it returns. The cast holds because Glide's base class builds those
 * requests through as(). setRequestOptions wraps the manager's default options in GlideOptions, so
 * the stored defaults share the app's options type.
 */
package com.ixvivel.face2.viewmodel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

public class GlideRequests extends RequestManager {
    public GlideRequests(@NonNull Glide glide,
                         @NonNull Lifecycle lifecycle,
                         @NonNull RequestManagerTreeNode treeNode,
                         @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @NonNull
    @CheckResult
    @Override
    public <ResourceType> GlideRequest<ResourceType> as(
            @NonNull Class<ResourceType> resourceClass) {
        // Glide's asBitmap, asDrawable, load and download methods get their builder from this
        // method, so returning GlideRequest here is what makes the casts below hold.
        return new GlideRequest<>(this.glide, this, resourceClass, this.context);
    }

    @SuppressWarnings("unchecked")
    @Override
    public synchronized GlideRequests applyDefaultRequestOptions( @NonNull RequestOptions requestOptions) {
        // The base method returns this same manager, so the cast only narrows the declared type
        // for chaining.
        return (GlideRequests) super.applyDefaultRequestOptions(requestOptions);
    }

    @SuppressWarnings("unchecked")
    @Override
    public synchronized GlideRequests setDefaultRequestOptions( @NonNull RequestOptions requestOptions) {
        // Replaces the defaults instead of merging them, and the base class stores the new value
        // through setRequestOptions, which is overridden below.
        return (GlideRequests) super.setDefaultRequestOptions(requestOptions);
    }

    @SuppressWarnings("unchecked")
    @Override
    public GlideRequests addDefaultRequestListener( RequestListener<Object> requestListener) {
        // The listener is registered on the manager, so it covers requests started from it later
        // and not a single request.
        return (GlideRequests) super.addDefaultRequestListener(requestListener);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Bitmap> asBitmap() {
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<GifDrawable> asGif() {
        return (GlideRequest<GifDrawable>) super.asGif();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest<Drawable>) super.asDrawable();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable Bitmap resourceId) {
        return (GlideRequest<Drawable>) super.load(resourceId);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable Drawable resourceId) {
        return (GlideRequest<Drawable>) super.load(resourceId);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable String resourceId) {
        return (GlideRequest<Drawable>) super.load(resourceId);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable Uri resourceId) {
        return (GlideRequest<Drawable>) super.load(resourceId);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable File resourceId) {
        return (GlideRequest<Drawable>) super.load(resourceId);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@DrawableRes @RawRes @Nullable Integer resourceId) {
        // A resource id that may point to either a drawable or a raw resource, both loaded as a
        // Drawable.
        return (GlideRequest<Drawable>) super.load(resourceId);
    }

    @NonNull
    @CheckResult
    @Deprecated
    @Override
    public GlideRequest<Drawable> load(@Nullable URL resourceId) {
        return (GlideRequest<Drawable>) super.load(resourceId);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable byte[] resourceId) {
        return (GlideRequest<Drawable>) super.load(resourceId);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable Object resourceId) {
        // Catch-all model overload: Glide picks a loader from the runtime type of the argument,
        // and the result decodes to a Drawable.
        return (GlideRequest<Drawable>) super.load(resourceId);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<File> downloadOnly() {
        // Returns a builder whose result is the cached source File rather than a decoded image.
        return (GlideRequest<File>) super.downloadOnly();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<File> download(@Nullable Object resourceId) {
        return (GlideRequest<File>) super.download(resourceId);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<File> asFile() {
        return (GlideRequest<File>) super.asFile();
    }

    @SuppressLint("RestrictedApi")
    @Override
    protected void setRequestOptions( @NonNull RequestOptions toSet) {
        // A plain RequestOptions is applied onto a fresh GlideOptions, so the stored value always
        // has the GlideOptions type: passing a circle-crop RequestOptions stores a new
        // GlideOptions carrying that crop.
        if (toSet instanceof GlideOptions) {
            super.setRequestOptions(toSet);
        } else {
            super.setRequestOptions(new GlideOptions().apply(toSet));
        }
    }
}
