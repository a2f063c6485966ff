/*
 * Gson type token for a List of AppOpModel parsed from JSON.
 */
package dev.talbera.atvtools.screens.main.apps.permissions;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import app.bridge.AppOpModel;

public final class AppOpListTypeToken extends TypeToken<List<? extends AppOpModel>> {
}
