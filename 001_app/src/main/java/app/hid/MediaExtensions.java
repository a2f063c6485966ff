/*
 * Static lists of file name extensions, grouped as audio, image, video, archive and text. Each
 * entry is lower case and keeps its leading dot. The lists come from Arrays.asList, so they are
 * fixed-size: add and remove throw UnsupportedOperationException, and set changes the one shared
 * list for every user.
 */
package app.hid;

import java.util.List;

import java.util.Arrays;

/**
 * Declared abstract with only static members, so it cannot be instantiated directly.
 */
public abstract class MediaExtensions {
    public final static List<String> audioExtensions = Arrays.asList(
            new String[]{".mp3", ".mp2", ".mpga", ".m4a", ".m4p", ".wav", ".ogg", ".mid", ".midi", ".amr", ".aac", ".m3u", ".ram", ".ra", ".aif", ".aiff", ".mmf", ".flac", ".amr", ".ac3", ".ape", ".cda", ".au"}
    );

    public final static List<String> imageExtensions = Arrays.asList(
            new String[]{".png", ".gif", ".jpeg", ".bmp", ".tiff", ".tif", ".icon", ".jpg"}
    );

    public final static List<String> videoExtensions = Arrays.asList(
            new String[]{".mpeg", ".mpg", ".mpe", ".mov", ".qt", ".mp4", ".3gp", ".3gpp", ".m4u", ".mxu", ".flv", ".wmx", ".avi", ".hlv", ".m3u8", ".mkv", ".rm", ".rmvb", ".ts", ".dbmv", ".f4v", ".ogm", ".dat", ".divx", ".asf", ".mov", ".vob", ".h264", ".mp4v", ".m2ts", ".evo", ".tp", ".m2ts"}
    );


    public final static List<String> archiveExtensions = Arrays.asList(
            new String[]{".ab", ".7z", ".rar", ".zip"}
    );

    public final static List<String> textExtensions = Arrays.asList(
            new String[]{".txt", ".log"}
    );

}
