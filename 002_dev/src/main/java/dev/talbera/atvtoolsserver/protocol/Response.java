package dev.talbera.atvtoolsserver.protocol;

/** The HTTP API's answer, the app's ResponseModel{code,message,data}; data is a JSON string. */
public final class Response {
    public final int code;
    public final String message;
    public final String data;

    public Response(int code, String message, String data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }
}
