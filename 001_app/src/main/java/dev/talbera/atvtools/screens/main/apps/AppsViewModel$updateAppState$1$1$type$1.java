/*
 * Gson type token for reading a single PackageModel object from JSON.
 */
package dev.talbera.atvtools.screens.main.apps;

import com.google.gson.reflect.TypeToken;

import app.bridge.PackageModel;

public final class AppsViewModel$updateAppState$1$1$type$1 extends TypeToken<PackageModel> {
}
