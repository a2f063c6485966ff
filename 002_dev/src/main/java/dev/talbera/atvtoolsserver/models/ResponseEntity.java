/*
 * Pairs a protocol request with its response and tags the pair with an int type taken from the
 * TYPE_ constants. These number each kind of operation from 1 to 21.
 */
package dev.talbera.atvtoolsserver.models;

import dev.talbera.atvtoolsserver.protocol.Request;
import dev.talbera.atvtoolsserver.protocol.Response;

public final class ResponseEntity {
    /**
     * The codes run from 1 to 21 with no gaps. New codes must stay unique, since type is a plain
     * int and nothing here checks it against this list.
     */
    public static final int TYPE_KEYEVENT = 1;
    public static final int TYPE_TAP_SCREEN = 2;
    public static final int TYPE_APPS = 3;
    public static final int TYPE_ICON = 4;
    public static final int TYPE_TEXT = 5;
    public static final int TYPE_APP = 6;
    public static final int TYPE_SCREENSHOT = 7;
    public static final int TYPE_FILE_MANAGER = 8;
    public static final int TYPE_FILE_OPEN = 9;
    public static final int TYPE_PERMISSIONS = 10;
    public static final int TYPE_APP_OPS = 11;
    public static final int TYPE_NETWORK_SPEED = 12;
    public static final int TYPE_CHANNEL_PROGRAM_POSTER = 13;
    public static final int TYPE_SEND_INTENT = 14;
    public static final int TYPE_RUNNING_APPS = 15;
    public static final int TYPE_GET_TEXT = 16;
    public static final int TYPE_SHELL = 17;

    public static final int TYPE_AUTOSTART = 18;
    public static final int TYPE_HID = 19;
    public static final int TYPE_DREAM = 20;

    public static final int TYPE_ARTWORK = 21;

    /**
     * request and response are public and also have getters and setters, so both ways reach the
     * same fields.
     */
    public Request request;
    public Response response;


    /**
     * No constructor sets type, so it starts at 0, which matches no TYPE_ constant until setType
     * is called.
     */
    private int type;

    public Request getRequest() {
        return request;
    }

    public Response getResponse() {
        return response;
    }

    public void setRequest(Request request) {
        this.request = request;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
