package dev.talbera.atvtoolsserver.models;

/** A push to the app: type is a MediaMessageType ordinal or a word ("clipboard", "deviceState", "server_restart"). */
public class Message {
    public Object type;
    public String message;

    public Message() {
    }

    public Message(Object type, String message) {
        this.type = type;
        this.message = message;
    }
}
