package listeners;

import cameracore.ImageAvailableListener;
import cameracore.ImageSource;

/** Forwards image-available calls to listener with source in place of the calling one. */
public final class ForwardingListener implements ImageAvailableListener {
    public final Object source;
    public final ImageAvailableListener listener;
    public final int kind;

    public ForwardingListener(Object source, ImageAvailableListener listener, int kind) {
        this.source = source;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void onImageAvailable(ImageSource ignored) {
        listener.onImageAvailable((ImageSource) source);
    }
}
