/*
 * Gson type token that lets a JSON array parse as a List of PermissionModel.
 */
package dev.talbera.atvtools.screens.main.apps.permissions;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import app.bridge.PermissionModel;

public final class PermissionsViewModel$loadData$1$1$onResponse$1$type$1 extends TypeToken<List<? extends PermissionModel>> {
}
