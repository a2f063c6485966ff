/*
 * Gson type token for a single PackageModel read from JSON.
 */
package dev.talbera.atvtools.screens.main.apps.permissions;

import com.google.gson.reflect.TypeToken;

import app.bridge.PackageModel;

public final class PackageModelTypeToken extends TypeToken<PackageModel> {
}
