package dev.talbera.atvtools;

import app.hid.AppUtils;

import android.os.Bundle;

import d.j;
import d.l_2;

import e.g_2;

import app.service.SettingsScreen;

import r0.c_2;

public final class SettingsActivity extends j {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The locale is applied before the settings content is set.
        AppUtils.applyLocale(this);
        l_2.a(this);
        g_2.a(this, new c_2(new SettingsScreen(this, 0), true, -1660412063));
    }
}
