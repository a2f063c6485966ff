/*
 * Gson type token for a List of maps from String to any object.
 */
package dev.talbera.atvtools.channels;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

public final class ChannelsViewModel$fetchPermissions$type$1 extends TypeToken<List<? extends Map<String, ? extends Object>>> {
}
