package dev.talbera.atvtoolsserver;

import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.InputDevice;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import dev.talbera.atvtoolsserver.wrappers.FakeContext;
import app.tv.util.InputManagerWrapper;
import android.hardware.input.InputManager;
import hid.HidDescriptors;
import hid.HidDeviceThread;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Injects input into the system (R8 had put this own code under androidx.lifecycle.g). Static: key and
 * motion injection through InputManager; instance (HidDescriptors.mouse): the HID mouse.
 */
public final class Injector {
    /** The last injected events, newest last (the launcher prints them, tests read them). */
    public static final List<String> history = Collections.synchronizedList(new ArrayList<>());
    private static final Map<Integer, PointerState> pointers = new HashMap<>();
    private static volatile AppState appState;
    /** Set at start (on the main thread): InputManager's hidden injectInputEvent. */
    static InputManagerWrapper inputManager;

    /** Injects one event; mode as InputManager (2 = wait for finish). False if the platform refused it. */
    public static boolean inject(InputEvent event, int mode) {
        history.add(event.toString());
        while (history.size() > 200) history.remove(0);
        log.Logger.log("inject " + event, null);
        try {
            return inputManager.injectInputEvent(event, mode);
        } catch (Throwable t) {
            log.Logger.log("inject: no input service (" + t + "), event logged only", null);
            // no input service to take it (Robolectric): the event is logged above
            return true;
        }
    }

    public static AppState appState() {
        if (appState == null) {
            synchronized (Injector.class) {
                if (appState == null) appState = new AppState();
            }
        }
        return appState;
    }

    /** Touch/mouse command: coordinates are fractions of the screen when normalize is set. */
    public static void injectPointer(SwipeEventData data, boolean normalize) {
        if (normalize) {
            DisplayMetrics dm = FakeContext.instance.getResources().getDisplayMetrics();
            data.x *= dm.widthPixels;
            data.y *= dm.heightPixels;
        }
        // with the HID mouse on, mouse input goes through it; everything else is a MotionEvent
        boolean hid = HidDescriptors.device != null && data.source == InputDevice.SOURCE_MOUSE;
        BuildersKt.launch(GlobalState.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                hid ? new InputInjectionContinuation(data, null) : new InjectMotionTask(data, null));
        // the overlay cursor (71) follows the pointer: moved there, shown if hidden, hidden hideDelay ms after the last move
        if (!hid && data.action != 3 && AppState.showing.get()) {
            final AppState state = appState();
            final PositionUpdater move = new PositionUpdater(state, data.x, data.y, normalize ? 1 : 2);
            state.handler.post(() -> {
                move.run();
                final View view = state.cursorView;
                if (view != null) log.Logger.log("overlay cursor at " + view.getTranslationX() + "," + view.getTranslationY(), null);
            });
        }
    }

    /** One MotionEvent: 0 down, 1 up, 2 move, 3 scroll. */
    public static void injectMotion(SwipeEventData d) {
        long now = SystemClock.uptimeMillis();
        PointerState p;
        synchronized (pointers) {
            p = pointers.get(d.id);
            if (p == null || d.action == 0) {
                MotionEvent.PointerProperties props = new MotionEvent.PointerProperties();
                props.id = d.id;
                props.toolType = d.tooltype;
                MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
                coords.x = d.x;
                coords.y = d.y;
                p = new PointerState(props, coords);
                p.downTime = now;
                pointers.put(d.id, p);
            }
        }
        p.source = d.source;
        int action;
        switch (d.action) {
            case 0: action = MotionEvent.ACTION_DOWN; p.down = true; break;
            case 1: action = MotionEvent.ACTION_UP; p.down = false; break;
            case 2: action = p.down ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_HOVER_MOVE; break;
            case 3: action = MotionEvent.ACTION_SCROLL; break;
            default: return;
        }
        if (d.action != 3) {
            p.coords.x = d.x;
            p.coords.y = d.y;
        } else {
            p.coords.setAxisValue(MotionEvent.AXIS_VSCROLL, Math.signum(d.y2) * d.scroll);
            p.coords.setAxisValue(MotionEvent.AXIS_HSCROLL, Math.signum(d.x2) * d.scroll);
        }
        p.coords.pressure = p.down ? 1f : 0f;
        MotionEvent ev = MotionEvent.obtain(p.downTime, now, action, 1,
                new MotionEvent.PointerProperties[]{p.properties}, new MotionEvent.PointerCoords[]{p.coords},
                d.meta, d.actionButton, 1f, 1f, d.deviceId, 0, d.source, 0);
        inject(ev, 0);
        ev.recycle();
    }

