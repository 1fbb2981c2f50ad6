/*
 * Groups the callback told when a photo view attaches or detaches.
 */
package com.fenrebex.pipeline.view.photoview;

public class PhotoViewCallbacks {
    public interface AttachListener {
        void onAttached(XPhotoView photoView);

        void onDetached(XPhotoView photoView);
    }
}
