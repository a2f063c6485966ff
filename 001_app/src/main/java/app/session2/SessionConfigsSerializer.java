/*
 * Stores session configs as JSON text. `writeTo` encodes the object with the generated serializer
 * and writes the resulting bytes. `readFrom` reads the whole stream, decodes it as UTF-8 and
 * parses it back into `SessionConfigs`. `getDefaultValue` supplies a shared instance whose five
 * fields are all null.
 */
package app.session2;

import app.io.OutputSink;
import app.json.JsonFormat;
import app.serial.Serializer;
import app.support.CorruptionException;
import app.support.DataSerializer;
import app.support.StreamUtils;
import app.text.Charsets;
import app.text.StringEncoding;

import java.io.FileInputStream;
import java.io.IOException;

public final class SessionConfigsSerializer implements DataSerializer {
    public static final SessionConfigsSerializer INSTANCE = new SessionConfigsSerializer();
    public static final SessionConfigs DEFAULT_CONFIGS = new SessionConfigs(null, null, null, null, null);
    @Override public final void writeTo(Object obj, OutputSink out) throws IOException {
        SessionConfigs cfg = (SessionConfigs)obj;
        JsonFormat j = JsonFormat.Default;
        Serializer ser = SessionConfigs.Companion.serializer();
        String json = j.encodeToString(ser, cfg);
        out.write(StringEncoding.toBytes(json));
    }
    @Override public final Object readFrom(FileInputStream in) throws CorruptionException {
        try {
            JsonFormat j = JsonFormat.Default;
            // Any exception from reading the stream or parsing the JSON, malformed text included,
            // is rethrown as a `CorruptionException` carrying the original as its cause.
            return (SessionConfigs) j.decodeFromString(new String(StreamUtils.readBytes(in), Charsets.UTF_8), SessionConfigs.Companion.serializer());
        } catch (Exception e) { throw new CorruptionException("Cannot parse session configs", e); }
    }
    @Override public final Object getDefaultValue() { return DEFAULT_CONFIGS; }
}
