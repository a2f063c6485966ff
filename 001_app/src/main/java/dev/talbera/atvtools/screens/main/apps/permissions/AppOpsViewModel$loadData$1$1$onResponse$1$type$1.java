/*
 * Gson type token that keeps the AppOpModel element type of a List at runtime.
 */
package dev.talbera.atvtools.screens.main.apps.permissions;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import app.bridge.AppOpModel;

public final class AppOpsViewModel$loadData$1$1$onResponse$1$type$1 extends TypeToken<List<? extends AppOpModel>> {
}
