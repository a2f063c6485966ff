/*
 * Gson type token for a Map from String keys to Boolean values.
 */
package dev.talbera.atvtools.data;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public final class LocalDataStoreImpl$saveTipShown$2$currentMap$1 extends TypeToken<Map<String, Boolean>> {
}
