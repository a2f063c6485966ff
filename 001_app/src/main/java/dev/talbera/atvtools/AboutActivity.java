package dev.talbera.atvtools;

import app.hid.AppUtils;

import android.os.Bundle;

import d.j;
import d.l_2;

import e.g_2;

import service.AboutScreen;

import r0.c_2;

/**
 * Hosts the about screen; the app locale is applied before content is set.
 */
public final class AboutActivity extends j {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyLocale(this);
        l_2.a(this);
        g_2.a(this, new c_2(new AboutScreen(this, 0), true, 454893647));
    }
}
