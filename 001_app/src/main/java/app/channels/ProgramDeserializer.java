/*
 * Builds a ChannelProgram from a JSON object through three readers: getStringField for text, and
 * getIntField and getLongField for numbers. Each reader treats a missing or JSON-null key as
 * absent. Enum fields become null when their text is unknown, while id, channelId and packageName
 * fall back to empty strings. The live flag is read from either of two keys, and all values are
 * then passed to the constructor by position.
 */
package app.channels;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import dev.talbera.atvtools.channels.ChannelProgramInteractionType;
import dev.talbera.atvtools.channels.ChannelProgramType;

import java.lang.reflect.Type;

import java.util.Iterator;

import kotlin.text.StringsKt;

/**
 * JSON deserializer for ChannelProgram.
 */
public final class ProgramDeserializer implements JsonDeserializer<ChannelProgram> {

    /** {@inheritDoc} */
    @Override
    public final ChannelProgram deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext deserializationContext) {
        int i;
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        String strFieldProcessor = getStringField(jsonObject, "posterArtAspectRatio");
        // The aspect ratio is matched against each entry's getValue() text, not its name. A string
        // that matches none, or a missing field, leaves it null.
        PosterArtAspectRatio posterArtAspectRatioFieldProcessor = null;
        if(strFieldProcessor != null) {
            Iterator iterator = PosterArtAspectRatio.getEntries().iterator();
            while (iterator.hasNext()) {
                PosterArtAspectRatio candidate = (PosterArtAspectRatio) iterator.next();
                if (candidate.getValue().equals(strFieldProcessor)) {
                    posterArtAspectRatioFieldProcessor = candidate;
                    break;
                }
            }
        }
        String strFieldProcessor2 = getStringField(jsonObject, "type");
        ChannelProgramType valueOfFieldProcessor = null;
        // An unknown type name makes valueOf throw. The exception is swallowed and the type stays
        // null, and interactionType below works the same way.
        if(strFieldProcessor2 != null) {
            try {
                valueOfFieldProcessor = ChannelProgramType.valueOf(strFieldProcessor2);
            } catch(Exception e) {
            }
        }
        String strFieldProcessor3 = getStringField(jsonObject, "interactionType");
        ChannelProgramInteractionType valueOfFieldProcessor2 = null;
        if(strFieldProcessor3 != null) {
            try {
                valueOfFieldProcessor2 = ChannelProgramInteractionType.valueOf(strFieldProcessor3);
            } catch(Exception e) {
            }
        }
        // Only id, channelId and packageName are defaulted to empty strings; every other string
        // field may be null in the result.
        String str_EMPTY = getStringField(jsonObject, "id");
        if(str_EMPTY == null) str_EMPTY = "";
        String strFieldProcessor4 = getStringField(jsonObject, "channelId");
        String str_EMPTY2 = strFieldProcessor4;
        if(strFieldProcessor4 == null) str_EMPTY2 = "";
        String strFieldProcessor5 = getStringField(jsonObject, "packageName");
        String str_EMPTY3 = strFieldProcessor5;
        if(strFieldProcessor5 == null) str_EMPTY3 = "";
        // Integer fields default to 0 and long fields to -1 when missing or unparsable. So an
        // absent duration or timestamp can be told apart from zero, but an absent weight cannot.
        int intFieldProcessor = getIntField(jsonObject, "weight");
        String strFieldProcessor6 = getStringField(jsonObject, "posterArtUri");
        int intFieldProcessor2 = getIntField(jsonObject, "lastPlaybackPositionMillis");
        long longFieldProcessor = getLongField(jsonObject, "durationMillis");
        String strFieldProcessor7 = getStringField(jsonObject, "releaseDate");
        int intFieldProcessor3 = getIntField(jsonObject, "itemCount");
        long longFieldProcessor2 = getLongField(jsonObject, "interactionCount");
        String strFieldProcessor8 = getStringField(jsonObject, "author");
        String strFieldProcessor9 = getStringField(jsonObject, "genre");
        // The live flag may come under either key; the first non-null one wins
        String[] strArr = {"isLive", "live"};
        int i3 = 0;
        // {"isLive": null, "live": true} skips isLive and yields true, while {"isLive": false,
        // "live": true} stops at isLive and yields false. With neither key present, i is 0.
        while (true) {
            if(i3 >= 2) {
                i = 0;
                break;
            }
            JsonElement jsonElement2 = jsonObject.get(strArr[i3]);
            if(jsonElement2 == null || jsonElement2 instanceof JsonNull) {
                i3++;
            } else {

                // getAsBoolean on a string primitive parses it, so "true" in any letter case is
                // true and any other text is false.
                i = jsonElement2.getAsBoolean() ? 1 : 0;
                break;
            }
        }
        long longFieldProcessor3 = getLongField(jsonObject, "startTimeUtcMillis");
        long longFieldProcessor4 = getLongField(jsonObject, "endTimeUtcMillis");
        String strFieldProcessor10 = getStringField(jsonObject, "title");
        String strFieldProcessor11 = getStringField(jsonObject, "episodeTitle");
        int intFieldProcessor4 = getIntField(jsonObject, "seasonNumber");
        int intFieldProcessor5 = getIntField(jsonObject, "episodeNumber");
        String strFieldProcessor12 = getStringField(jsonObject, "description");
        String strFieldProcessor13 = getStringField(jsonObject, "intentUri");

        return new ChannelProgram(
                str_EMPTY,
                str_EMPTY2,
                str_EMPTY3,
                intFieldProcessor,
                valueOfFieldProcessor,
                strFieldProcessor6,
                posterArtAspectRatioFieldProcessor,
                intFieldProcessor2,
                longFieldProcessor,
                strFieldProcessor7,
                intFieldProcessor3,
                valueOfFieldProcessor2,
                longFieldProcessor2,
                strFieldProcessor8,
                strFieldProcessor9,
                i != 0,
                longFieldProcessor3,
                longFieldProcessor4,
                strFieldProcessor10,
                strFieldProcessor11,
                intFieldProcessor4,
                intFieldProcessor5,
                strFieldProcessor12,
                strFieldProcessor13
        );

    }


    /**
     * Reads through getAsString and toIntOrNull, so "12" and 12 both give 12, while 3.5 or "abc"
     * give 0. Any exception from getAsString, such as on a nested object, also yields 0.
     */
    public static final int getIntField(JsonObject jsonObject, String str) {
        JsonElement jsonElement = jsonObject.get(str);
        if(jsonElement == null || jsonElement instanceof JsonNull) {
            return 0;
        }
        try {
            Integer intOrNull = StringsKt.toIntOrNull(jsonElement.getAsString());
            return intOrNull != null ? intOrNull : 0;
        } catch(Exception e) {
            return 0;
        }
    }

    /**
     * Same pattern, with toLongOrNull and -1 as the fallback. 90000 gives 90000, while a missing
     * key or "n/a" gives -1. Digits beyond the long range fail to parse and also give -1.
     */
    public static final long getLongField(JsonObject jsonObject, String str) {
        JsonElement jsonElement = jsonObject.get(str);
        if(jsonElement == null || jsonElement instanceof JsonNull) {
            return -1;
        }
        try {
            Long longOrNull = StringsKt.toLongOrNull(jsonElement.getAsString());
            return longOrNull != null ? longOrNull : -1;
        } catch(Exception e) {
            return -1;
        }
    }

    /**
     * Unlike the numeric readers it has no catch, so a value whose getAsString throws propagates
     * out of deserialize.
     */
    public static final String getStringField(JsonObject jsonObject, String str) {
        JsonElement jsonElement = jsonObject.get(str);
        return (jsonElement == null || jsonElement instanceof JsonNull) ? null : jsonElement.getAsString();
    }
}
