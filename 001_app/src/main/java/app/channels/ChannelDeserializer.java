/*
 * Builds a Channel2 from one JSON object by reading each key separately and falling back to a
 * default when a key is missing or JSON null. The defaults are -1 for the channel id, PREVIEW for
 * the type, null for the description, empty strings for the other text fields and an empty list
 * for programs. Only the programs array is handed on: it is parsed through the context's b.b
 * object with a list type token. Every other field is read directly with Gson's JsonElement
 * accessors.
 */
package app.channels;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import dev.talbera.atvtools.channels.ChannelDeserializer$deserialize$programs$2$1;

import java.lang.reflect.Type;
import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.text.StringsKt;

/**
 * JSON deserializer for Channel2.
 */
public final class ChannelDeserializer implements B7.q_2 {

    /** {@inheritDoc} */
    @Override
    public final Object a(JsonElement jsonElement, p4.f deserializationContext) {

        String asString;
        // Stays the empty list unless the programs array parses to a non-null list, and this same
        // value reaches Channel2 when programs is absent.
        List list = EmptyList.INSTANCE;
        JsonObject asJsonObject = jsonElement.getAsJsonObject();
        JsonElement jsonElement2 = asJsonObject.get("channelId");
        // -1 is kept when channelId is missing, JSON null, or a string that does not parse as a
        // long.
        long connectionId = -1L;
        if(jsonElement2 != null && !(jsonElement2 instanceof JsonNull)) {
            // Numeric primitives are read directly. Anything else, including a numeric string,
            // goes through the prefix-stripping path, so "channel:42" and "42" both give 42 while
            // "abc" leaves -1.
            if(jsonElement2 instanceof JsonPrimitive && jsonElement2.getAsJsonPrimitive().isNumber()) {
                connectionId = jsonElement2.getAsLong();
            } else {
                // Non-numeric ids may carry a "channel:" prefix
                Long long1 = StringsKt.toLongOrNull(StringsKt.removePrefix(jsonElement2.getAsString(), "channel:"));
                if(long1 != null) {
                    connectionId = long1;
                }
            }
        }
        JsonElement jsonElement3 = asJsonObject.get("type");
        if(jsonElement3 != null) {
            if(jsonElement3 instanceof JsonNull) {
                jsonElement3 = null;
            }
            asString = jsonElement3 != null ? jsonElement3.getAsString() : null;
        } else {
            asString = null;
        }
        // The type falls back to PREVIEW both when the field is absent and when valueOf throws for
        // a name it does not accept, so an unexpected value never aborts the channel.
        PreviewType channelType;
        try {
            channelType = asString != null ? PreviewType.valueOf(asString) : null;
            if (channelType == null) {
                channelType = PreviewType.PREVIEW;
            }
        } catch (Exception e) {
            channelType = PreviewType.PREVIEW;
        }
        // id, displayName, packageName and appLinkIntentUri all turn a missing or null value into
        // an empty string, while description below is the one text field left null.
        JsonElement jsonElement4 = asJsonObject.get("id");
        String id;
        if(jsonElement4 != null) {
            if(jsonElement4 instanceof JsonNull) {
                jsonElement4 = null;
            }
            id = jsonElement4 != null ? jsonElement4.getAsString() : null;
            if (id == null) {
                id = "";
            }
        } else {
            id = "";
        }
        JsonElement jsonElement5 = asJsonObject.get("displayName");
        String displayName;
        if(jsonElement5 != null) {
            if(jsonElement5 instanceof JsonNull) {
                jsonElement5 = null;
            }
            displayName = jsonElement5 != null ? jsonElement5.getAsString() : null;
            if (displayName == null) {
                displayName = "";
            }
        } else {
            displayName = "";
        }
        JsonElement jsonElement6 = asJsonObject.get("description");
        String description;
        if(jsonElement6 != null) {
            if (jsonElement6 instanceof JsonNull) {
                jsonElement6 = null;
            }
            description = jsonElement6 != null ? jsonElement6.getAsString() : null;
        } else {
            description = null;
        }
        JsonElement jsonElement7 = asJsonObject.get("packageName");
        String packageName;
        if(jsonElement7 != null) {
            if(jsonElement7 instanceof JsonNull) {
                jsonElement7 = null;
            }
            packageName = jsonElement7 != null ? jsonElement7.getAsString() : null;
            if (packageName == null) {
                packageName = "";
            }
        } else {
            packageName = "";
        }
        JsonElement jsonElement8 = asJsonObject.get("appLinkIntentUri");
        String appLinkIntentUri = "";
        if(jsonElement8 != null) {
            if(jsonElement8 instanceof JsonNull) {
                jsonElement8 = null;
            }
            appLinkIntentUri = jsonElement8 != null ? jsonElement8.getAsString() : null;
            if (appLinkIntentUri == null) {
                appLinkIntentUri = "";
            }
        }
        // Programs are parsed only when the field is a JSON array. A non-array value is ignored,
        // and any exception from the nested parse is swallowed, so a bad program list still yields
        // a channel with no programs.
        try {
            JsonElement jsonElement9 = asJsonObject.get("programs");
            if(jsonElement9 != null) {
                jsonElement9 = jsonElement9 instanceof JsonArray ? jsonElement9 : null;
                if (jsonElement9 != null) {
                    // The anonymous subclass supplies the parameterised list Type that is handed
                    // to fromJson together with the array.
                    Type programsType = new ChannelDeserializer$deserialize$programs$2$1().getType();
                    List programs = (List)((E7.B_2)deserializationContext.b).b.fromJson(jsonElement9, programsType);
                    if (programs != null) {
                        list = programs;
                    }
                }
            }
        } catch (Exception e) {
        }

        return new Channel2(connectionId, channelType, id, displayName, description, packageName, appLinkIntentUri, list, true, 0);
    }
}
