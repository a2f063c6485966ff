package dev.talbera.atvtools.data;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import app.channels.ChannelConfigItem;

/**
 * Keeps List<ChannelConfigItem> at runtime so Gson builds typed config items.
 */
public final class LocalDataStoreImpl$channelsConfig$1$1 extends TypeToken<List<? extends ChannelConfigItem>> {
}
