/*
 * Builds and hands out one Retrofit service for the Places nearby-search endpoint, lazily and
 * under a lock. The three request methods all hit the same relative path and differ only in how
 * the query string is built: named parameters, a free map, or a page token for the next page.
 */
package com.velsaro.findrestaurantsnearme.retrofit;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.velsaro.findrestaurantsnearme.utils.Constants;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Retrofit client for the Places web service at Constants.API_URL. Answers are delivered on the
 * main thread, where the callers touch their views.
 */
public class RestClient {
    private static ApiInterface api;
    private static String apiUrl;

    /**
     * synchronized so that two threads calling at once share a single build.
     */
    public static synchronized ApiInterface get() {
        // Built again only when the base address has changed since the last call.
        if (api == null || !Constants.API_URL.equals(apiUrl)) {
            // Retrofit resolves "nearbysearch/json" against this base, which must end with "/" or
            // the builder throws.
            apiUrl = Constants.API_URL;
            final Handler mainThread = new Handler(Looper.getMainLooper());
            api = new Retrofit.Builder()
                    .baseUrl(apiUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(mainThread::post)
                    .build()
                    .create(ApiInterface.class);
        }
        return api;
    }

    public interface ApiInterface {
        @GET("nearbysearch/json")
        Call<JsonElement> getPlaces(@Query("location") String location, @Query("radius") String radius,
                                    @Query("type") String type, @Query("sensor") String sensor,
                                    @Query("key") String key);

        @GET("nearbysearch/json")
        Call<JsonElement> getNearByPlaces(@QueryMap Map<String, String> params);

        /**
         * A page token from an earlier answer fetches the following page; only the key is sent
         * with it.
         */
        @GET("nearbysearch/json")
        Call<JsonElement> getNearByPlacesLoadMore(@Query("pagetoken") String pagetoken,
                                                  @Query("key") String key);
    }
}
