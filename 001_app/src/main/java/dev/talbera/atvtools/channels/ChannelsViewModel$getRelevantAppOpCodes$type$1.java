/*
 * Gson type token for a List of String-keyed maps with arbitrary object values.
 */
package dev.talbera.atvtools.channels;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

public final class ChannelsViewModel$getRelevantAppOpCodes$type$1 extends TypeToken<List<? extends Map<String, ? extends Object>>> {
}
