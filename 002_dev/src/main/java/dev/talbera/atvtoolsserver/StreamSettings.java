package dev.talbera.atvtoolsserver;

import log.Logger;

/** Command 9: mirroring settings (videobitrate=..&maxsize=..&..), 9stop (ends the audio stream), 9recordkeepon=1/0. */
public final class StreamSettings {
    public static volatile StreamSettings current = new StreamSettings();

    public int videoBitrate = 8_000_000, maxSize = 1920, maxFps = 60, audioBitrate = 128_000;
    public String videoCodec = "h264", audioCodec = "raw", audioSource = "output";
    public boolean audioDup, keepScreenOn, clipboardAutosync, recordKeepOn;
    private volatile boolean audioStopped;

    public boolean stopped(boolean video) {
        return !video && audioStopped;
    }

    public static void apply(String value) {
        if (value.equals("stop")) {
            current.audioStopped = true;
            Logger.log("audio stream stopped", null);
            return;
        }
        final StreamSettings s = new StreamSettings();
        final StreamSettings old = current;
        s.recordKeepOn = old.recordKeepOn;
        for (String pair : value.split("&")) {
            final int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            final String k = pair.substring(0, eq), v = pair.substring(eq + 1);
            try {
                switch (k) {
                    case "videobitrate": s.videoBitrate = Integer.parseInt(v); break;
                    case "maxsize": s.maxSize = Integer.parseInt(v); break;
                    case "maxfps": s.maxFps = Integer.parseInt(v); break;
                    case "videocodec": s.videoCodec = v; break;
                    case "audiobitrate": s.audioBitrate = Integer.parseInt(v); break;
                    case "audiocodec": s.audioCodec = v; break;
                    case "audiosource": s.audioSource = v; break;
                    case "audiodup": s.audioDup = v.equals("1"); break;
                    case "keepscreenon": s.keepScreenOn = v.equals("1"); break;
                    case "clipboardautosync": s.clipboardAutosync = v.equals("1"); break;
                    case "recordkeepon": old.recordKeepOn = v.equals("1"); s.recordKeepOn = old.recordKeepOn; break;
                    default: break;
                }
            } catch (NumberFormatException e) {
                Logger.log("bad stream setting " + pair, null);
            }
        }
        if (value.startsWith("recordkeepon=")) {
            Logger.log("recording keep-on " + old.recordKeepOn, null);
            return;
        }
        // the old audio stream ends; the next connection takes these settings
        old.audioStopped = true;
        current = s;
        Logger.log("stream settings: video " + s.videoCodec + " " + s.videoBitrate + " max " + s.maxSize + "@" + s.maxFps
                + ", audio " + s.audioCodec + " " + s.audioSource, null);
    }
}
