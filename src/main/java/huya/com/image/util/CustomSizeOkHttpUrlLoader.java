/*
 * Plugs CustomSizeUrl models into Glide's loading. The Factory holds one Call.Factory, and every
 * loader it builds shares that client. Each getResourceFetcher call makes a new
 * CustomSizeOkHttpStreamFetcher for the model; Glide's width and height are not passed on, since
 * the model already carries its size.
 */
package huya.com.image.util;

import android.content.Context;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;

import java.io.InputStream;

import okhttp3.Call;

/**
 * Glide loader of CustomSizeUrl models over OkHttp (sized URL first, the original as fallback).
 */
public class CustomSizeOkHttpUrlLoader implements ModelLoader<CustomSizeUrl, InputStream> {
    private final Call.Factory mClient;

    public CustomSizeOkHttpUrlLoader(Call.Factory client) {
        mClient = client;
    }

    @Override
    public DataFetcher<InputStream> getResourceFetcher(CustomSizeUrl model, int width, int height) {
        return new CustomSizeOkHttpStreamFetcher(mClient, model);
    }

    public static class Factory implements ModelLoaderFactory<CustomSizeUrl, InputStream> {
        private final Call.Factory mClient;

        public Factory(Call.Factory client) {
            mClient = client;
        }

        @Override
        public ModelLoader<CustomSizeUrl, InputStream> build(Context context, GenericLoaderFactory factories) {
            return new CustomSizeOkHttpUrlLoader(mClient);
        }

        /**
         * Nothing to release here: the Call.Factory comes from outside and is not closed.
         */
        @Override
        public void teardown() {
        }
    }
}
