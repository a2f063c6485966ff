package dev.talbera.atvtools.screens.main.apps.permissions;

import com.google.gson.reflect.TypeToken;

import app.bridge.PackageModel;

/**
 * Type token for one PackageModel parsed from the top bar response.
 */
public final class PermissionsTabScreenKt$PermissionsTabScreenTopBar$1$1$1$onResponse$1$type$1 extends TypeToken<PackageModel> {
}
