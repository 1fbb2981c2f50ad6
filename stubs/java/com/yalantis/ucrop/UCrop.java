// Stand-in for uCrop's entry class (com.yalantis:ucrop). The served 2.2.0 is built on the old
// support library (its UCropActivity extends android.support.v7.app.AppCompatActivity), so it
// cannot load beside AndroidX. Same members as the library for the calls the app makes; the crop
// itself is done by UCropActivity.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Builds the crop request as Intent extras: of() stores the source and destination Uris, the with
 * methods add aspect ratio, maximum size and option extras, start() opens UCropActivity for
 * REQUEST_CROP, and getOutput and getError read back what that screen returns.
 */
public class UCrop {
    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;

    public static final String EXTRA_INPUT_URI = "input";
    public static final String EXTRA_OUTPUT_URI = "output";
    public static final String EXTRA_ERROR = "error";
    public static final String EXTRA_ASPECT_RATIO_X = "aspectRatioX";
    public static final String EXTRA_ASPECT_RATIO_Y = "aspectRatioY";
    public static final String EXTRA_MAX_SIZE_X = "maxSizeX";
    public static final String EXTRA_MAX_SIZE_Y = "maxSizeY";

    private final Intent cropIntent = new Intent();

    private UCrop(Uri source, Uri destination) {
        cropIntent.putExtra(EXTRA_INPUT_URI, source);
        cropIntent.putExtra(EXTRA_OUTPUT_URI, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withAspectRatio(float x, float y) {
        cropIntent.putExtra(EXTRA_ASPECT_RATIO_X, x);
        cropIntent.putExtra(EXTRA_ASPECT_RATIO_Y, y);
        return this;
    }

    public UCrop withMaxResultSize(int width, int height) {
        cropIntent.putExtra(EXTRA_MAX_SIZE_X, width);
        cropIntent.putExtra(EXTRA_MAX_SIZE_Y, height);
        return this;
    }

    public UCrop withOptions(Options options) {
        cropIntent.putExtras(options.getOptionBundle());
        return this;
    }

    public void start(Activity activity) {
        activity.startActivityForResult(new Intent(cropIntent).setClass(activity, UCropActivity.class), REQUEST_CROP);
    }

    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    public static Throwable getError(Intent result) {
        return (Throwable) result.getSerializableExtra(EXTRA_ERROR);
    }

    /** The look of the crop screen; the stand-in's screen reads the compression quality. */
    public static class Options {
        public static final String EXTRA_COMPRESSION_QUALITY = "compressionQuality";

        private final Bundle optionBundle = new Bundle();

        public Bundle getOptionBundle() {
            return optionBundle;
        }

        public void setCompressionQuality(int quality) {
            optionBundle.putInt(EXTRA_COMPRESSION_QUALITY, quality);
        }

        /**
         * Unlike uCrop, whose crop screen applies these settings, this stub's UCropActivity reads
         * only the compression quality, so this and the setters below have no effect.
         */
        public void setFreeStyleCropEnabled(boolean enabled) {
            optionBundle.putBoolean("freeStyleCrop", enabled);
        }

        public void setHideBottomControls(boolean hide) {
            optionBundle.putBoolean("hideBottomControls", hide);
        }

        public void setShowCropFrame(boolean show) {
            optionBundle.putBoolean("showCropFrame", show);
        }

        public void setShowCropGrid(boolean show) {
            optionBundle.putBoolean("showCropGrid", show);
        }

        public void setToolbarColor(int color) {
            optionBundle.putInt("toolbarColor", color);
        }

        public void setStatusBarColor(int color) {
            optionBundle.putInt("statusBarColor", color);
        }

        public void setToolbarWidgetColor(int color) {
            optionBundle.putInt("toolbarWidgetColor", color);
        }

        public void setActiveControlsWidgetColor(int color) {
            optionBundle.putInt("colorControlsWidgetActive", color);
        }

        public void setCropFrameColor(int color) {
            optionBundle.putInt("cropFrameColor", color);
        }

        public void setRootViewBackgroundColor(int color) {
            optionBundle.putInt("rootViewBackgroundColor", color);
        }

        public void setDimmedLayerColor(int color) {
            optionBundle.putInt("dimmedLayerColor", color);
        }

        public void setToolbarTitle(String title) {
            optionBundle.putString("toolbarTitleText", title);
        }

        public void setMaxScaleMultiplier(float multiplier) {
            optionBundle.putFloat("maxScaleMultiplier", multiplier);
        }
    }
}
