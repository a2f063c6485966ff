/*
 * Subclasses a generic type with MessagePresenter as its argument; both constructors do nothing.
 */
package app.ui.files;

import app.hid.MessagePresenter;

// Type token for MessagePresenter
public final class ClientTypeToken extends org.kodein.type.p_2<MessagePresenter> {
    public ClientTypeToken() {}

    public ClientTypeToken(int i) {}
}
