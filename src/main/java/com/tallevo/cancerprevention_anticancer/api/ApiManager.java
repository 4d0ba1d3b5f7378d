/*
 * Builds and hands out the app's REST access: Retrofit 1 adapters and ApiService proxies for the
 * server's root, /v3 and /v4 paths, one Gson for all of them, a signed header string, and
 * Universal Image Loader helpers with placeholder fallbacks. The cached adapters share one OkHttp
 * disk cache and set Cache-Control by connectivity. The uncached adapters each get their own TLS
 * client. Every adapter adds Accept and token headers at send time and routes errors through
 * RxThrowable. Everything is built lazily on the first getter call and then kept, and all of it
 * depends on the context that getInstance sets before any getter can run. Most public getters are
 * aliases that lead to the same few proxies and image helpers.
 */
package com.tallevo.cancerprevention_anticancer.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.tallevo.cancerprevention_anticancer.activity.AppConfig;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.app.CancerApplication;
import com.tallevo.cancerprevention_anticancer.entity.NewSquareDetailCommentBean;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.smack.ChatUtils;
import com.tallevo.cancerprevention_anticancer.utils.DeviceInfo;
import com.tallevo.cancerprevention_anticancer.utils.LogUtils;
import com.tallevo.cancerprevention_anticancer.utils.NetworkUtils;
import com.tallevo.cancerprevention_anticancer.utils.UserPrefs;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.miritec.encryption.tool.Encryption;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.TopRoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import com.tallevo.cancerprevention_anticancer.database.UserDataManager;

import retrofit.Endpoint;
import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Client;
import retrofit.converter.GsonConverter;

public class ApiManager extends HttpUtils {
    private static final String TAG = "HttpUtils";
    private static final RestAdapter.LogLevel logLevel = RestAdapter.LogLevel.NONE;
    private static String lastSignature;
    private static ApiManager instance;
    /**
     * The proxies are static while the adapters that create them are instance fields; once a proxy
     * exists, its getter returns it without consulting the adapter again.
     */
    private static ApiService cachedV3Api;
    private static ApiService cachedV4Api;
    private static ApiService v4Api;
    private static ApiService rootApi;
    /**
     * Used twice by buildSignature: inside the hashed string and as the v= field.
     */
    private static String appVersion = "4.7.0";
    private RestAdapter cachedV3Adapter;
    private RestAdapter v3Adapter;
    private RestAdapter v4Adapter;
    private RestAdapter cachedV4Adapter;
    private Gson gson;
    private RestAdapter rootAdapter;
    private Context context;
    private DisplayImageOptions defaultOptions;
    private DisplayImageOptions headOptions;
    /**
     * Shown by displayCircleImage when its URI is null or the load fails or yields no bitmap.
     */
    private String defaultImageUri = "drawable://2130837653";

    public void setContext(Context context) {
        this.context = context;
    }

    private String fallbackImageUri = "drawable://2130837650";
    private String emptyImageUri = "drawable://2130837651";
    /**
     * The single value behind getPageSize, getCommonParam and getClientParam.
     */
    private int pageSize = 20;
    /**
     * Lazily created on first call, with the application's context; setContext may replace it.
     */
    public static ApiManager getInstance() {
        if (instance == null) {
            instance = new ApiManager();
            // Must happen before any adapter is built, since getHttpCache, the interceptors,
            // getToken and buildSignature all read this context.
            instance.setContext(CancerApplication.getContext());
        }
        return instance;
    }

    public ApiService getCachedV3Api() {
        // Creating this proxy forces the cached /v3 adapter, and with it the shared disk cache,
        // into existence.
        if (cachedV3Api == null) {
            cachedV3Api = getCachedV3Adapter().create(ApiService.class);
        }
        return cachedV3Api;
    }

    public ApiService getCachedV4Api() {
        if (cachedV4Api == null) {
            cachedV4Api = getCachedV4Adapter().create(ApiService.class);
        }
        return cachedV4Api;
    }

    public ApiService getV4Api() {
        // Uncached: requests use the TLS client from createClient and carry no Cache-Control
        // header.
        if (v4Api == null) {
            v4Api = getV4Adapter().create(ApiService.class);
        }
        return v4Api;
    }

