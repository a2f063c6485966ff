package dev.talbera.atvtools;

import hid.PermissionContract;

import android.os.Bundle;

import d.j;

import g.g_2;

import app.eventlog.transport.EventCallback;

public final class PermissionBridgeActivity extends j {
    /**
     * Its result is handled by EventCallback rather than in this class.
     */
    public final g_2 permissionLauncher = l(new PermissionContract(4), new EventCallback(this, 5));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String stringExtra = getIntent().getStringExtra("extra_permission");
        // With no permission name there is nothing to request, so the activity closes at once.
        if (stringExtra == null) {
            finish();
        } else {
            this.permissionLauncher.m(stringExtra, null);
        }
    }
}
