/*
 * Gson type token for a List of Channel2, kept at runtime.
 */
package dev.talbera.atvtools.channels;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import app.channels.Channel2;

public final class ChannelsViewModel$parseAndSetChannels$1$type$1 extends TypeToken<List<? extends Channel2>> {
}
