/*
 * One object serves several callback interfaces, and the kind number given at construction chooses
 * the branch each method takes. The same class can act as a Netty channel factory, a component
 * factory, an extractor supplier, a function over crash reports or a database, and a JSON parser
 * for rollout assignments, threads, binary images and frames. Kind never changes after
 * construction, so a caller must pick the kind that matches the method it will call; any unlisted
 * kind goes to that method's default branch. For frame arrays, parseJson passes a new instance of
 * kind 3 to ReportJson.parseArray.
 */
package app.parse;

import app.apk.ApkItem;

import app.callback.ResultCallback;

import app.components.ComponentKey;
import app.components.ComponentSource;
import app.components.CrossAxisAlignment;

import app.cursor.CursorMode;

import app.extractor.StreamExtractor;
import app.extractor.XapkExtractionJob;

import app.install.ContentLambda;
import app.install.InstallOutcome;

import app.loader.LoadState;

import app.media.BasicExtractor;

import app.parser.ApkParser;

import app.platform.ChannelWrapper;
import app.platform.PlatformComponent;
import app.platform.PlatformInfo;

import app.priority.PriorityMapping;

import app.report.BinaryImage;
import app.report.CrashReport;
import app.report.ReportThread;
import app.report.RolloutAssignmentBuilder;
import app.report.RolloutVariant;

import app.transport.TransportContextBuilder;

import app.util.Strings;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import android.util.JsonReader;

import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;

import io.netty.channel.Channel;
import io.netty.channel.ChannelFactory;
import io.netty.channel.ServerChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.vertx.core.impl.SerializableUtils;
import io.vertx.core.impl.transports.EpollTransport;
import io.vertx.core.impl.transports.KQueueTransport;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Multi-purpose internal adapter for factory patterns.
 * Can adapt Channel factories, ObjectInputStream factories,
 * and component factories.
 */
