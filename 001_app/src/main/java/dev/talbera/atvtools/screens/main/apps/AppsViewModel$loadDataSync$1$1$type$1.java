/*
 * Gson type token describing a List of PackageModel for JSON parsing.
 */
package dev.talbera.atvtools.screens.main.apps;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import app.bridge.PackageModel;

public final class AppsViewModel$loadDataSync$1$1$type$1 extends TypeToken<List<? extends PackageModel>> {
}
