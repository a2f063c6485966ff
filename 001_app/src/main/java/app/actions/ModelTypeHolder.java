/*
 * Fixes the type argument of org.kodein.type.p_2 to MessagePresenter. Neither constructor does
 * anything.
 */
package app.actions;

import app.hid.MessagePresenter;

public final class ModelTypeHolder extends org.kodein.type.p_2<MessagePresenter> {
    public ModelTypeHolder() {
    }

    public ModelTypeHolder(int i) {
    }
}
