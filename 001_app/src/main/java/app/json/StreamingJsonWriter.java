/*
 * Streams Java values into JSON through android.util.JsonWriter, serving as both the field writer
 * for object encoders and the value writer for primitive encoders. writeValue does the
 * dispatching: it handles nulls, numbers, arrays, collections and maps directly, then looks up
 * registered encoders by exact class, and finally handles enums. Object encoders call back into
 * the add methods, while addObject and map entries recurse through writeField into writeValue, so
 * nested structures are written depth first.
 */
package app.json;

import android.util.Base64;
import android.util.JsonWriter;

import encoders.Encoder;
import encoders.EncodingException;
import encoders.FieldDescriptor;
import encoders.ObjectEncoder;
import encoders.ObjectWriter;
import encoders.PrimitiveEncoder;
import encoders.ValueWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class StreamingJsonWriter implements ObjectWriter, ValueWriter {
    /**
     * Set to true once and never changed, so every ensureActive check made through this writer
     * passes.
     */
    public final boolean active;
    public final JsonWriter jsonWriter;
    public final HashMap objectEncoders;
    public final HashMap valueEncoders;
    public final TypedEncoder fallbackEncoder;
    /**
     * When true, writeField skips a null field entirely instead of writing the name followed by
     * null.
     */
    public final boolean ignoreNullValues;

    /**
     * The encoder maps are kept by reference and not copied, so encoders added to them later are
     * still seen by this writer.
     */
    public StreamingJsonWriter(Writer writer, HashMap objectEncoders, HashMap valueEncoders, TypedEncoder encoder, boolean flag) {
        this.active = true;
        this.jsonWriter = new JsonWriter((Writer) writer);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = encoder;
        this.ignoreNullValues = flag;
    }

    /**
     * Primitive fields are always written with their name regardless of ignoreNullValues, since
     * they can never be null.
     */
    @Override
    public ObjectWriter addBoolean(FieldDescriptor field, boolean value) throws IOException {

        String text = field.name;

        ensureActive();
        this.jsonWriter.name(text);
        ensureActive();
        this.jsonWriter.value(value);
        return this;
    }

    @Override
    public ObjectWriter addInt(FieldDescriptor property, int value) throws IOException {

        String text = property.name;
        ensureActive();
        this.jsonWriter.name(text);
        ensureActive();
        this.jsonWriter.value(value);
        return this;
    }

    @Override
    public ObjectWriter addLong(FieldDescriptor property, long l) throws IOException {

        String text = property.name;
        ensureActive();
        this.jsonWriter.name(text);
        ensureActive();
        this.jsonWriter.value(l);
        return this;
    }

    @Override
    public ObjectWriter addDouble(FieldDescriptor property, double value) throws IOException {

        String text = property.name;
        ensureActive();
        this.jsonWriter.name(text);
        ensureActive();
        this.jsonWriter.value(value);
        return this;
    }

    /**
     * Object fields go through writeField, which applies the null rule and then dispatches the
     * value by its runtime type.
     */
    @Override
    public ObjectWriter addObject(FieldDescriptor fieldName, Object objectValue) throws IOException {

        String text = fieldName.name;

        writeField(objectValue, text);
        return this;
    }

    /**
     * Value encoders use this to write a bare value with no field name, so JsonWriter must be at a
     * point where it expects a value, such as after name or inside an array.
     */
    @Override
    public ValueWriter writeString(String text) throws IOException {

        ensureActive();
        this.jsonWriter.value(text);
        return this;
    }

    @Override
    public ValueWriter writeBoolean(boolean flag) throws IOException {

        ensureActive();
        this.jsonWriter.value(flag);
        return this;
    }

    public final StreamingJsonWriter writeField(Object fieldName, String name) throws IOException {
        // With ignoreNullValues set, a null field produces no output at all, giving {"a":1} rather
        // than {"a":1,"b":null}. Without it, the name is written and followed by null.
        boolean flag = this.ignoreNullValues;

        if (flag) {
            if (fieldName == null) {
                return this;
            }
            ensureActive();
            this.jsonWriter.name(name);
            writeValue(fieldName);
            return this;
        }
        ensureActive();
        this.jsonWriter.name(name);
        if (fieldName != null) {
            writeValue(fieldName);
            return this;
        }
        this.jsonWriter.nullValue();
        return this;
    }

    /**
     * The order of checks matters: Number, arrays, Collection and Map are handled before any
     * registered encoder is consulted, so an encoder registered for, say, ArrayList or Integer is
     * never used. Every throwable, checked ones included, leaves through sneakyThrow without being
     * wrapped.
     */
    public final StreamingJsonWriter writeValue(Object object) {
        try {
            if (object == null) {
                this.jsonWriter.nullValue();
                return this;
            }
            if (object instanceof Number) {
                Number numberValue = (Number) object;
                // JsonWriter.value(Number) writes the number's string form, and for a non-finite
                // value such as NaN it throws unless the writer is lenient.
                this.jsonWriter.value(numberValue);
                return this;
            }
            Class objectClass = object.getClass();
            if (objectClass.isArray()) {
                if (object instanceof byte[]) {
                    byte[] byteArray = (byte[]) object;
                    ensureActive();
                    // Byte arrays become a single Base64 string rather than a JSON array. Flag 2
                    // is Base64.NO_WRAP, so the string has no line breaks; for example, bytes
                    // {1,2,3} become "AQID".
                    String encoded = Base64.encodeToString(byteArray, 2);
                    this.jsonWriter.value(encoded);
                    return this;
                }
                // beginArray is opened here once for all remaining array types, and each branch
                // below closes it with endArray before returning.
                this.jsonWriter.beginArray();
                if (object instanceof int[]) {
                    int[] intArray = (int[]) object;
                    int arrayLength = intArray.length;
                    int index = 0;
                    while (index < arrayLength) {
                        int intValue = intArray[index];
                        this.jsonWriter.value(intValue);
                        index++;
                    }
                    this.jsonWriter.endArray();
                    return this;
                } else {
                    if (object instanceof long[]) {
                        long[] longArray = (long[]) object;
                        int arrayLength = longArray.length;
                        int index = 0;
                        for (; index < arrayLength; index++) {
                            long longValue = longArray[index];
                            ensureActive();
                            this.jsonWriter.value(longValue);
                        }
                        this.jsonWriter.endArray();
                        return this;
                    }
                    if (object instanceof double[]) {
                        double[] doubleArray = (double[]) object;
                        int arrayLength = doubleArray.length;
                        int index = 0;
                        while (index < arrayLength) {
                            double doubleValue = doubleArray[index];
                            this.jsonWriter.value(doubleValue);
                            index++;
                        }
                        this.jsonWriter.endArray();
                        return this;
                    } else {
                        if (object instanceof boolean[]) {
                            boolean[] booleanArray = (boolean[]) object;
                            int arrayLength = booleanArray.length;
                            int index = 0;
                            while (index < arrayLength) {
                                boolean booleanValue = booleanArray[index];
                                this.jsonWriter.value(booleanValue);
                                index++;
                            }
                            this.jsonWriter.endArray();
                            return this;
                        }
                        // Boxed number arrays, and below them any other object arrays, recurse
                        // into writeValue for each element, so nulls, nested arrays and encoded
                        // objects are allowed inside them.
                        if (object instanceof Number[]) {
                            Number[] numberArray = (Number[]) object;
                            int arrayLength = numberArray.length;
                            int index = 0;
                            while (index < arrayLength) {
                                Number numberValue = numberArray[index];
                                writeValue(numberValue);
                                index++;
                            }
                            this.jsonWriter.endArray();
                            return this;
                        }
                        Object[] objectArray = (Object[]) object;
                        int arrayLength = objectArray.length;
                        int index = 0;
                        for (; index < arrayLength; index++) {
                            Object nestedValue = objectArray[index];
                            writeValue(nestedValue);
                        }
                        this.jsonWriter.endArray();
                        return this;
                    }
                }
            }
            // Any Collection becomes a JSON array in its own iteration order.
            if (object instanceof Collection) {
                Collection collectionValue = (Collection) object;
                this.jsonWriter.beginArray();
                Iterator collectionIterator = collectionValue.iterator();
                while (collectionIterator.hasNext()) {
                    Object collectionItem = collectionIterator.next();
                    writeValue(collectionItem);
                }
                this.jsonWriter.endArray();
                return this;
            }
            // Maps become JSON objects whose entries pass through writeField, so ignoreNullValues
            // also drops map entries whose value is null.
            if (object instanceof Map) {
                Map mapValue = (Map) object;
                this.jsonWriter.beginObject();
                Set<Map.Entry> entrySet = (Set<Map.Entry>) mapValue.entrySet();
                for (Map.Entry entry : entrySet) {
                    Object key = entry.getKey();
                    try {
                        String keyString = (String) key;
                        Object entryValue = entry.getValue();
                        writeField(entryValue, keyString);
                    } catch (ClassCastException exception) {
                        // A non-String key fails the cast. For example, an Integer key 7 produces
                        // "got 7 of type class java.lang.Integer instead."
                        throw new EncodingException(String.format("Only String keys are currently supported in maps, got %s of type %s instead.", key, key.getClass()), exception);
                    }
                }
                this.jsonWriter.endObject();
                return this;
            }
            Class encoderKey = object.getClass();
            // Lookup uses the exact runtime class, so a subclass of a registered type finds no
            // encoder. An object encoder's output is wrapped in braces here.
            Encoder objectEncoder = (ObjectEncoder) this.objectEncoders.get(encoderKey);
            if (objectEncoder != null) {
                this.jsonWriter.beginObject();
                objectEncoder.encode(object, this);
                this.jsonWriter.endObject();
                return this;
            }
            Class valueKey = object.getClass();
            // Value encoders write a bare value, so no object is opened around them.
            Encoder encoder = (PrimitiveEncoder) this.valueEncoders.get(valueKey);
            if (encoder != null) {
                encoder.encode(object, this);
                return this;
            }
            // A non-enum object with no encoder goes to the fallback encoder; the registry's
            // FALLBACK_ENCODER throws EncodingException naming the class.
            if (!(object instanceof Enum)) {
                this.jsonWriter.beginObject();
                this.fallbackEncoder.encode(object, this);
                throw null;
            }
            // InstallOutcome constants are written as their numeric value. Every other enum is
            // written as its constant name, so a constant RED becomes "RED".
            if (object instanceof InstallOutcome) {
                int number = ((InstallOutcome) object).getNumber();
                ensureActive();
                this.jsonWriter.value(number);
                return this;
            }
            Enum enumValue = (Enum) object;
            String enumName = enumValue.name();
            ensureActive();
            this.jsonWriter.value(enumName);
            return this;
        } catch (Throwable thrown) {
            // Checked IOExceptions from JsonWriter and the encoders leave here unchanged, even
            // though writeValue declares none.
            throw sneakyThrow(thrown);
        }
    }

    public final void ensureActive() {
        if (!this.active) {
            throw new IllegalStateException("Parent context used since this context was created. Cannot use this context anymore.");
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast to T is erased at run time, so any throwable passes through, while the compiler
        // treats the call as throwing only an unchecked T. The declared return type lets callers
        // write throw sneakyThrow(...).
        throw (T) throwable;
    }
}
