/*
 * PrimitiveEncoder chosen by a type number. Type 0 writes its value as a JSON string and any other
 * type writes it as a boolean, so the value must be a String or a Boolean respectively or the cast
 * fails.
 */
package app.json;

import encoders.PrimitiveEncoder;
import encoders.ValueWriter;

import java.io.IOException;

public final class ValueEncoder implements PrimitiveEncoder {
    public final int type;

    public ValueEncoder(int i) {
        this.type = i;
    }

    @Override
    public void encode(Object value, Object target) throws IOException {
        int index = this.type;
        if (index == 0) {
            String text = (String) value;
            ValueWriter encoderWriter = (ValueWriter) target;
            encoderWriter.writeString(text);
            return;
        }
        Boolean flag = (Boolean) value;
        ValueWriter booleanWriter = (ValueWriter) target;
        booleanWriter.writeBoolean(flag);
    }
}
