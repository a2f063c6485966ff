/*
 * Holds download and upload speed as strings, set once by the constructor.
 */
package dev.talbera.atvtoolsserver.models;

public class SpeedRes {
    String download;
    String upload;

    public SpeedRes(String download, String upload) {
        this.download = download;
        this.upload = upload;
    }
}
