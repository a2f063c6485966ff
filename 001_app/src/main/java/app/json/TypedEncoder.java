/*
 * ObjectEncoder whose behavior is chosen by a type number. Type 1 writes a Map.Entry as two
 * fields, key first and then value; every other type throws EncodingException naming the value's
 * class.
 */
package app.json;

import encoders.EncodingException;
import encoders.ObjectEncoder;
import encoders.ObjectWriter;
import mapfields.MapEntryFields;

import java.io.IOException;
import java.util.Map;

public final class TypedEncoder implements ObjectEncoder {
    public final int type;

    public TypedEncoder(int i) {
        this.type = i;
    }

    @Override
    public void encode(Object value, Object target) throws IOException {
        int index = this.type;

        if (index == 0) {
            throw new EncodingException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
        }
        if (index != 1) {
            throw new EncodingException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
        }
        // For an entry "a" -> 5, the writer receives addObject(KEY, "a") and then addObject(VALUE,
        // 5). A value that is not a Map.Entry throws ClassCastException.
        Map.Entry entry = (Map.Entry) value;
        ObjectWriter encoderWriter = (ObjectWriter) target;
        Object key = entry.getKey();
        encoderWriter.addObject(MapEntryFields.KEY, key);
        Object entryValue = entry.getValue();
        encoderWriter.addObject(MapEntryFields.VALUE, entryValue);
    }
}
