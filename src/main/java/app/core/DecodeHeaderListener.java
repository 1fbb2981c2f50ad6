package app.core;

import android.graphics.ColorSpace;
import android.graphics.ImageDecoder;
import android.os.Build;
import android.util.Log;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

/**
 * A listener that configures an {@link ImageDecoder} as image headers are decoded via
 * {@link ImageDecoder.OnHeaderDecodedListener}.
 *
 */
@RequiresApi(api = Build.VERSION_CODES.P)
public final class DecodeHeaderListener implements ImageDecoder.OnHeaderDecodedListener {
    /** The name to log TAG info from. */
    public static final String logTag = "ImageDecoder";

    /** A manager object to wrap all the logic for dealing with Hardware bitmaps. */
    public final HardwareBitmapPolicy hardwareChecker = HardwareBitmapPolicy.getInstance();

    /** The requested width of the resulting bitmap. */
    public final int requestedWidth;
    /** The requested height of the resulting bitmap. */
    public final int requestedHeight;
    /** The desired {@link DecodePreference} for decoding the image. */
    public final DecodePreference decodePreference;
    /** The strategy used for scaling the decoded image. */
    public final ScaleCalculator sizeStrategy;
    /** True if we should allow using a hardware {@link android.graphics.Bitmap.Config}. */
    public final boolean allowHardware;
    /** The desired {@link ColorSpaceType} of the decoded image. */
    public final ColorSpaceType colorSpace;

    /**
     * Constructor
     *
     * @param requestedWidth  The requested width of the resulting bitmap.
     * @param requestedHeight The requested height of the resulting bitmap.
     * @param options         The request options containing specific preferences related to decoding.
     */
    public DecodeHeaderListener(
            int requestedWidth,
            int requestedHeight,
            @NonNull DecodeOptions options) {
        // Option values are read once here; the listener keeps them in final fields for every
        // decode it configures.
        this.requestedWidth = requestedWidth;
        this.requestedHeight = requestedHeight;

        decodePreference = options.get(OptionKeys.DECODE_FORMAT);
        sizeStrategy = options.get(ScaleCalculator.OPTION);

        var hardwareConfigState = options.get(OptionKeys.ALLOW_HARDWARE_CONFIG);
        // A missing ALLOW_HARDWARE_CONFIG option counts as false, and the null check avoids
        // unboxing null.
        allowHardware = (hardwareConfigState != null) && hardwareConfigState;
        colorSpace = options.get(OptionKeys.PREFERRED_COLOR_SPACE);
    }

    /**
     * Called after the header is parsed and before pixels are decoded, so every decoder setting
     * must be made here.
     */
    @Override
    public void onHeaderDecoded(@NonNull ImageDecoder decoder, @NonNull ImageDecoder.ImageInfo info,
                                @NonNull ImageDecoder.Source source) {
        boolean isHardwareConfig = hardwareChecker.isHardwareConfigAllowed(requestedWidth, requestedHeight, allowHardware, false);

        // If Hardware Bitmaps are allowed for the decode, set the allocator to be Hardware Allocator.
        decoder.setAllocator(isHardwareConfig ? ImageDecoder.ALLOCATOR_HARDWARE : ImageDecoder.ALLOCATOR_SOFTWARE);

        // Use the low-RAM memory policy when RGB_565 is preferred.
        if (decodePreference == DecodePreference.PREFER_RGB_565) {
            // The low-RAM policy lets the decoder choose a smaller pixel config than the default.
            decoder.setMemorySizePolicy(ImageDecoder.MEMORY_POLICY_LOW_RAM);
        }

        // Returning false makes the decode fail with the given exception instead of yielding an
        // incomplete bitmap.
        decoder.setOnPartialImageListener(
                new ImageDecoder.OnPartialImageListener() {
                    @Override
                    public boolean onPartialImage(@NonNull ImageDecoder.DecodeException e) {
                        // Never display partial images.
                        return false;
                    }
                });

        Size size = info.getSize();

        // Integer.MIN_VALUE stands for the source size, so the decoder aims for the image's own
        // width and height.
        int targetWidth = requestedWidth == Integer.MIN_VALUE ? size.getWidth() : requestedWidth;
        int targetHeight = requestedHeight == Integer.MIN_VALUE ? size.getHeight() : requestedHeight;

        // The scale is applied to both source sides to keep the aspect ratio. For example,
        // 4000x3000 with a factor of 0.25 becomes 1000x750.
        float densityMultiplier = sizeStrategy.getScaleFactor(size.getWidth(), size.getHeight(), targetWidth, targetHeight);

        int targetSampleWidth = Math.round(size.getWidth() * densityMultiplier);
        int targetSampleHeight = Math.round(size.getHeight() * densityMultiplier);

        if (Log.isLoggable(logTag, Log.VERBOSE)) {
            size.getWidth();
            size.getHeight();
        }

        decoder.setTargetSize(targetSampleWidth, targetSampleHeight);

        // The target ColorSpace is only set when a color space preference is given.
        if (colorSpace != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // For P+, we set the ColorSpace to be SRGB or DISPLAY_P3 based on preference.
                boolean useDisplayP3 = colorSpace == ColorSpaceType.DISPLAY_P3 && info.getColorSpace() != null
                        && info.getColorSpace().isWideGamut();
                decoder.setTargetColorSpace(ColorSpace.get(useDisplayP3 ? ColorSpace.Named.DISPLAY_P3 : ColorSpace.Named.SRGB));
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // For Oreo, we set the ColorSpace to SRGB.
                decoder.setTargetColorSpace(ColorSpace.get(ColorSpace.Named.SRGB));
            }
        }
    }
}
