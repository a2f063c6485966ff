package dev.talbera.atvtoolsserver;

import app.network.HttpGetRequest;
import log.Logger;

/** Mode 0: writes a push line to the Service's client. Mode 1: an HTTP GET (to the server's API). */
public final class RequestTask implements Runnable {
    public final Service service;
    public final String text;
    public final int mode;

    public RequestTask(Service service, String text, int mode) {
        this.service = service;
        this.text = text;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 1) {
            new HttpGetRequest(text).run();
            return;
        }
        try {
            synchronized (service) {
                if (service.writer == null) return;
                service.writer.write(text);
                service.writer.newLine();
                service.writer.flush();
            }
        } catch (Exception e) {
            Logger.log("push to service client failed: " + e.getMessage(), null);
        }
    }
}
