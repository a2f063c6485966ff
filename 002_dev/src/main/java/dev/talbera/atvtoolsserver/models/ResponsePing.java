/*
 * Ping reply whose toString builds a JSON object from its fields and returns that object's text.
 */
package dev.talbera.atvtoolsserver.models;

import org.json.JSONException;
import org.json.JSONObject;

public final class ResponsePing {
    public String msg;
    public int code;
    public int version;
    public String deviceName;

    public String externalStoragePath;
    public String ethMac;
    public String wifiMac;

    @Override
    public String toString() {
        JSONObject object = new JSONObject();
        try {
            object.put("code", this.code);
            // The JSON key is message, not msg.
            object.put("message", this.msg);
            object.put("version", this.version);
            // String fields left null are absent from the output, since JSONObject.put with a null
            // value removes the key.
            object.put("deviceName", this.deviceName);
            object.put("externalStoragePath", this.externalStoragePath);
            object.put("wifiMac", this.wifiMac);
            object.put("ethMac", this.ethMac);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }
}
