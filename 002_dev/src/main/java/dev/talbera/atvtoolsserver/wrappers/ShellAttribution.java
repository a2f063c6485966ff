package dev.talbera.atvtoolsserver.wrappers;

import android.content.AttributionSource;

public abstract class ShellAttribution {

    // 2000 is the shell user's uid
    public static AttributionSource.Builder newAttributionSource() {
        return new AttributionSource.Builder(2000);
    }

    /**
     * Use on a builder from newAttributionSource so the package name goes with uid 2000.
     */
    public static void setShellPackage(AttributionSource.Builder builder) {
        builder.setPackageName("shell");
    }
}
