/*
 * Gson type token that lets JSON be read as a List of ChannelConfigItem.
 */
package dev.talbera.atvtools.data;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import app.channels.ChannelConfigItem;

public final class ChannelsConfigToken extends TypeToken<List<? extends ChannelConfigItem>> {
}
