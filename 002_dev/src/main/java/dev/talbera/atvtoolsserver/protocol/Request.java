package dev.talbera.atvtoolsserver.protocol;

import java.util.Map;

/** One HTTP API call: its path and query parameters. */
public final class Request {
    public final String path;
    public final Map<String, String> params;

    public Request(String path, Map<String, String> params) {
        this.path = path;
        this.params = params;
    }

    public String get(String key) {
        return params.get(key);
    }

    public int getInt(String key, int fallback) {
        try {
            return Integer.parseInt(params.get(key));
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
