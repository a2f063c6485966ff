package dev.talbera.atvtoolsserver.wrappers;

import android.os.IInterface;

/**
 * Holds a binder interface; the reference is final and set only by the constructor.
 */
public final class DreamManagerWrapper {
    public final IInterface iface;

    public DreamManagerWrapper(IInterface iface) {
        this.iface = iface;
    }
}