    public ApiService getRootApi() {
        if (rootApi == null) {
            // The root adapter's path is empty, so calls resolve against AppConfig.BASE_URL
            // itself.
            rootApi = getRootAdapter().create(ApiService.class);
        }
        return rootApi;
    }

    /**
     * The other names the screens use for these services: the uncached v4 API, the cached v4 and
     * v3 APIs, the cached root API and the cached v3 adapter.
     */
    public ApiService getApiService() {
        return getV4Api();
    }

    public ApiService getApiV4() {
        return getV4Api();
    }

    public ApiService getV4Service() {
        return getV4Api();
    }

    public ApiService getService() {
        return getV4Api();
    }

    public ApiService getKawsUserCaseApi() {
        return getCachedV4Api();
    }

    public ApiService getV3Service() {
        return getCachedV3Api();
    }

    public ApiService getCachedV1Api() {
        return getRootApi();
    }

    public RestAdapter getRestAdapter() {
        // Returns the cached /v3 adapter rather than a proxy, so a caller can create other
        // interfaces on the same client and cache.
        return getCachedV3Adapter();
    }

    public ApiService getApi() {
        return getV4Api();
    }

    public ApiService getValidCodeApi() {
        return getV4Api();
    }

    public ApiService getArticleService() {
        return getCachedV4Api();
    }

    public ApiService getJumpItemService() {
        return getCachedV3Api();
    }

