/*
 * Registry of JSON encoders keyed by class, split into object encoders and value encoders, and
 * seeded with value encoders for String, Boolean and Date. Each registration made here adds the
 * class to one map and removes it from the other, so a class sits in at most one map and the
 * latest registration for it wins.
 */
package app.json;

import encoderconfig.EncoderConfig;
import encoders.ObjectEncoder;

import java.util.Date;
import java.util.HashMap;

public final class JsonEncoderRegistry implements EncoderConfig {
    public static final TypedEncoder FALLBACK_ENCODER = new TypedEncoder(0);
    public static final ValueEncoder STRING_ENCODER;
    public static final ValueEncoder BOOLEAN_ENCODER;
    public static final DateEncoder DATE_ENCODER;
    public final HashMap objectEncoders;
    public final HashMap valueEncoders;
    public final TypedEncoder fallbackEncoder;
    public boolean ignoreNullValues;

    static {
        int i = 0;
        STRING_ENCODER = new ValueEncoder(0);
        BOOLEAN_ENCODER = new ValueEncoder(1);
        DATE_ENCODER = new DateEncoder();
    }

    public JsonEncoderRegistry() {
        this.objectEncoders = new HashMap();
        this.valueEncoders = new HashMap();
        // Classes with no registered encoder go to FALLBACK_ENCODER, which throws an
        // EncodingException naming the class.
        this.fallbackEncoder = FALLBACK_ENCODER;
        this.ignoreNullValues = false;
        this.valueEncoders.put(String.class, STRING_ENCODER);
        this.objectEncoders.remove(String.class);
        this.valueEncoders.put(Boolean.class, BOOLEAN_ENCODER);
        this.objectEncoders.remove(Boolean.class);
        this.valueEncoders.put(Date.class, DATE_ENCODER);
        this.objectEncoders.remove(Date.class);
    }

    @Override
    public EncoderConfig registerEncoder(Class clazz, ObjectEncoder encoder) {

        this.objectEncoders.put(clazz, encoder);
        this.valueEncoders.remove(clazz);
        return this;
    }
}
