/*
 * Provides four static, blocking GET helpers for podcast listings and searches. Each one builds
 * its own OkHttpClient with 60-second connect, write and read timeouts and takes the given base
 * url. It appends its query parameters to that url, runs the call synchronously on the calling
 * thread and returns the whole response body as a String. Any failure to connect or a timeout
 * surfaces as an IOException to the caller.
 */
package com.sollenix.radioapp.network;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.net.SocketFactory;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ApiCall {

    public static String podacast(OkHttpClient client, String url, int offset,  String station_id, String show_name) throws IOException {

        OkHttpClient client1 = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .socketFactory(SocketFactory.getDefault())
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();


        // HttpUrl.parse returns null for a malformed url, so newBuilder then throws a
        // NullPointerException instead of an IOException.
        HttpUrl.Builder urlbuilder = HttpUrl.parse(url).newBuilder();

        // addQueryParameter encodes each value and keeps any query already in url; for example, a
        // base ending in ?limit=20 with offset 40 becomes
        // ?limit=20&offset=40&station_id=...&show_name=....
        urlbuilder.addQueryParameter("offset", String.valueOf(offset));
        urlbuilder.addQueryParameter("station_id", station_id);
        urlbuilder.addQueryParameter("show_name", show_name);


        String requestURL = urlbuilder.build().toString();


        Request request = new Request.Builder()
                .url(requestURL)
                .build();


        // execute blocks until the response headers arrive or a timeout hits; an HTTP error status
        // does not throw, so its body is returned like any other.
        Response response = client1.newCall(request).execute();

        // string() reads the whole body into memory and closes it, so the body can be consumed
        // only once.
        return response.body().string();

    }

    /**
     * Adds date, podcast_title and presenter_name before station_id and show_name; the
     * podcast_name argument is sent under the name podcast_title.
     */
    public static String podcastsearch(OkHttpClient client, String url, int offset,String date ,String podcast_name,String presenter_name, String station_id, String show_name) throws IOException {

        OkHttpClient client1 = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .socketFactory(SocketFactory.getDefault())
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();


        HttpUrl.Builder urlbuilder = HttpUrl.parse(url).newBuilder();

        urlbuilder.addQueryParameter("offset", String.valueOf(offset));
        // A null value is added as a bare parameter name with no equals sign rather than being
        // left out.
        urlbuilder.addQueryParameter("date", date);
        urlbuilder.addQueryParameter("podcast_title", podcast_name);
        urlbuilder.addQueryParameter("presenter_name", presenter_name);

        urlbuilder.addQueryParameter("station_id", station_id);
        urlbuilder.addQueryParameter("show_name", show_name);


        String requestURL = urlbuilder.build().toString();


        Request request = new Request.Builder()
                .url(requestURL)
                .build();


        Response response = client1.newCall(request).execute();

        return response.body().string();

    }
    /**
     * Builds exactly the same query as podacast; the two differ only in the url the caller passes.
     */
    public static String stationpodacst(OkHttpClient client, String url, int offset, String station_id, String show_name) throws
            IOException {

        OkHttpClient client1 = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .socketFactory(SocketFactory.getDefault())
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();


        HttpUrl.Builder urlbuilder = HttpUrl.parse(url).newBuilder();

        urlbuilder.addQueryParameter("offset", String.valueOf(offset));
        urlbuilder.addQueryParameter("station_id", station_id);
        urlbuilder.addQueryParameter("show_name", show_name);


        String requestURL = urlbuilder.build().toString();


        Request request = new Request.Builder()
                .url(requestURL)
                .build();


        Response response = client1.newCall(request).execute();

        return response.body().string();

    }
    /**
     * station_id comes before date in this signature, unlike podcastsearch, so callers switching
     * between the two must reorder their arguments.
     */
    public static String stationpodacstsearch(OkHttpClient client, String url, int offset, String station_id,String date ,String podcasts_name,
                                              String presenter_name, String show_name) throws IOException {

        OkHttpClient client1 = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .socketFactory(SocketFactory.getDefault())
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();


        HttpUrl.Builder urlbuilder = HttpUrl.parse(url).newBuilder();

        urlbuilder.addQueryParameter("offset", String.valueOf(offset));
        urlbuilder.addQueryParameter("station_id", station_id);
        urlbuilder.addQueryParameter("date", date);
        urlbuilder.addQueryParameter("podcast_title", podcasts_name);
        urlbuilder.addQueryParameter("presenter_name", presenter_name);
        urlbuilder.addQueryParameter("show_name", show_name);


        String requestURL = urlbuilder.build().toString();


        Request request = new Request.Builder()
                .url(requestURL)
                .build();


        Response response = client1.newCall(request).execute();

        return response.body().string();

    }

}
