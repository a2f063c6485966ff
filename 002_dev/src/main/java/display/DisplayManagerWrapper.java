package display;

/** DisplayManagerGlobal's instance, as ServiceAccess.displayManager() finds it. */
public final class DisplayManagerWrapper {
    public Object instance;
}
