/*
 * Four-argument callback that builds the content for the "connect" entry registered in
 * ConnectionScreen. It creates a ConnectAction from its own fields and keeps that instance across
 * calls unless hasWifi, hasUsb or the controller changed. It then passes the action and the
 * controller to SetupScreensKt.ConnectionScreen, together with two flags derived from hasWifi and
 * hasUsb and the current device count.
 */
package app.service;

import java.util.ArrayList;

public final class ConnectContent implements m9.g_2 {
    public final C3.A_2 controller;
    public final boolean hasWifi;
    public final boolean hasUsb;
    public final ArrayList devices;
    public final i0.b0_2 selectedState;
    public final i0.b0_2 nameState;
    public final i0.b0_2 portState;
    public final i0.b0_2 statusState;

    public ConnectContent(C3.A_2 controller, boolean hasWifi, boolean hasUsb, ArrayList devices, i0.b0_2 selectedState, i0.b0_2 nameState, i0.b0_2 portState, i0.b0_2 statusState) {
        this.controller = controller;
        this.hasWifi = hasWifi;
        this.hasUsb = hasUsb;
        this.devices = devices;
        this.selectedState = selectedState;
        this.nameState = nameState;
        this.portState = portState;
        this.statusState = statusState;
    }

    @Override
    public final Object invoke(Object scopeArg, Object entryArg, Object composerArg, Object changedArg) {
        s.k_2 scope = (s.k_2) scopeArg;
        C3.j entry = (C3.j) entryArg;
        i0.s_2 composer = (i0.s_2) composerArg;
        Integer changedFlags = (Integer) changedArg;
        // The non-short-circuit | makes all three checks run on every call, whereas || would stop
        // after the first true.
        boolean changed = composer.g(this.hasWifi) | composer.g(this.hasUsb) | composer.h(this.controller);
        Object rememberedValue = composer.O();
        // A new ConnectAction is built only when a tracked input changed or the slot equals
        // i0.n_2.a. The four holders are not compared, so a new holder instance on its own does
        // not replace the action.
        if (changed || rememberedValue == i0.n_2.a) {
            rememberedValue = new ConnectAction(this.hasWifi, this.hasUsb, this.controller, this.selectedState, this.nameState, this.portState, this.statusState);
            composer.l0(rememberedValue);
        }
        // Example: hasWifi false and hasUsb true pass false, then true; both false pass true, then
        // false. The two flags are therefore always opposite.
        app.ui4.SetupScreensKt.ConnectionScreen(this.controller, (m9.a_2) rememberedValue, !this.hasWifi && !this.hasUsb, this.hasWifi || this.hasUsb, this.devices.size(), composer, 0, 0);
        return Y8.z_2.a;
    }
}
