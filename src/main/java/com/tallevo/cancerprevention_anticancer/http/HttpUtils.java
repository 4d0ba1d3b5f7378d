/*
 * Lazily built singleton holding two Retrofit 1 adapters over OkHttp 3, both pointed at BASE_URL
 * plus "/v3". One has a disk response cache and one has none; through buildAdapter they share the
 * endpoint, the converter and the header interceptor. getApiServer builds the RetrofitHttpClient
 * interface on the cached adapter. Beside these sit the Universal Image Loader options for avatars
 * and message pictures and the paging size. Nothing is built until it is first asked for, and each
 * piece is then reused for the life of the process.
 */
package com.tallevo.cancerprevention_anticancer.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.tallevo.cancerprevention_anticancer.activity.AppConfig;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.app.CancerApplication;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import retrofit.Endpoint;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.converter.ConversionException;
import retrofit.converter.Converter;
import retrofit.converter.GsonConverter;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

/**
 * @描述: 旧版接口（RetrofitHttpClient，v3）的请求和图片工具
 */
public class HttpUtils {

    /**
     * States of an image waiting in an upload list.
     */
    public static final int NOT_UPLOAD = 0;
    /**
     * NOT_UPLOAD is 0, the default of an int, so a state field that was never assigned reads as
     * not uploaded.
     */
    public static final int UPLOADING = 1;
    public static final int UPLOAD_SUCCESS = 2;
    public static final int UPLOAD_FAILED = 3;

    private static HttpUtils instance;
    private Context context;
    private RestAdapter restAdapter;
    private RestAdapter httpsRestAdapter;
    private RetrofitHttpClient apiServer;
    private DisplayImageOptions msgPicOptions;
    /**
     * Fixed at 20 with no setter, so every caller of perPage gets the same page size.
     */
    private int perPage = 20;

    /**
     * Lazily created on first call, with the application's context (its cache folder holds the
     * response cache).
     */
    public static HttpUtils getInstance() {
        if (instance == null) {
            instance = new HttpUtils();
            // Set before any adapter is built, since getRestAdapter reads the cache folder from
            // it.
            instance.context = CancerApplication.getContext();
        }
        return instance;
    }

    /**
     * Cached client (10 MiB under "HttpCache").
     */
    public RestAdapter getRestAdapter() {
        if (restAdapter == null) {
            // 10240 * 1024 = 10,485,760 bytes; OkHttp evicts old entries once the folder grows
            // past that size.
            Cache cache = new Cache(new File(context.getApplicationContext().getCacheDir(), "HttpCache"), 10240 * 1024);
            restAdapter = buildAdapter(client().cache(cache).build());
        }
        return restAdapter;
    }

    /**
     * No response cache: for the requests that change an account (password, register).
     */
    public RestAdapter getHttpsRestAdapter() {
        if (httpsRestAdapter == null) {
            httpsRestAdapter = buildAdapter(client().build());
        }
        return httpsRestAdapter;
    }

    public RetrofitHttpClient getApiServer() {
        if (apiServer == null) {
            // Built on the cached adapter, so any call through getApiServer may be answered from
            // the disk cache when the server's cache headers allow it.
            apiServer = getRestAdapter().create(RetrofitHttpClient.class);
        }
        return apiServer;
    }

    /**
     * The signature header "a", made as the new client makes it.
     */
    public String getHeaderStr(String method) {
        return ApiManager.getInstance().buildSignature(method);
    }

    public int perPage() {
        return perPage;
    }

    public DisplayImageOptions getHeadPicOptions() {
        return ApiManager.getInstance().getHeadOptions();
    }

    public DisplayImageOptions getMsgPicOptions() {
        if (msgPicOptions == null) {
            // The stub, failure and empty-URL images are the same drawable. RGB_565 uses 2 bytes
            // per pixel instead of 4, so a 1000 × 1000 picture takes about 2 MB of memory rather
            // than 4 MB.
            msgPicOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.bg_loading_4bi3_item_failed)
                    .showImageOnFail(R.drawable.bg_loading_4bi3_item_failed)
                    .showImageForEmptyUri(R.drawable.bg_loading_4bi3_item_failed)
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .bitmapConfig(Bitmap.Config.RGB_565).build();
        }
        return msgPicOptions;
    }

    public void loadHeadPic(ImageView imageView, String url) {
        ImageLoader.getInstance().displayImage(url, imageView, getHeadPicOptions());
    }

    public void loadImage(ImageView imageView, String url) {
        ImageLoader.getInstance().displayImage(url, imageView, getMsgPicOptions());
    }

    public void loadRoundImage(ImageView imageView, String url, int radius) {
        // cloneFrom copies the shared options into a new builder, so adding the rounded displayer
        // here leaves msgPicOptions unchanged for loadImage.
        DisplayImageOptions options = new DisplayImageOptions.Builder().cloneFrom(getMsgPicOptions())
                .displayer(new RoundedBitmapDisplayer(radius)).build();
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }

    private OkHttpClient.Builder client() {
        // A new builder on every call, so the cache added in getRestAdapter never reaches the
        // uncached client.
        return new OkHttpClient.Builder()
                .readTimeout(20, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS);
    }

    private RestAdapter buildAdapter(OkHttpClient client) {
        return new RestAdapter.Builder()
                .setClient(new com.jakewharton.retrofit.Ok3Client(client))
                .setEndpoint(new Endpoint() {
                    @Override
                    public String getUrl() {
                        // The URL is worked out inside getUrl rather than fixed when the adapter
                        // is built.
                        return AppConfig.BASE_URL + "/v3";
                    }

                    @Override
                    public String getName() {
                        return "v3";
                    }
                })
                .setConverter(new StringOrGsonConverter(ApiManager.getInstance().getGson()))
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        request.addHeader("Accept", "application/json;versions=1");
                        // Read when each request is built, not when the adapter is, so a token
                        // saved after login is sent without rebuilding the adapters.
                        request.addHeader("token", ApiManager.getInstance().getToken());
                    }
                })
                .build();
    }

    /**
     * The old screens take many answers as Callback<String>: those get the body text as it came,
     * every other type is read by Gson.
     */
    private static class StringOrGsonConverter implements Converter {
        private final GsonConverter gsonConverter;

        StringOrGsonConverter(Gson gson) {
            gsonConverter = new GsonConverter(gson);
        }

        @Override
        public Object fromBody(TypedInput body, Type type) throws ConversionException {
            // Only an exact String.class takes the raw path; a parameterized type such as
            // List<String> goes to Gson.
            if (type != String.class) {
                return gsonConverter.fromBody(body, type);
            }
            try {
                InputStream in = body.in();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                // Copies in 4096-byte chunks until read returns -1; a 10,000-byte body takes reads
                // of 4096, 4096 and 1808 bytes.
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                in.close();
                // Decoded as UTF-8 whatever charset the response declares.
                return out.toString("UTF-8");
            } catch (IOException e) {
                // Wrapped so that Retrofit reports the read failure to the callback as a
                // conversion error.
                throw new ConversionException(e);
            }
        }

        @Override
        public TypedOutput toBody(Object object) {
            // Outgoing bodies always go through Gson, so a String object is sent as a quoted JSON
            // string: abc becomes "abc".
            return gsonConverter.toBody(object);
        }
    }
}
