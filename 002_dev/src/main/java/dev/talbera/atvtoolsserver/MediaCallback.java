/*
 * Adapts MediaController callbacks for one controller to an owner object. Mode 0 forwards metadata
 * and playback-state changes to a MediaSessionListener; any other mode forwards them to a Service.
 * The owner is cast on each callback, so an owner that does not match its mode throws
 * ClassCastException on the first change.
 */
package dev.talbera.atvtoolsserver;

import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.PlaybackState;

public final class MediaCallback extends MediaController.Callback {
    /**
     * 0 selects MediaSessionListener as the owner; any other value selects Service.
     */
    public final int mode;
    public final Object owner;
    /**
     * The callback methods do not say which controller fired, so the controller is kept here and
     * passed to the owner with each change.
     */
    public final MediaController controller;

    public MediaCallback(Object owner, MediaController controller, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.controller = controller;
    }

    @Override
    public final void onMetadataChanged(MediaMetadata metadata) {
        switch (this.mode) {
            case 0:
                ((MediaSessionListener) this.owner).sendMetadata(this.controller, metadata);
                return;
            default:
                Service service = (Service) this.owner;
                service.onMetadataChanged(this.controller, metadata);
                return;
        }
    }

    @Override
    public final void onPlaybackStateChanged(PlaybackState state) {
        switch (this.mode) {
            case 0:
                ((MediaSessionListener) this.owner).sendPlaybackState(this.controller, state);
                return;
            default:
                Service service = (Service) this.owner;
                service.onPlaybackStateChanged(this.controller, state);
                return;
        }
    }
}
