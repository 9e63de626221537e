/*
 * Image view that can take a vector resource from the svgSrc attribute and tint it, or show a
 * given Drawable, a cached bitmap or one downloaded from a URL. The constructor tints the vector
 * with the configured button background color, and setImageColor rebuilds it with another color.
 * setDrawableOrUrl tries the drawable first, then LogoImageCache, then starts a Retrofit download.
 * The download's callback caches the bitmap and sets it on the view if the view still exists.
 */
package com.ralvalor.uniteauth.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.ralvalor.uniteauth.LogoImageCache;
import com.ralvalor.uniteauth.R;
import com.ralvalor.uniteauth.data.net.UnitAuthApi;
import com.ralvalor.uniteauth.net.UacOkHttpsClient;
import com.ralvalor.uniteauth.utils.UacColorConfig;

import java.lang.ref.WeakReference;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 根据配置的颜色为矢量图着色，或按 Drawable / URL 显示图片
 */
public class UacImageView extends AppCompatImageView {

    private static final String TAG = "UacImageViewTag";

    /**
     * Zero means no svgSrc attribute was given or reading it failed; both tinting paths then do
     * nothing.
     */
    private int svgResourceId;

    public UacImageView(Context context) {
        this(context, null);
    }

    public UacImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Any exception while reading attributes just leaves the view without a vector image.
        try {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.UacImageView);
            svgResourceId = typedArray.getResourceId(R.styleable.UacImageView_svgSrc, 0);

            typedArray.recycle();
        } catch (Exception e) {
            svgResourceId = 0;
        }

        if (svgResourceId != 0) {
            // 设置 颜色
            int bgColor = UacColorConfig.getInstance().getButtonBgColor();

            VectorDrawableCompat vectorDrawable = VectorDrawableCompat.create(getResources(), svgResourceId, context.getTheme());
            if (vectorDrawable != null) {
                // Tinted with the button background color so these icons match UacButton.
                vectorDrawable.setTint(bgColor);

                setImageDrawable(vectorDrawable);
            }
        }
    }

    public void setImageColor(int color) {
        if (svgResourceId != 0) {
            // A new drawable is created from the resource on each call rather than re-tinting the
            // current one.
            VectorDrawableCompat vectorDrawable = VectorDrawableCompat.create(getResources(), svgResourceId, getContext().getTheme());
            if (vectorDrawable != null) {
                vectorDrawable.setTint(color);

                setImageDrawable(vectorDrawable);
            }
        }
    }

    public void setDrawableOrUrl(Drawable drawable, String url) {
        if (drawable != null) {
            setImageDrawable(drawable);
            return;
        }

        // With a null drawable and a null or empty URL, the current image stays unchanged.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // 先查看本地缓存
        Bitmap bitmap = LogoImageCache.getInstance().getLogoImage(url);
        if (bitmap != null) {
            setImageBitmap(bitmap);
            return;
        }

        // The callback holds the view weakly, so a pending request doesn't keep the view alive.
        loadImg(url, new ImageCallback(new WeakReference<ImageView>(this), url));
    }

    private void loadImg(String imageUrl, Callback<Response> callback) {
        try {
            // Splits at the last slash: for a URL ending in .../a/logo.png, the endpoint ends at
            // .../a and the path is /logo.png. A URL with no slash makes substring throw, and the
            // exception is caught and logged below.
            int lastIndex = imageUrl.lastIndexOf("/");

            String baseUrl = imageUrl.substring(0, lastIndex);
            String partUrl = imageUrl.substring(lastIndex);

            // A new adapter is built for each request; full logging is switched on, but the log
            // sink discards every line.
            UnitAuthApi unitAuthApi = new RestAdapter.Builder()
                    .setClient(UacOkHttpsClient.getOkClient(getContext().getApplicationContext()))
                    .setEndpoint(baseUrl)
                    .setLogLevel(RestAdapter.LogLevel.FULL)
                    .setLog(new RestAdapter.Log() {
                        @Override
                        public void log(String msg) {
                        }
                    })
                    .build()
                    .create(UnitAuthApi.class);

            unitAuthApi.loadImg(partUrl , callback);
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
    }

    private static class ImageCallback implements Callback<Response> {

        private WeakReference<ImageView> weakReference;

        private String imageUrl;

        ImageCallback(WeakReference<ImageView> weakReference, String imageUrl) {
            this.weakReference = weakReference;
            this.imageUrl = imageUrl;
        }

        @Override
        public void success(Response response, Response response2) {
            try {
                // The bitmap is cached even when the view is gone, so a later setDrawableOrUrl for
                // the same URL skips the network.
                Bitmap bitmap = BitmapFactory.decodeStream(response.getBody().in());

                // 本地缓存
                LogoImageCache.getInstance().setLogoImage(imageUrl, bitmap);

                ImageView imageView = weakReference.get();
                if (imageView != null) {
                    imageView.setImageBitmap(bitmap);
                }
            } catch (Exception e) {
                Log.e(TAG, Log.getStackTraceString(e));
            }
        }

        @Override
        public void failure(RetrofitError error) {
            // Failures are only logged, and the view keeps its previous image.
            Log.e(TAG, Log.getStackTraceString(error));
        }
    }

}
