package dev.talbera.atvtoolsserver.wrappers;

import android.hardware.input.InputManager;
import android.os.IBinder;
import android.os.IInterface;

import java.lang.reflect.Method;

import app.tv.util.InputHolder;
import app.tv.util.InputManagerWrapper;
import compat.ServiceWrapper;
import display.DisplayManagerWrapper;

public abstract class ServiceAccess {
    public static final Method getServiceMethod;
    static {
        try {
            Class<?> clazz = Class.forName("android.os.ServiceManager");
            getServiceMethod = clazz.getDeclaredMethod("getService", String.class);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
    public static DisplayManagerWrapper displayHolder;
    public static DreamManagerWrapper activityHolder;
    public static DreamManagerWrapper serviceHolder;
    public static ServiceWrapper packageHolder;
    public static InputHolder inputMirror;
    public static InputManagerWrapper inputHolder;

    /**
     * Built on first call and cached in displayHolder; later calls reuse that wrapper.
     */
    public static DisplayManagerWrapper displayManager() {
        if (displayHolder == null) {
            try {
                Class<?> clazz = Class.forName("android.hardware.display.DisplayManagerGlobal");
                Method method = clazz.getDeclaredMethod("getInstance");
                Object object = method.invoke(null);
                DisplayManagerWrapper wrapper = new DisplayManagerWrapper();
                wrapper.instance = object;
                displayHolder = wrapper;
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        return displayHolder;
    }

    public static InputManagerWrapper inputManager() {
        if (inputHolder == null) {
            try {
                Class<?> clazz;
                // InputManagerGlobal is tried first; if that class is absent, getInstance is
                // looked up on InputManager instead.
                try {
                    clazz = Class.forName("android.hardware.input.InputManagerGlobal");
                } catch (ClassNotFoundException e) {
                    clazz = InputManager.class;
                }
                Method method = clazz.getDeclaredMethod("getInstance");
                Object object = method.invoke(null);
                inputHolder = new InputManagerWrapper(object);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        return inputHolder;
    }


    /**
     * type is the interface's binary name: "android.os.IPowerManager" resolves its stub as
     * "android.os.IPowerManager$Stub". Any lookup or call failure becomes an AssertionError.
     */
    public static IInterface getInterface(String serviceName, String type) {
        try {
            IBinder binder = (IBinder) getServiceMethod.invoke(null, serviceName);
            Class<?> stubClass = Class.forName(type + "$Stub");
            Method asInterfaceMethod = stubClass.getMethod("asInterface", IBinder.class);
            return (IInterface) asInterfaceMethod.invoke(null, binder);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
