/*
 * Kinds of media message: active sessions changed, or one session's state changed.
 */
package dev.talbera.atvtoolsserver.models;

public enum MediaMessageType {
    ACTIVE_SESSIONS_CHANGED,
    SESSION_STATE_CHANGED,
}
