/*
 * A SyncException subtype; each of its three constructors forwards its arguments unchanged to the
 * matching superclass constructor.
 */
package app.error;

public final class ShareLaunchJob extends SyncException {
    public ShareLaunchJob(String str, int i2, boolean z2) {
        super(str, i2, z2);
    }

    public ShareLaunchJob(String str, Throwable th, int i2) {
        super(str, th, i2);
    }

    public ShareLaunchJob(Throwable th, int i2) {
        super(th, i2);
    }
}
