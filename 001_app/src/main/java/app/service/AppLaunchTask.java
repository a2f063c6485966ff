/*
 * Runnable that, when run, calls AppHelpers.showPairingNotification with the stored Application,
 * the host string kept in key, and null as the third argument.
 */
package app.service;

import android.app.Application;

public final class AppLaunchTask implements Runnable {
    public final int type;
    public final Application application;
    public final String key;

    public AppLaunchTask(Application application, String host, int type) {
        this.type = type;
        this.application = application;
        // The constructor's host argument is stored under the name key, and run passes it on.
        this.key = host;
    }

    @Override
    public final void run() {
        // Both branches make the same call, so any value of type, not only 0, leads to
        // showPairingNotification.
        switch (this.type) {
            case 0:
                AppHelpers.showPairingNotification(this.application, this.key, null);
                return;
            default:
                AppHelpers.showPairingNotification(this.application, this.key, null);
                return;
        }
    }
}