public final class FactoryAdapter implements
    JsonParser,
    InstallOutcome,
    ContentLambda,
    CrossAxisAlignment,
    SerializableUtils.ObjectInputStreamFactory,
    ChannelFactory,
    ResultCallback,
    XapkExtractionJob,
    ApkParser
{
    /**
     * Selector read by every switch below. Each method recognises only its own values and sends
     * any other value to its default branch; for example, kind 5 calling newChannel gets the
     * KQueueTransport.a branch.
     */
    public final int kind;

    public FactoryAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public ObjectInputStream create(ByteArrayInputStream inputStream) throws IOException {
        return new ObjectInputStream(inputStream);
    }

    @Override
    public Channel newChannel() {
        // Kinds 13 to 21 each map to one transport, and any other kind falls to KQueueTransport.a.
        // Results are cast to ServerChannel for 13, 14, 21 and the default, and to Channel
        // otherwise, so a returned object of another type fails here with ClassCastException.
        switch (kind) {
            case 13: return (ServerChannel) EpollTransport.a();
            case 14: return (ServerChannel) EpollTransport.c();
            case 15: return (Channel) EpollTransport.d();
            case 16: return (Channel) EpollTransport.b();
            // Kinds 17 and 18 are the only ones that build NIO channels directly, a client socket
            // and a server socket respectively, without a transport helper.
            case 17: return new NioSocketChannel();
            case 18: return new NioServerSocketChannel();
            case 19: return (Channel) KQueueTransport.d();
            case 20: return (Channel) KQueueTransport.c();
            case 21: return (ServerChannel) KQueueTransport.b();
            default: return (ServerChannel) KQueueTransport.a();
        }
    }

    @Override
    public StreamExtractor[] getComponents() {
        // Always returns a one-element array: kind 25 gets a LoadState built from
        // CursorMode.DEFAULT_MODE and 16, and every other kind gets a BasicExtractor.
        switch (kind) {
            case 25: return new StreamExtractor[] { new LoadState(CursorMode.DEFAULT_MODE, 16) };
            default: return new StreamExtractor[] { new BasicExtractor() };
        }
    }

    @Override
    public Object createComponent(ComponentSource container) {
        // Kinds 9, 10, 11 and 27 hand the container to registrar factories; all other kinds build
        // a PlatformInfo.
        switch (kind) {
            case 9: return TransportRegistrar.c(container);
            case 10: return TransportRegistrar.b(container);
            case 11: return TransportRegistrar.a(container);
            case 27: return FirebaseInstallationsRegistrar.a(container);
            default: {
                // Gathers the components registered under the PlatformComponent key.
                Set heartBeatComponents = container.getAll(ComponentKey.of(PlatformComponent.class));
                ChannelWrapper idManager = ChannelWrapper.instance;
                // Lazily creates the shared ChannelWrapper.instance on first use. The field is
                // read again inside the lock, so two threads that both saw null create only one
                // instance, and later calls that see it set skip the lock.
                if (idManager == null) {
                    synchronized (ChannelWrapper.class) {
                        idManager = ChannelWrapper.instance;
                        if (idManager == null) {
                            ChannelWrapper.instance = new ChannelWrapper(0);
                            idManager = ChannelWrapper.instance;
                        }
                    }
                }
                // Each call returns a new PlatformInfo, but all of them share the same
                // ChannelWrapper.
                return new PlatformInfo(heartBeatComponents, idManager);
            }
        }
    }

    @Override
    public float toFloat(float v) {
        return v;
    }

    @Override
    public Object apply(Object table) {
        // Kind 5 treats the argument as a CrashReport and returns its ReportJson encoding as UTF-8
        // bytes. Any other kind casts the argument to SQLiteDatabase and lists transport targets,
        // so passing the wrong type throws ClassCastException.
        switch (kind) {
            case 5:
                CrashReport content = (CrashReport) table;
                return ReportJson.ENCODER.encode(content).getBytes(Charset.forName("UTF-8"));
            default:
                return getAllTargets((SQLiteDatabase) table);
        }
    }

    private List getAllTargets(SQLiteDatabase db) {
        List targets;
        // The join keeps only contexts referenced by at least one event. DISTINCT removes the
        // repeats the join produces when a context has several events. The empty selection-args
        // array matches a query with no placeholders.
        Cursor query =
            db.rawQuery(
                "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                new String[]{});
        // The finally block closes the cursor even when building a target throws.
        try {
            targets = new ArrayList();
            while (query.moveToNext()) {
                TransportContextBuilder target =
                    ApkItem.newBuilder();
                // Column indexes follow the SELECT order: 1 is backend_name, 2 is priority and 3
                // is extras. Column 0, _id, is selected but never read.
                target.setBackendName(query.getString(1));
                // The stored integer priority is turned back into a priority through
                // PriorityMapping.fromInt.
                target.priority = PriorityMapping.fromInt(query.getInt(2));
                String extras = query.getString(3);
                // A NULL extras column stays null; otherwise the text is Base64-decoded with flag
                // 0, the default alphabet.
                target.extras = extras == null ? null : Base64.decode(extras, 0);
                targets.add(target.build());
            }
        } finally {
            query.close();
        }
        return targets;
    }

    @Override
    public void onError(Exception e) {
    }

    @Override
    public Object parseJson(JsonReader reader) throws IOException {
        // Kind 0 reads a rollout assignment, 1 a thread, 2 a binary image, and any other kind a
        // single frame. In each object branch, unknown names are skipped with skipValue, and a
        // repeated name overwrites the earlier value.
        return switch (this.kind) {
            case 0 -> {
                var builder = new RolloutAssignmentBuilder();
                reader.beginObject();
                while (reader.hasNext()) {
                    var name = reader.nextName();
                    switch (name) {
                        case "parameterKey":
                            var key = reader.nextString();
                            if (key == null) {
                                throw new NullPointerException( "Null parameterKey");
                            }
                            builder.parameterKey = key;
                            break;
                        case "templateVersion":
                            builder.templateVersion = reader.nextLong();
                            // Bit 1 of setFlags records that templateVersion was present, since a
                            // long left at 0 cannot show that on its own.
                            builder.setFlags |= 1;
                            break;
                        case "rolloutVariant":
                            // The nested rolloutVariant object must carry both ids, and the error
                            // names each missing one. For example, an object with only variantId
                            // fails with a message naming rolloutId.
                            reader.beginObject();
                            String rolloutId = null, variantId = null;
                            while (reader.hasNext()) {
                                var elem = reader.nextName();
                                switch (elem) {
                                    case "variantId":
                                        var value = reader.nextString();
                                        if (value == null) {
                                            throw new NullPointerException(
                                                    "Null variantId");
                                        }
                                        variantId = value;
                                        break;
                                    case "rolloutId":
                                        value = reader.nextString();
                                        if (value == null) {
                                            throw new NullPointerException(
                                                    "Null rolloutId");
                                        }
                                        rolloutId = value;
                                        break;
                                    default:
                                        reader.skipValue();
                                        break;
                                }
                            }
                            reader.endObject();
                            if (rolloutId == null || variantId == null) {
                                var sb = new StringBuilder();
                                if (rolloutId == null) {
                                    sb.append(" rolloutId");
                                }
                                if (variantId == null) {
                                    sb.append(" variantId");
                                }
                                throw new IllegalStateException(
                                        Strings.concat( "Missing required properties:", sb));
                            }
                            builder.rolloutVariant = new RolloutVariant(rolloutId, variantId);
                            break;
                        case "parameterValue":
                            var value = reader.nextString();
                            if (value == null) {
                                throw new NullPointerException( "Null parameterValue");
                            }
                            builder.parameterValue = value;
                            break;
                        default:
                            reader.skipValue();
                            break;
                    }
                }
                reader.endObject();
                // Unlike rolloutVariant, parameterKey, parameterValue and templateVersion are not
                // checked for presence in this branch before build is called.
                yield builder.build();
            }
            case 1 -> {
                reader.beginObject();
                String name = null;
                List frames = null;
                int importance = 0;
                // Bit 1 of s marks that importance was read, because 0 is a valid importance and
                // the int alone cannot show absence.
                byte s = 0;
                while (reader.hasNext()) {
                    var elem = reader.nextName();
                    switch (elem) {
                        case "name":
                            var value = reader.nextString();
                            if (value == null) {
                                throw new NullPointerException( "Null name");
                            }
                            name = value;
                            break;
                        case "importance":
                            importance = reader.nextInt();
                            s = (s |= 1);
                            break;
                        case "frames":
                            // Each array element is parsed with a new adapter of kind 3, which
                            // reaches the default branch below and reads one frame through
                            // ReportJson.parseFrame.
                            var l = ReportJson.parseArray(reader, new FactoryAdapter(3));
                            if (l == null) {
                                throw new NullPointerException( "Null frames");
                            }
                            frames = l;
                            break;
                        default:
                            reader.skipValue();
                            break;
                    }
                }
                reader.endObject();
                // All three fields are required. For example, an object with name and frames but
                // no importance leaves s at 0, so the message lists importance only.
                if (s != 1 || name == null || frames == null) {
                    var sb = new StringBuilder();
                    if (name == null) {
                        sb.append(" name");
                    }
                    if ((s & 1) == 0) {
                        sb.append(" importance");
                    }
                    if (frames == null) {
                        sb.append(" frames");
                    }
                    throw new IllegalStateException(
                            Strings.concat("Missing required properties:", sb));
                }
                yield new ReportThread(name, importance, frames);
            }
            case 2 -> {
                reader.beginObject();
                String name = null;
                long baseAddress = 0, size = 0;
                // In s, bit 1 marks baseAddress and bit 2 marks size. Both are required, so s must
                // equal 3, while uuid is optional and stays null when absent.
                byte s = 0;
                String uuid = null;
                while (reader.hasNext()) {
                    var elem = reader.nextName();
                    switch (elem) {
                        case "baseAddress":
                            baseAddress = reader.nextLong();
                            s = (s |= 1);
                            break;
                        case "size":
                            size = reader.nextLong();
                            s = (s |= 2);
                            break;
                        case "name":
                            var value = reader.nextString();
                            if (value == null) {
                                throw new NullPointerException( "Null name");
                            }
                            name = value;
                            break;
                        case "uuid":
                            var uuidEncoded = reader.nextString();
                            // uuid arrives Base64-encoded without line wrapping; it is decoded to
                            // bytes and then to text with CrashReport.CHARSET.
                            byte[] bytes = Base64.decode(uuidEncoded, Base64.NO_WRAP);
                            uuid = new String(bytes, CrashReport.CHARSET);
                            break;
                        default:
                            reader.skipValue();
                            break;
                    }
                }
                reader.endObject();
                // Example: an object with only name and size gives s = 2, so bit 1 is clear and
                // the message names baseAddress.
                if (s != 3 || name == null) {
                    var sb = new StringBuilder();
                    if ((s & 1) == 0) {
                        sb.append(" baseAddress");
                    }
                    if ((s & 2) == 0) {
                        sb.append(" size");
                    }
                    if (name == null) {
                        sb.append(" name");
                    }
                    throw new IllegalStateException(
                            Strings.concat("Missing required properties:", sb));
                }
                yield new BinaryImage(baseAddress, size, name, uuid);
            }
            // Every kind other than 0, 1 and 2 reads a frame, including the kind 3 used for frame
            // arrays.
            default -> ReportJson.parseFrame(reader);
        };
    }
}
