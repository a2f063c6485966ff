/*
 * Gson type token so that a JSON array parses as a List of PackageModel.
 */
package dev.talbera.atvtools.screens.main.apps;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import app.bridge.PackageModel;

public final class AppsViewModel$loadRunningAppsData$runningList$1$type$1 extends TypeToken<List<? extends PackageModel>> {
}
