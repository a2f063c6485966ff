/*
 * Shows the settings screen: it calls AppUtils.applyLocale, enables edge-to-edge drawing and sets
 * Compose content from a lambda wrapping a SettingsScreen for this activity.
 */
package dev.talbera.atvtools;

import app.hid.AppUtils;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.EdgeToEdge;

import androidx.activity.compose.ComponentActivityKt;

import app.service.SettingsScreen;

import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class SettingsActivity extends ComponentActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called ahead of setContent, so it runs before anything is composed.
        AppUtils.applyLocale(this);
        EdgeToEdge.enable(this);
        ComponentActivityKt.setContent(this, null, (kotlin.jvm.functions.Function2) ComposableLambdaKt.composableLambdaInstance(-1660412063, true, new SettingsScreen(this, 0)));
    }
}
