/*
 * Builds one Retrofit instance lazily on the first getClient call and returns it after that. It
 * converts bodies with Gson and resolves every endpoint against BASE_URL.
 */
package com.norbebex.book.network;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /**
     * Retrofit requires a base URL that ends in "/", so the trailing slash must stay.
     */
    public static final String BASE_URL = "https://bookshelf.example/Ebook/";
    private static Retrofit retrofit = null;

    public static Retrofit getClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    // the screens update their views in the callbacks: deliver them on the main thread
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit;
    }
}
