package dev.talbera.atvtoolsserver;

import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.PlaybackState;

/**
 * Serves two owners: mode 0 forwards to a MediaSessionListener, any other mode to a Service. owner
 * must match mode or the cast throws.
 */
public final class MediaCallback extends MediaController.Callback {
    public final int mode;
    public final Object owner;
    public final MediaController controller;

    public MediaCallback(Object obj, MediaController mediaController, int i) {
        this.mode = i;
        this.owner = obj;
        this.controller = mediaController;
    }

    @Override
    public final void onMetadataChanged(MediaMetadata metadata) {
        int i = this.mode;
        MediaController mediaController = this.controller;
        Object obj2 = this.owner;
        switch (i) {
            case 0:
                ((MediaSessionListener) obj2).sendMetadata(mediaController, metadata);
                return;
            default:
                Service service = (Service) obj2;
                int i2 = Service.defaultValue;
                // Same forwarding as mode 0, with the Service as receiver.
                service.onMetadataChanged(mediaController, metadata);
                return;
        }
    }

    @Override
    public final void onPlaybackStateChanged(PlaybackState state) {
        int i = this.mode;
        MediaController mediaController = this.controller;
        Object obj = this.owner;
        switch (i) {
            case 0:
                ((MediaSessionListener) obj).sendPlaybackState(mediaController, state);
                return;
            default:
                Service service = (Service) obj;
                int i2 = Service.defaultValue;
                // Passes the bound controller together with the new state.
                service.onPlaybackStateChanged(mediaController, state);
                return;
        }
    }
}
