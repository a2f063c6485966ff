/*
 * Shows the about screen: it calls AppUtils.applyLocale, enables edge-to-edge drawing, then sets
 * Compose content from a composable lambda that wraps an AboutScreen built for this activity.
 */
package dev.talbera.atvtools;

import app.hid.AppUtils;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.EdgeToEdge;

import androidx.activity.compose.ComponentActivityKt;

import service.AboutScreen;

import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class AboutActivity extends ComponentActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContent, so the locale step comes before anything is composed.
        AppUtils.applyLocale(this);
        EdgeToEdge.enable(this);
        ComponentActivityKt.setContent(this, null, (kotlin.jvm.functions.Function2) ComposableLambdaKt.composableLambdaInstance(454893647, true, new AboutScreen(this, 0)));
    }
}
