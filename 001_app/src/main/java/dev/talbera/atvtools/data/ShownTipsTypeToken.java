/*
 * Gson type token for a Map from String to Boolean values.
 */
package dev.talbera.atvtools.data;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public final class ShownTipsTypeToken extends TypeToken<Map<String, ? extends Boolean>> {
}
