/*
 * Gson type token for parsing JSON into a List of PackageModel.
 */
package dev.talbera.atvtools.screens.main.apps;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import app.bridge.PackageModel;

public final class AppsViewModel$loadData$1$1$type$1 extends TypeToken<List<? extends PackageModel>> {
}
