package app.config;

import android.os.Build;

import java.io.File;

public abstract class BufferSizes {

    public static final int CHUNK_SIZE = 512;

    static {
        new File("/data/local/tmp");
    }
    public static final int WRITER_BUFFER_SIZE = 8192;
    public static final int SOCKET_BUFFER_SIZE = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? 64 * 1024 * 1024 * 2 : 64;
}
