/*
 * Gson type token for reading a List of PermissionModel from JSON.
 */
package dev.talbera.atvtools.screens.main.apps.permissions;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import app.bridge.PermissionModel;

public final class PermissionListTypeToken extends TypeToken<List<? extends PermissionModel>> {
}
