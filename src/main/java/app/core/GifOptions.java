package app.core;

public final class GifOptions {
    /**
     * The keys are full string names. When unset, the format is DEFAULT and animation stays
     * enabled.
     */
    public static final OptionKey<DecodePreference> decodeFormat =
              OptionKey.create("com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat", DecodePreference.DEFAULT);

    public static final OptionKey<Boolean> disableAnimation =
              OptionKey.create("com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation", Boolean.FALSE);
}