    /**
     * Hashes device data, body, version and time with Encryption.HmacSHA1Encrypt, hex-encodes the
     * result and packs it with the plain fields into one semicolon-separated string.
     */
    public String buildSignature(String messageBody) {
        DeviceInfo deviceInfo = new DeviceInfo(context);
        // Seconds since the epoch; the same s is hashed and written as ts, so the two always
        // agree.
        long s = new Date().getTime() / 1000;
        // Order is uuid, mode, "0", body, "0", version, seconds: uuid "abc", mode "m1", body "{}",
        // time 1000 give "abcm10{}04.7.01000".
        String headStr = deviceInfo.getDeviceUuid() + deviceInfo.getDeviceMode() + "0" + messageBody + "0" + appVersion + String.valueOf(s);
        LogUtils.log(TAG, "head str:" + headStr);
        // If encoding throws, this stays empty and the d= field becomes an empty string.
        byte[] keyByteList = new byte[0];
        try {
            keyByteList = Encryption.HmacSHA1Encrypt(headStr.getBytes("utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String digest = "";
        for (byte aByte : keyByteList) {

            // Adding 0x100 forces three hex digits and substring(1) drops the leading 1, giving
            // two per byte: -1 becomes 0x1ff, "1ff", "ff"; 10 becomes "10a", "0a".
            String temp = Integer.toString((aByte & 0xff) + 0x100, 16).substring(1);
            digest += temp;
        }
        // For the example above: d=<hex>;de=m1;u=abc;t=0;v=4.7.0;k=0;ts=1000, with t and k fixed
        // at 0.
        String sign = "d=" + digest + ";de=" + deviceInfo.getDeviceMode() + ";u=" + deviceInfo.getDeviceUuid() + ";t=" + "0" + ";v=" + appVersion + ";k=0;ts=" + String.valueOf(s);

        return sign;
    }

    /**
     * The signed-in user's token, the value the interceptors send in the "token" header.
     */
    public String getToken() {
        // Looked up afresh on each call, so a change of the stored user key takes effect at once.
        return new UserPrefs(context, new UserDataManager(context).getUserKey()).getToken();
    }

    private static Cache httpCache;

    /**
     * One response cache shared by all cached adapters, since they use the same directory.
     */
    private Cache getHttpCache() {
        if (httpCache == null) {
            File httpCacheDirectory = new File(context.getApplicationContext().getCacheDir().getAbsolutePath(), "HttpCache");
            // Lives in the HttpCache folder under the app's cache directory, capped at 10240 *
            // 1024 = 10,485,760 bytes (10 MiB).
            httpCache = new Cache(httpCacheDirectory, 10240 * 1024);
        }
        return httpCache;
    }

    /**
     * Built the same way as getCachedV4Adapter and getCachedV3Adapter except for the endpoint
     * path; a change to this shared setup has to be made in all three.
     */
    private RestAdapter getRootAdapter() {
        if (rootAdapter == null) {
            Cache cache = getHttpCache();


            OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();
            okBuilder.cache(cache);
            // Read and write time out after 20 s and connecting after 10 s, the same values
            // createTlsClient uses.
            okBuilder.readTimeout(20, TimeUnit.SECONDS);
            okBuilder.connectTimeout(10, TimeUnit.SECONDS);
            okBuilder.writeTimeout(20, TimeUnit.SECONDS);
            OkHttpClient client = okBuilder.build();

            RestAdapter.Builder builder = new RestAdapter.Builder();
            // Ok3Client adapts the OkHttp 3 client to Retrofit 1's Client interface.
            builder.setClient(new com.jakewharton.retrofit.Ok3Client(client));
            //set the endpoint of this project
            builder.setEndpoint(endpoint(""));
            // Every adapter uses the one Gson from getGson, so @FieldAlias names apply on all of
            // them.
            builder.setConverter(new GsonConverter(getGson()));
            builder.setErrorHandler(new ErrorHandler() {
                @Override
                public Throwable handleError(RetrofitError cause) {
                    // Each RetrofitError is handed to RxThrowable.ResolveRetrofitError, and
                    // Retrofit reports the throwable it returns in the original's place.
                    return RxThrowable.ResolveRetrofitError(context, cause);
                }
            });
            builder.setRequestInterceptor(new RequestInterceptor() {
                @Override
                public void intercept(RequestFacade request) {
                    // Runs for every request, so the token is read from preferences at send time
                    // and a new login reaches this already-built adapter.
                    request.addHeader("Accept", "application/json;versions=1");
                    request.addHeader("token", new UserPrefs(context, new UserDataManager(context).getUserKey()).getToken());
                    // Online, a cached response up to 60 s old may be served. Offline,
                    // only-if-cached makes OkHttp answer from the disk cache alone, accepting
                    // entries up to 60*60*24*28 = 2,419,200 s (28 days) stale, and give a 504
                    // response when nothing usable is stored.
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        int maxAge = 60;
                        request.addHeader("Cache-Control", "public, max-age=" + maxAge);
                    } else {
                        int maxStale = 60 * 60 * 24 * 28;
                        request.addHeader("Cache-Control", "public, only-if-cached, max-stale=" + maxStale);
                    }
                }
            });
            rootAdapter = builder.build();
            rootAdapter.setLogLevel(logLevel);
        }
        return rootAdapter;
    }

    /**
     * Cached /v4 adapter behind getCachedV4Api; it shares the root adapter's setup and disk cache
     * and uses the /v4 path.
     */
    private RestAdapter getCachedV4Adapter() {
        if (cachedV4Adapter == null) {
            Cache cache = getHttpCache();


            OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();
            okBuilder.cache(cache);
            okBuilder.readTimeout(20, TimeUnit.SECONDS);
            okBuilder.connectTimeout(10, TimeUnit.SECONDS);
            okBuilder.writeTimeout(20, TimeUnit.SECONDS);
            OkHttpClient client = okBuilder.build();

            RestAdapter.Builder builder = new RestAdapter.Builder();
            builder.setClient(new com.jakewharton.retrofit.Ok3Client(client));
            //set the endpoint of this project
            builder.setEndpoint(endpoint("/v4"));
            builder.setConverter(new GsonConverter(getGson()));
            builder.setErrorHandler(new ErrorHandler() {
                @Override
                public Throwable handleError(RetrofitError cause) {
                    return RxThrowable.ResolveRetrofitError(context, cause);
                }
            });
            builder.setRequestInterceptor(new RequestInterceptor() {
                @Override
                public void intercept(RequestFacade request) {
                    request.addHeader("Accept", "application/json;versions=1");
                    request.addHeader("token", new UserPrefs(context, new UserDataManager(context).getUserKey()).getToken());
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        int maxAge = 60;
                        request.addHeader("Cache-Control", "public, max-age=" + maxAge);
                    } else {
                        int maxStale = 60 * 60 * 24 * 28;
                        request.addHeader("Cache-Control", "public, only-if-cached, max-stale=" + maxStale);
                    }
                }
            });
            cachedV4Adapter = builder.build();
            cachedV4Adapter.setLogLevel(logLevel);
        }
        return cachedV4Adapter;
    }

    /**
     * Uncached /v4 adapter: a fresh TLS client from createClient with no disk cache, and an
     * interceptor that sends only Accept and token.
     */
    private RestAdapter getV4Adapter() {
        if (v4Adapter == null) {
            RestAdapter.Builder builder = new RestAdapter.Builder()
                    .setClient(createClient())
                    .setEndpoint(endpoint("/v4"))
                    .setConverter(new GsonConverter(getGson()))
                    .setErrorHandler(new ErrorHandler() {
                        @Override
                        public Throwable handleError(RetrofitError cause) {
                            return RxThrowable.ResolveRetrofitError(context, cause);
                        }
                    })
                    .setRequestInterceptor(new RequestInterceptor() {
                        @Override
                        public void intercept(RequestFacade request) {
                            request.addHeader("Accept", "application/json;versions=1");
                            request.addHeader("token", new UserPrefs(context, new UserDataManager(context).getUserKey()).getToken());
                        }
                    });
            v4Adapter = builder.build();
            v4Adapter.setLogLevel(logLevel);
        }
        return v4Adapter;
    }

    /**
     * Cached /v3 adapter, the one both getCachedV3Api and getRestAdapter build on.
     */
    public RestAdapter getCachedV3Adapter() {
        if (cachedV3Adapter == null) {
            Cache cache = getHttpCache();


            OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();
            okBuilder.cache(cache);
            okBuilder.readTimeout(20, TimeUnit.SECONDS);
            okBuilder.connectTimeout(10, TimeUnit.SECONDS);
            okBuilder.writeTimeout(20, TimeUnit.SECONDS);
            OkHttpClient client = okBuilder.build();

            RestAdapter.Builder builder = new RestAdapter.Builder();
            builder.setClient(new com.jakewharton.retrofit.Ok3Client(client));
            //set the endpoint of this project
            builder.setEndpoint(endpoint("/v3"));
            builder.setConverter(new GsonConverter(getGson()));
            builder.setErrorHandler(new ErrorHandler() {
                @Override
                public Throwable handleError(RetrofitError cause) {
                    return RxThrowable.ResolveRetrofitError(context, cause);
                }
            });
            builder.setRequestInterceptor(new RequestInterceptor() {
                @Override
                public void intercept(RequestFacade request) {
                    request.addHeader("Accept", "application/json;versions=1");
                    request.addHeader("token", new UserPrefs(context, new UserDataManager(context).getUserKey()).getToken());
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        int maxAge = 60;
                        request.addHeader("Cache-Control", "public, max-age=" + maxAge);
                    } else {
                        int maxStale = 60 * 60 * 24 * 28;
                        request.addHeader("Cache-Control", "public, only-if-cached, max-stale=" + maxStale);
                    }
                }
            });
            cachedV3Adapter = builder.build();
            cachedV3Adapter.setLogLevel(logLevel);
        }
        return cachedV3Adapter;
    }

