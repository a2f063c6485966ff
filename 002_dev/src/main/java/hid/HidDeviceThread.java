package hid;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.io.FileOutputStream;
import java.util.Arrays;

/**
 * A virtual HID mouse: reports go to /dev/uhid when the process may open it; otherwise they are only
 * logged (as under Robolectric). Message 1 sends a report (obj = byte[]), message 3 closes the device.
 */
public final class HidDeviceThread extends HandlerThread {
    public final Handler handler;
    /** Reports are spaced from this time on (uptime ms). */
    public long sendTimeBase;
    private FileOutputStream uhid;

    public HidDeviceThread() {
        super("HID-Device");
        start();
        try {
            uhid = new FileOutputStream("/dev/uhid");
        } catch (Exception e) {
            uhid = null;
        }
        handler = new Handler(getLooper(), this::handle);
    }

    private boolean handle(Message msg) {
        if (msg.what == 1) {
            byte[] report = (byte[]) msg.obj;
            log.Logger.log("HID mouse report " + Arrays.toString(report) + (uhid == null ? " (no /dev/uhid: not sent)" : ""), null);
            if (uhid != null) {
                try {
                    uhid.write(report);
                } catch (Exception e) {
                    log.Logger.log("uhid write failed", e);
                }
            }
        } else if (msg.what == 3) {
            log.Logger.log("HID mouse closed", null);
            try {
                if (uhid != null) uhid.close();
            } catch (Exception ignored) {
            }
            quitSafely();
        }
        return true;
    }

    public void send(byte[] report) {
        handler.sendMessageAtTime(handler.obtainMessage(1, report), Math.max(android.os.SystemClock.uptimeMillis(), sendTimeBase));
    }
}
