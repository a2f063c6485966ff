/*
 * Wraps a single JSON boolean, number or string and converts it on demand to the type a caller
 * asks for. Each constructor rejects null, so value always holds a Boolean, Number or String.
 * Equality compares numbers by value rather than by Java type, and hashCode follows the same split
 * between integral and other numbers.
 */
package app.error;

import app.sorting.LazyNumber;
import app.sorting.NumberUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Objects;

public final class JsonPrimitive extends JsonElement {
    public final Serializable value;

    public JsonPrimitive(Boolean bool) {
        Objects.requireNonNull(bool);
        this.value = bool;
    }

    /**
     * Counts BigInteger, Long, Integer, Short and Byte as integral; Double, Float, BigDecimal and
     * any text are not, so "5" held as a string is not integral.
     */
    public static boolean isIntegral(JsonPrimitive jsonPrimitive) {
        Serializable serializable = jsonPrimitive.value;
        if (!(serializable instanceof Number)) {
            return false;
        }
        Number number = (Number) serializable;
        if (number instanceof BigInteger) {
            return true;
        }
        if ((number instanceof Long) || (number instanceof Integer)) {
            return true;
        }
        if ((number instanceof Short) || (number instanceof Byte)) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean getAsBoolean() {
        Serializable serializable = this.value;
        if (serializable instanceof Boolean) {
            return ((Boolean) serializable).booleanValue();
        }
        // Text goes through Boolean.parseBoolean, which ignores case: "TRUE" gives true, "yes"
        // gives false, and a number such as 1 also gives false.
        return Boolean.parseBoolean(getAsString());
    }

    @Override
    public final int getAsInt() {
        if (this.value instanceof Number) {
            // A number is narrowed by intValue, so Long 4294967297 becomes 1 instead of failing;
            // text is parsed and throws NumberFormatException if it is not an int.
            return getAsNumber().intValue();
        }
        return Integer.parseInt(getAsString());
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        boolean z3 = false;
        if (obj != null) {
            Class<?> cls = obj.getClass();
            if (JsonPrimitive.class == cls) {
                JsonPrimitive jsonPrimitive = (JsonPrimitive) obj;
                Serializable serializable = this.value;
                Serializable serializable2 = jsonPrimitive.value;
                if (serializable == null) {
                    if (serializable2 == null) {
                        return true;
                    }
                    return false;
                } else if (isIntegral(this) && isIntegral(jsonPrimitive)) {
                    if ((serializable instanceof BigInteger) || (serializable2 instanceof BigInteger)) {
                        if (getAsBigInteger().equals(jsonPrimitive.getAsBigInteger())) {
                            z3 = true;
                        }
                        return z3;
                    } else if (getAsNumber().longValue() == jsonPrimitive.getAsNumber().longValue()) {
                        return true;
                    } else {
                        return false;
                    }
                } else if (!(serializable instanceof Number) || !(serializable2 instanceof Number)) {
                    // When at least one side is not a number, the Java equals decides, so the
                    // string "5" never equals the number 5.
                    return serializable.equals(serializable2);
                } else {
                    if ((serializable instanceof BigDecimal) && (serializable2 instanceof BigDecimal)) {
                        // compareTo ignores scale, so BigDecimal 1.0 equals 1.00.
                        if (((BigDecimal) serializable).compareTo((BigDecimal) serializable2) == 0) {
                            return true;
                        }
                        return false;
                    } else if (getAsDouble() == jsonPrimitive.getAsDouble()) {
                        return true;
                    } else {
                        // Other numeric pairs compare as doubles, and two NaN values count as
                        // equal even though NaN == NaN is false.
                        if (Double.isNaN(getAsDouble()) && Double.isNaN(jsonPrimitive.getAsDouble())) {
                            return true;
                        }
                        return false;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public final long getAsLong() {
        if (this.value instanceof Number) {
            return getAsNumber().longValue();
        }
        // Text is parsed with Long.parseLong; a Boolean turns into "true" or "false" first and so
        // throws NumberFormatException.
        return Long.parseLong(getAsString());
    }

    @Override
    public final String getAsString() {
        Serializable serializable = this.value;
        if (serializable instanceof String) {
            return (String) serializable;
        }
        if (serializable instanceof Number) {
            return getAsNumber().toString();
        }
        if (serializable instanceof Boolean) {
            return ((Boolean) serializable).toString();
        }
        throw new AssertionError("Unexpected value type: " + serializable.getClass());
    }

    @Override
    public final int hashCode() {
        Serializable serializable = this.value;
        if (serializable == null) {
            return 31;
        }
        // Integral values fold the long's high and low halves, so Integer 5 and Long 5 both hash
        // to 5 and 4294967297 hashes to 0, in step with equals.
        if (isIntegral(this)) {
            long longValue = getAsNumber().longValue();
            return (int) (longValue ^ (longValue >>> 32));
        } else if (!(serializable instanceof Number)) {
            return serializable.hashCode();
        } else {
            // Other numbers hash from their double bits, so BigDecimal 1.0 and 1.00 share a hash
            // just as equals treats them as one.
            long doubleToLongBits2 = Double.doubleToLongBits(getAsNumber().doubleValue());
            return (int) ((doubleToLongBits2 >>> 32) ^ doubleToLongBits2);
        }
    }

    public final BigInteger getAsBigInteger() {
        Serializable serializable = this.value;
        if (serializable instanceof BigInteger) {
            return (BigInteger) serializable;
        }
        if (isIntegral(this)) {
            // Integral types widen through longValue; anything else goes through its text, which
            // NumberUtils.validate sees before the BigInteger constructor parses it.
            return BigInteger.valueOf(getAsNumber().longValue());
        }
        String asString = getAsString();
        NumberUtils.validate(asString);
        return new BigInteger(asString);
    }

    public final double getAsDouble() {
        if (this.value instanceof Number) {
            return getAsNumber().doubleValue();
        }
        // Text is parsed by Double.parseDouble; a Boolean's "true" throws NumberFormatException.
        return Double.parseDouble(getAsString());
    }

    public final Number getAsNumber() {
        Serializable serializable = this.value;
        if (serializable instanceof Number) {
            return (Number) serializable;
        }
        if (serializable instanceof String) {
            // A string is wrapped in a LazyNumber with its text; a Boolean throws
            // UnsupportedOperationException.
            return new LazyNumber((String) serializable);
        }
        throw new UnsupportedOperationException("Primitive is neither a number nor a string");
    }

    public JsonPrimitive(Number number) {
        Objects.requireNonNull(number);
        this.value = number;
    }

    public JsonPrimitive(String str) {
        Objects.requireNonNull(str);
        this.value = str;
    }
}