    /** Gamepad lines: lx=&ly=&rx=&ry=&z=&rz= (sticks), dpadX=&dpadY= (-1..1), gas=&brake= (triggers). */
    public static void gamepad(String value) {
        Map<String, Float> f = new HashMap<>();
        for (String pair : value.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            try {
                f.put(pair.substring(0, eq), Float.parseFloat(pair.substring(eq + 1)));
            } catch (NumberFormatException ignored) {
            }
        }
        long now = SystemClock.uptimeMillis();
        if (f.containsKey("dpadX") || f.containsKey("dpadY")) {
            int dx = Math.round(f.getOrDefault("dpadX", 0f)), dy = Math.round(f.getOrDefault("dpadY", 0f));
            int key = dx < 0 ? KeyEvent.KEYCODE_DPAD_LEFT : dx > 0 ? KeyEvent.KEYCODE_DPAD_RIGHT
                    : dy < 0 ? KeyEvent.KEYCODE_DPAD_UP : dy > 0 ? KeyEvent.KEYCODE_DPAD_DOWN : 0;
            if (key != 0) {
                inject(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, key, 0, 0, -1, 0, 0, InputDevice.SOURCE_DPAD), 2);
                inject(new KeyEvent(now, now, KeyEvent.ACTION_UP, key, 0, 0, -1, 0, 0, InputDevice.SOURCE_DPAD), 2);
            }
            return;
        }
        String[][] axes = {{"lx", "0"}, {"ly", "1"}, {"rx", "12"}, {"ry", "13"}, {"z", "11"}, {"rz", "14"},
                {"gas", "22"}, {"brake", "23"}, {"throttle", "19"}};
        MotionEvent.PointerCoords c = new MotionEvent.PointerCoords();
        StringBuilder set = new StringBuilder("gamepad");
        for (String[] a : axes) {
            Float v = f.get(a[0]);
            if (v == null) continue;
            c.setAxisValue(Integer.parseInt(a[1]), v);
            set.append(' ').append(MotionEvent.axisToString(Integer.parseInt(a[1]))).append('=').append(v);
        }
        log.Logger.log(set.toString(), null);
        MotionEvent.PointerProperties p = new MotionEvent.PointerProperties();
        p.toolType = MotionEvent.TOOL_TYPE_UNKNOWN;
        MotionEvent ev = MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 1, new MotionEvent.PointerProperties[]{p},
                new MotionEvent.PointerCoords[]{c}, 0, 0, 1f, 1f, -1, 0, InputDevice.SOURCE_JOYSTICK, 0);
        inject(ev, 0);
        ev.recycle();
    }

    // ---- the HID mouse (instance held by HidDescriptors.mouse) ----
    private int buttons;

    /** Cursor mode on (a HID mouse is created) or off (it is closed). */
    public synchronized void setMouseEnabled(boolean on) {
        if (on && HidDescriptors.device == null) {
            HidDescriptors.device = new HidDeviceThread();
            log.Logger.log("HID mouse on", null);
        } else if (!on && HidDescriptors.device != null) {
            HidDescriptors.device.handler.sendEmptyMessage(3);
            HidDescriptors.device = null;
        }
    }

    /** Relative move. */
    public synchronized void moveMouse(int id, float dx, float dy) {
        report(clamp(dx), clamp(dy), 0, 0);
    }

    /** Wheel: v vertical, h horizontal. */
    public synchronized void scrollMouse(int id, int x, int y, int v, int h) {
        report(x, y, v, h);
    }

    /** Button (0 left, 1 right, 2 middle) down or up. */
    public synchronized void mouseButton(int id, int button, boolean down) {
        buttons = down ? buttons | (1 << button) : buttons & ~(1 << button);
        report(0, 0, 0, 0);
    }

    private static int clamp(float v) {
        return Math.max(-127, Math.min(127, Math.round(v)));
    }

    private void report(int dx, int dy, int v, int h) {
        HidDeviceThread d = HidDescriptors.device;
        if (d != null) d.send(new byte[]{(byte) buttons, (byte) dx, (byte) dy, (byte) v, (byte) h});
    }
}
