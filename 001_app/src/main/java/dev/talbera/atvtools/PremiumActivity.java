package dev.talbera.atvtools;

import app.hid.AppUtils;

import android.os.Bundle;

import d.j;
import d.l_2;

import e.g_2;

import app.service.AppHelpers;
import app.service.PremiumScreen;

import app.billing.BillingRepository;

import r0.c_2;

public final class PremiumActivity extends j {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyLocale(this);
        l_2.a(this);
        // The billing connection is refreshed in onResume, not here.
        g_2.a(this, new c_2(new PremiumScreen(this, 0), true, -1095489969));
    }

    @Override
    public final void onResume() {
        super.onResume();
        ((BillingRepository) AppHelpers.getAppContainer().billingRepository).reconnect();
    }
}
