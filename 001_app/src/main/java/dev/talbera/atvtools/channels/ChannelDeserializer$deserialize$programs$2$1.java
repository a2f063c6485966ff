/*
 * Gson type token for a List of ChannelProgram, keeping its element type at runtime.
 */
package dev.talbera.atvtools.channels;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import app.channels.ChannelProgram;

public final class ChannelDeserializer$deserialize$programs$2$1 extends TypeToken<List<? extends ChannelProgram>> {
}
