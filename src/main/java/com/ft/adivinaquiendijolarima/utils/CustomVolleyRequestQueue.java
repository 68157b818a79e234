/*
 * Keeps one process-wide Volley request queue and image loader, created on the first getInstance
 * call with that call's context. Responses are cached on disk in the app's cache directory, up to
 * 15 * 1024 * 1024 = 15,728,640 bytes. Decoded bitmaps are kept in a memory LRU keyed by URL.
 */
package com.ft.adivinaquiendijolarima.utils;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.collection.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;

public class CustomVolleyRequestQueue {

    public static CustomVolleyRequestQueue mInstance;

    public Context mCtx;

    public RequestQueue mRequestQueue;

    public ImageLoader mImageLoader;

    public CustomVolleyRequestQueue(Context context) {

        mCtx = context;
        // mCtx must be set first, since getRequestQueue reads its cache directory.
        mRequestQueue = getRequestQueue();

        mImageLoader = new ImageLoader(mRequestQueue, new ImageLoader.ImageCache() {

            // LruCache counts entries by default, so this holds at most 20 bitmaps and evicts the
            // least recently used one.
            public final LruCache<String, Bitmap>

                cache = new LruCache<>(20);

            @Override
            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }
        });

    }

    public static synchronized CustomVolleyRequestQueue getInstance(Context context) {

        if (mInstance == null) {
            mInstance = new CustomVolleyRequestQueue(context);
        }

        return mInstance;

    }

    public void clearAllImageCache() {
        // The cast holds because getRequestQueue builds the queue on a DiskBasedCache; the
        // in-memory bitmap LRU is not cleared.
        DiskBasedCache cache = (DiskBasedCache) mRequestQueue.getCache();
        cache.clear();
    }

    public ImageLoader getImageLoader() {
        return mImageLoader;
    }

    public RequestQueue getRequestQueue() {

        if (mRequestQueue == null) {

            DiskBasedCache cache = new DiskBasedCache(mCtx.getCacheDir(), 15 * 1024 * 1024);

            BasicNetwork network = new BasicNetwork(new HurlStack());

            mRequestQueue = new RequestQueue(cache, network);

            // Stop any running dispatchers, then start the cache and network dispatchers
            mRequestQueue.start();

        }

        return mRequestQueue;

    }

}
