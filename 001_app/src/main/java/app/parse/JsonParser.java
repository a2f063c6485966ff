package app.parse;

import android.util.JsonReader;

import java.io.IOException;

/**
 * Shared JSON parser interface.
 */
public interface JsonParser {
    /**
     * Parses JSON.
     */
    Object parseJson(JsonReader reader) throws IOException;
}
