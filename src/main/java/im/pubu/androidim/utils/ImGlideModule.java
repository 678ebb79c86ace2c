/*
 * Configures Glide for the app. The memory cache and bitmap pool grow to 1.2 times the defaults
 * computed for the device, and images decode as RGB_565. A 50 MiB disk cache lives in the app's
 * image directory. GlideUrl loads go through an OkHttp client with 60-second timeouts and the
 * app's retry interceptor.
 */
package im.pubu.androidim.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.request.target.ViewTarget;

import im.pubu.androidim.R;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class ImGlideModule implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // Glide keeps its request on views under this id instead of the default view tag, so views
        // can still use setTag for other data.
        ViewTarget.setTagId(R.id.glide_tag_id);
        MemorySizeCalculator calculator = new MemorySizeCalculator(context);
        int defaultMemoryCacheSize = calculator.getMemoryCacheSize();
        int defaultBitmapPoolSize = calculator.getBitmapPoolSize();
        // RGB_565 uses two bytes per pixel instead of four, halving bitmap memory at the cost of
        // alpha and colour depth.
        builder.setDecodeFormat(DecodeFormat.PREFER_RGB_565);
        builder.setMemoryCache(new LruResourceCache((int) (1.2 * defaultMemoryCacheSize)));
        builder.setBitmapPool(new LruBitmapPool((int)(defaultBitmapPoolSize * 1.2)));
        builder.setDiskCache(new DiskLruCacheFactory(CommonUtils.getImageDir(context).getAbsolutePath(), 1024 * 1024 * 50));
    }

    @Override
    public void registerComponents(Context context, Glide registry) {
        AppRetryInterceptor appRetryInterceptor = new AppRetryInterceptor(this);
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS);
        okHttpClientBuilder.interceptors().add(appRetryInterceptor);
        OkHttpClient okHttpClient = okHttpClientBuilder.build();
        registry.register(GlideUrl.class, InputStream.class,
                new OkHttpUrlLoader.Factory(okHttpClient));
    }
}
