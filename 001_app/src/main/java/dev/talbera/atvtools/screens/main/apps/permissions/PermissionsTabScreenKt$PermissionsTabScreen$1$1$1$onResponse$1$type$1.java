/*
 * Gson type token for parsing one PackageModel object from JSON.
 */
package dev.talbera.atvtools.screens.main.apps.permissions;

import com.google.gson.reflect.TypeToken;

import app.bridge.PackageModel;

public final class PermissionsTabScreenKt$PermissionsTabScreen$1$1$1$onResponse$1$type$1 extends TypeToken<PackageModel> {
}
