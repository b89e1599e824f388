package com.belvelor.phonepe.media;

import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.belvelor.phonepe.HardwareApp;
import com.belvelor.phonepe.R;

import java.io.File;

public final class ImageHelper {

    // Sets up the shared image loader and the display options;
    // roundPixel is the corner radius of the rounded options.
    public static void init(final int roundPixel) {

        // The disc cache sits under the device cache path with no size limit. The memory cache is
        // capped at 1 * 1024 * 1024 = 1048576 bytes.
        File cacheDir = new File(
                DeviceUtils.getCachePath(HardwareApp.getInstance()));

        @SuppressWarnings("deprecation")
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                HardwareApp.getInstance())
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new UsingFreqLimitedMemoryCache(1 * 1024 * 1024))
                .discCache(new UnlimitedDiscCache(cacheDir))
                .discCacheFileNameGenerator(new HashCodeFileNameGenerator())
                .threadPoolSize(3).defaultDisplayImageOptions(DisplayImageOptions.createSimple()).enableLogging().build();
        // Configures the shared ImageLoader singleton. display() checks isInited() and calls init
        // lazily on first use.
        ImageLoader.getInstance().init(config);

        // Shows the placeholder while loading, for an empty URI, and when loading fails.
        displayOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.picture_imageholder)
                .showImageForEmptyUri(R.drawable.picture_imageholder)
                .showImageOnFail(R.drawable.picture_imageholder).cacheOnDisc()
                .build();

        // Caches on disc only, with no placeholders.
        simpleOptions = new DisplayImageOptions.Builder().cacheOnDisc().build();

        // used for round image
        roundedOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.picture_imageholder)
                .showImageForEmptyUri(R.drawable.picture_imageholder)
                .showImageOnFail(R.drawable.picture_imageholder)
                .displayer(new RoundedBitmapDisplayer(roundPixel)).cacheOnDisc()
                .build();
    }

    private static DisplayImageOptions displayOptions;

    private static DisplayImageOptions simpleOptions;

    private static DisplayImageOptions roundedOptions;

    private ImageLoadingListener listener = new DefaultImageListener();

    /**
     * Initializes the shared loader on first use with the avatar corner radius, so callers need
     * not call init first.
     */
    public final void display(ImageView imageView, String imagePath) {
        if (!ImageLoader.getInstance().isInited()) {
            init((int) HardwareApp.getInstance().getResources()
                    .getDimension(R.dimen.app_avatar_round_radius));
        }

        ImageLoader.getInstance().displayImage(imagePath, imageView,
                displayOptions, listener);
    }

    /** The loader's listener for display(): takes no action of its own. */
    private static final class DefaultImageListener extends SimpleImageLoadingListener {
    }
}
