/*
 * Captures MessagePresenter as a Kodein TypeReference. The int constructor ignores its argument.
 */
package app.ui6;

import app.hid.MessagePresenter;

import org.kodein.type.TypeReference;

public final class SettingsTypeToken extends TypeReference<MessagePresenter> {
    public SettingsTypeToken() {}

    public SettingsTypeToken(int i) {}
}
