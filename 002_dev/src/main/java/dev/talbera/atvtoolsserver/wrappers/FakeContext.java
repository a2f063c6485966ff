package dev.talbera.atvtoolsserver.wrappers;

import android.content.Context;
import android.content.ContextWrapper;

/** The context the server works in (the system context on a device, the application under Robolectric). */
public final class FakeContext extends ContextWrapper {
    public static volatile FakeContext instance;

    public FakeContext(Context base) {
        super(base);
    }

    @Override
    public String getPackageName() {
        return "dev.talbera.atvtoolsserver";
    }
}