    /**
     * Uncached /v3 counterpart of getV4Adapter, built on its own TLS client.
     */
    public RestAdapter getV3Adapter() {
        if (v3Adapter == null) {
            RestAdapter.Builder builder = new RestAdapter.Builder()
                    .setClient(createClient())
                    .setEndpoint(endpoint("/v3"))
                    .setConverter(new GsonConverter(getGson()))
                    .setErrorHandler(new ErrorHandler() {
                        @Override
                        public Throwable handleError(RetrofitError cause) {
                            return RxThrowable.ResolveRetrofitError(context, cause);
                        }
                    })
                    .setRequestInterceptor(new RequestInterceptor() {
                        @Override
                        public void intercept(RequestFacade request) {
                            request.addHeader("Accept", "application/json;versions=1");
                            request.addHeader("token", new UserPrefs(context, new UserDataManager(context).getUserKey()).getToken());
                        }
                    });
            v3Adapter = builder.build();
            v3Adapter.setLogLevel(logLevel);
        }
        return v3Adapter;
    }

    /**
     * create Gson for Retrofit Adapter
     */
    public Gson getGson() {
        if (gson == null) {
            GsonBuilder builder = new GsonBuilder();
            // Annotated fields use their @FieldAlias name and all others keep their Java name; see
            // AliasFieldNamingStrategy.
            builder.setFieldNamingStrategy(new AliasFieldNamingStrategy());
            // Null fields are written as JSON null rather than left out of request bodies.
            builder.serializeNulls();
            // Listing only TRANSIENT replaces Gson's default exclusion of static and transient
            // fields, so static fields are no longer skipped.
            builder.excludeFieldsWithModifiers(Modifier.TRANSIENT);
            gson = builder.create();
        }
        return gson;
    }

