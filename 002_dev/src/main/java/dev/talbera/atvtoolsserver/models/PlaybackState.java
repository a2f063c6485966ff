/*
 * Playback states in a fixed order. CurrentMediaInfo stores them by ordinal, so the order matters.
 */
package dev.talbera.atvtoolsserver.models;

public enum PlaybackState {
    NONE,
    STOPPED,
    PAUSED,
    PLAYING,
    FAST_FORWARDING,
    REWINDING,
    BUFFERING,
    ERROR,
    CONNECTING,
    SKIPPING_TO_PREVIOUS,
    SKIPPING_TO_NEXT,
    SKIPPING_TO_QUEUE_ITEM
}
