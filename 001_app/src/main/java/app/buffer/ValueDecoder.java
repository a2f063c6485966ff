package app.buffer;

/**
 * Decoder that produces a value.
 */
public interface ValueDecoder {
    /**
     * The argument type is taken as given, and the result is an unchecked Object.
     */
    Object decode(f9.c_2 continuation);
}