    public DisplayImageOptions getHeadOptions() {
        if (headOptions == null) {
            // Built once and reused. The head drawable covers loading and failure but no empty-URI
            // image is set, which is why displayAvatar handles a null URI itself. RGB_565 uses 2
            // bytes per pixel instead of 4 and has no alpha.
            headOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.head_heartnote_bitmap) // 设置图片下载期间显示的图片
                    .showImageOnFail(R.drawable.head_heartnote_bitmap) // 设置图片加载或解码过程中发生错误显示的图片
                    .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                    .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }
        return headOptions;
    }

    public void displayImage2(ImageView imageView, String imageUri) {
        // New options on every call: the mall home icon for failure and empty URIs, and no image
        // while loading.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.v4_mall_home_default_icon) // 设置图片加载或解码过程中发生错误显示的图片
                .showImageForEmptyUri(R.drawable.v4_mall_home_default_icon) // 设置图片Uri为空或是错误的时候显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        ImageLoader.getInstance().displayImage(imageUri, imageView, options);

    }

    public DisplayImageOptions getDefaultOptions() {
        if (defaultOptions == null) {
            // Lazily built shared options with one drawable for loading, failure and empty URI;
            // displayImageOrPlaceholder uses them.
            defaultOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.bg_loading_3d6bi1_focuspic_failed) // 设置图片下载期间显示的图片
                    .showImageOnFail(R.drawable.bg_loading_3d6bi1_focuspic_failed) // 设置图片加载或解码过程中发生错误显示的图片
                    .showImageForEmptyUri(R.drawable.bg_loading_3d6bi1_focuspic_failed) // 设置图片Uri为空或是错误的时候显示的图片
                    .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                    .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
                    .bitmapConfig(Bitmap.Config.RGB_565).build();
        }
        return defaultOptions;
    }

    public DisplayImageOptions getFocusOptions() {
        if (defaultOptions == null) {
            defaultOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.v4_anticancer_fouse_default) // 设置图片下载期间显示的图片
                    .showImageOnFail(R.drawable.v4_anticancer_fouse_default) // 设置图片加载或解码过程中发生错误显示的图片
                    .showImageForEmptyUri(R.drawable.v4_anticancer_fouse_default) // 设置图片Uri为空或是错误的时候显示的图片
                    .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                    .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
                    .bitmapConfig(Bitmap.Config.RGB_565).build();
        }
        return defaultOptions;
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * The page size under the names some list screens pass it.
     */
    public int getCommonParam() {
        return pageSize;
    }

    public int getClientParam() {
        return pageSize;
    }

    public DisplayImageOptions getPlaceholderOptions(int type) {
        // Types 1 to 4 pick the drawable. Any other type leaves resId 0, which DisplayImageOptions
        // treats as no image for loading, failure or an empty URI. New options are built on each
        // call.
        int resId = 0;
        switch (type)
        {
            case 1:
                resId = R.drawable.bg_loading_4bi3_item_failed;
                break;
            case 2:
                resId = R.drawable.bg_loading_2bi1_goodsdetail_failed;
                break;
            case 3:
                resId = R.drawable.bg_loading_1bi1_grid_failed;
                break;
            case 4:
                resId = R.drawable.bg_loading_3d6bi1_focuspic_failed;
                break;
            default:
                break;
        }
        return new DisplayImageOptions.Builder().showStubImage(resId) // 设置图片下载期间显示的图片
                .showImageOnFail(resId) // 设置图片加载或解码过程中发生错误显示的图片
                .showImageForEmptyUri(resId) // 设置图片Uri为空或是错误的时候显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    public DisplayImageOptions getRoundedOptions(int radius, int placeholderType, int cornerType) {
        // placeholderType 1 to 3 match getPlaceholderOptions, but 4 has no case here and gets no
        // placeholder; (8, 2, 2) gives the goods-detail drawable with all corners rounded at
        // radius 8.
        int resId = 0;
        BitmapDisplayer bitmapDisplayer = null;
        switch (placeholderType) {
            case 1:
                resId = R.drawable.bg_loading_4bi3_item_failed;
                break;
            case 2:
                resId = R.drawable.bg_loading_2bi1_goodsdetail_failed;
                break;
            case 3:
                resId = R.drawable.bg_loading_1bi1_grid_failed;
                break;
            default:
                break;
        }
        // Any cornerType other than 1 or 2 leaves bitmapDisplayer null when it reaches the
        // builder.
        if (cornerType == 1) {
            bitmapDisplayer = new TopRoundedBitmapDisplayer(radius);
        } else if (cornerType == 2) {
            bitmapDisplayer = new RoundedBitmapDisplayer(radius);
        }
        return new DisplayImageOptions.Builder().showStubImage(resId) // 设置图片下载期间显示的图片
                .showImageOnFail(resId) // 设置图片加载或解码过程中发生错误显示的图片
                .showImageForEmptyUri(resId) // 设置图片Uri为空或是错误的时候显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
                .displayer(bitmapDisplayer) // 是否设置为圆角，弧度为多少
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    public void displayRounded(ImageView imageView, String imageUri, int radius, int placeholderType) {
        // Always rounds all four corners (cornerType 2).
        displayRoundedWithListener(imageView, imageUri, radius, placeholderType, 2);
    }

    public void displayRoundedWithListener(ImageView imageView, String imageUri, int radius, int placeholderType, int cornerType) { //cornerType 1代表上圆角，2代表四周圆角
        // The listener ignores every event, so after an error the view shows only the fail or
        // empty image from the options.
        ImageLoader.getInstance().displayImage(imageUri, imageView, getRoundedOptions(radius, placeholderType, cornerType), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
    }

    public void displayWithPlaceholder(ImageView imageView, String imageUri, int placeholderType) {
        ImageLoader.getInstance().displayImage(imageUri, imageView, getPlaceholderOptions(placeholderType), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
    }

    public void displayImageOrPlaceholder(final ImageView imageView, String imageUri) {
        // A null URI sets the item placeholder directly without calling the loader.
        if (imageUri == null) {
            imageView.setImageResource(R.drawable.bg_loading_4bi3_item_failed);
        } else {
            ImageLoader.getInstance().displayImage(imageUri, imageView, getDefaultOptions(), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    // Runs after the loader has shown the options' fail image, so the item
                    // drawable replaces it.
                    imageView.setImageResource(R.drawable.bg_loading_4bi3_item_failed);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // A completed load without a bitmap also falls back to the item placeholder.
                    if (loadedImage == null) {
                        imageView.setImageResource(R.drawable.bg_loading_4bi3_item_failed);
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            });
        }
    }

    public void displayCircleImage(final ImageView imageView, String imageUri, int radius) {

        // A null URI, a failed load or an empty bitmap all show defaultImageUri at radius 10,
        // whatever radius the caller passed.
        if (imageUri == null) {
            ImageLoader.getInstance().displayImage(defaultImageUri, imageView, ChatUtils.createImageOptions(10, 1));
        } else {
            ImageLoader.getInstance().displayImage(imageUri, imageView, ChatUtils.createImageOptions(radius, 1), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    ImageLoader.getInstance().displayImage(defaultImageUri, imageView, ChatUtils.createImageOptions(10, 1));
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (loadedImage == null) {
                        ImageLoader.getInstance().displayImage(defaultImageUri, imageView, ChatUtils.createImageOptions(10, 1));
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            });
        }

    }

    public void loadAvatar(ImageView imageView, String imageUri) {
        displayAvatar(imageView, imageUri);
    }

    /**
     * The displayImage overloads route by argument count: two go to displayImageOrPlaceholder,
     * three to displayWithPlaceholder and four to displayRounded.
     */
    public void displayImage(ImageView imageView, String imageUri) {
        displayImageOrPlaceholder(imageView, imageUri);
    }

    /**
     * Uses the non-rounded placeholder options, where types 1 to 4 apply.
     */
    public void displayImage(ImageView imageView, String imageUri, int placeholderType) {
        displayWithPlaceholder(imageView, imageUri, placeholderType);
    }

    public void displayImage(ImageView imageView, String imageUri, int radius, int placeholderType) {
        displayRounded(imageView, imageUri, radius, placeholderType);
    }

    public void loadImage(ImageView imageView, String imageUri, int radius, int placeholderType) {
        displayRounded(imageView, imageUri, radius, placeholderType);
    }

    /**
     * No placeholder (type 0).
     */
    public void displayRounded(ImageView imageView, String imageUri, int radius) {
        displayRounded(imageView, imageUri, radius, 0);
    }

    public void displayRounded(ImageView imageView, String imageUri, int radius, int placeholderType, int cornerType) {
        displayRoundedWithListener(imageView, imageUri, radius, placeholderType, cornerType);
    }

    /**
     * This overload also rounds corners, going through displayRounded with cornerType 2.
     */
    public void displayWithPlaceholder(ImageView imageView, String imageUri, int radius, int placeholderType) {
        displayRounded(imageView, imageUri, radius, placeholderType);
    }

    /**
     * Same fallback pattern as displayImageOrPlaceholder, with ic_load_head_false for a null URI,
     * a failure or an empty bitmap.
     */
    public void displayAvatar(final ImageView imageView, String imageUri) {
        if (imageUri == null) {
            imageView.setImageResource(R.drawable.ic_load_head_false);
        } else {
            ImageLoader.getInstance().displayImage(imageUri, imageView, getHeadOptions(), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    imageView.setImageResource(R.drawable.ic_load_head_false);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (loadedImage == null) {
                        imageView.setImageResource(R.drawable.ic_load_head_false);
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            });
        }
    }

    /**
     * Each call builds a new client with no disk cache, so each uncached adapter gets its own.
     */
    public OkHttpClient createTlsClient() {
        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("TLS");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        try {
            // null trust managers select the platform's default certificate checks
            sslContext.init(null, null, new SecureRandom());
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
        final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
        okHttpBuilder.readTimeout(20, TimeUnit.SECONDS);
        okHttpBuilder.connectTimeout(10, TimeUnit.SECONDS);
        okHttpBuilder.writeTimeout(20, TimeUnit.SECONDS);
        // Checked once, when the client is built; for a BASE_URL that is not https, OkHttp keeps
        // its default socket factory.
        if (AppConfig.BASE_URL.startsWith("https:")) {
            okHttpBuilder.sslSocketFactory(sslSocketFactory);
        }
        return okHttpBuilder.build();
    }

    /**
     * The base URL setting AppConfig.BASE_URL plus the version path, read on every request, so a
     * later change of the setting reaches the adapters and ApiService proxies already built.
     */
    private static Endpoint endpoint(final String path) {
        return new Endpoint() {
            @Override
            public String getUrl() {
                return AppConfig.BASE_URL + path;
            }

            @Override
            public String getName() {
                return "default";
            }
        };
    }

    public Client createClient() {
        // Only getV4Adapter and getV3Adapter call this, once each when they are first built.
        OkHttpClient client = createTlsClient();
        return new com.jakewharton.retrofit.Ok3Client(client);
    }

    private static class AliasFieldNamingStrategy implements FieldNamingStrategy {

        @Override
        public String translateName(Field field) {
            FieldAlias fieldAlias = field.getAnnotation(FieldAlias.class);
            if (fieldAlias != null) {
                return fieldAlias.name();
            }
            // IDENTITY returns the Java field name unchanged.
            return FieldNamingPolicy.IDENTITY.translateName(field);
        }
    }
}
