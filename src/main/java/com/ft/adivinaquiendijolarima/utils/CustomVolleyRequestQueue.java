package com.ft.adivinaquiendijolarima.utils;

import android.content.Context;
import android.graphics.Bitmap;

import b.f.f_2;

import d.a.c.j;
import d.a.c.p;
import d.a.c.w.b_2;
import d.a.c.w.d_2;
import d.a.c.w.i;

/**
 * Single shared queue and image loader.
 */
public class CustomVolleyRequestQueue {

    public static CustomVolleyRequestQueue mInstance;

    public Context mCtx;

    public p mRequestQueue;

    public i mImageLoader;

    public CustomVolleyRequestQueue(Context context) {

        mCtx = context;
        mRequestQueue = getRequestQueue();

        mImageLoader = new i(mRequestQueue, new i.c_2() {

            // The bitmap cache is built with 20 and keyed by URL.
            public final f_2<String, Bitmap>

                cache = new f_2<>(20);

            @Override
            public Bitmap getBitmap(String url) {
                return cache.a(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                cache.a(url, bitmap);
            }
        });

    }

    /**
     * Synchronized so only one instance is ever built. Only the first caller's context is kept;
     * later contexts are ignored.
     */
    public static synchronized CustomVolleyRequestQueue getInstance(Context context) {

        if (mInstance == null) {
            mInstance = new CustomVolleyRequestQueue(context);
        }

        return mInstance;

    }

    public void clearAllImageCache() {
        // The cast depends on the queue having been built by getRequestQueue below.
        d_2 cache = (d_2) mRequestQueue.e;
        cache.a();
    }

    public i getImageLoader() {
        return mImageLoader;
    }

    /**
     * Builds the queue only once. The constructor's call always takes this path because
     * mRequestQueue is still null.
     */
    public p getRequestQueue() {

        if (mRequestQueue == null) {

            // 15 * 1024 * 1024 = 15,728,640, passed along with the app's cache directory.
            d_2 cache = new d_2(mCtx.getCacheDir(), 15 * 1024 * 1024);

            b_2 network = new b_2(new d.a.c.w.f_2());

            mRequestQueue = new p(cache, network);

            // Stop any running dispatchers, then start the cache and network dispatchers
            d.a.c.d_2 cacheDispatcher = mRequestQueue.i;
            if (cacheDispatcher != null) {
                cacheDispatcher.f = true;
                cacheDispatcher.interrupt();
            }

            for (j dispatcher : mRequestQueue.h) {
                if (dispatcher != null) {
                    dispatcher.f = true;
                    dispatcher.interrupt();
                }
            }

            mRequestQueue.i = new d.a.c.d_2(mRequestQueue.c, mRequestQueue.d, mRequestQueue.e, mRequestQueue.g);
            mRequestQueue.i.start();

            // Fills every existing slot, so the number of dispatchers equals h.length.
            for (int index = 0; index < mRequestQueue.h.length; index++) {
                j dispatcher = new j(mRequestQueue.d, mRequestQueue.f, mRequestQueue.e, mRequestQueue.g);
                mRequestQueue.h[index] = dispatcher;
                dispatcher.start();
            }

        }

        return mRequestQueue;

    }

}
