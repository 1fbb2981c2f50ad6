/*
 * Holds the settings for writing one image: size, compression format, quality, name, path and
 * ImageSettings, all given to the constructor. The output and preview URIs start null and are set
 * afterwards.
 */
package app.core;

import android.graphics.Bitmap;
import android.net.Uri;

public class ImageOutputConfig {
    public Bitmap.CompressFormat format;
    /**
     * Stored as given; no range is checked here.
     */
    public int quality;
    public Uri outputUri;
    public Uri previewUri;
    public ImageSettings settings;
    public String name;
    public String path;
    public int width;
    public int height;

    public ImageOutputConfig(int width, int height, Bitmap.CompressFormat format, int quality, String name, String path, ImageSettings settings) {
        this.width = width;
        this.height = height;
        this.format = format;
        this.quality = quality;
        this.name = name;
        this.path = path;
        this.settings = settings;
    }

    // Getters and setters
    public Bitmap.CompressFormat getFormat() { return format; }
    public int getQuality() { return quality; }
    public Uri getOutputUri() { return outputUri; }
    public Uri getPreviewUri() { return previewUri; }
    public ImageSettings getSettings() { return settings; }
    public String getName() { return name; }
    public String getPath() { return path; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }

    /**
     * Only the two URIs have setters; the other fields change only through direct public access.
     */
    public void setOutputUri(Uri uri) {
        this.outputUri = uri;
    }

    public void setPreviewUri(Uri uri) {
        this.previewUri = uri;
    }
}
