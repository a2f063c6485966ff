/*
 * Shows the premium screen in Compose after calling AppUtils.applyLocale and enabling
 * edge-to-edge, and on every resume asks the BillingRepository instance to reconnect.
 */
package dev.talbera.atvtools;

import app.hid.AppUtils;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.EdgeToEdge;

import androidx.activity.compose.ComponentActivityKt;

import app.service.PremiumScreen;

import app.billing.BillingRepository;

import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class PremiumActivity extends ComponentActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyLocale(this);
        EdgeToEdge.enable(this);
        ComponentActivityKt.setContent(this, null, (kotlin.jvm.functions.Function2) ComposableLambdaKt.composableLambdaInstance(-1095489969, true, new PremiumScreen(this, 0)));
    }

    @Override
    public final void onResume() {
        // onResume runs on first display and on each return to the foreground, so reconnect is
        // called in both cases.
        super.onResume();
        // AppHelpers (its app container) is out of the build: the one BillingRepository is reached directly.
        BillingRepository.getInstance().reconnect();
    }
}
