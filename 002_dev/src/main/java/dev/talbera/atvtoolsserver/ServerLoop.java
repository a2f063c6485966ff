package dev.talbera.atvtoolsserver;

import log.Logger;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/** The Service's command port (mode 3): one client at a time, one command a line, replies as lines. */
public final class ServerLoop implements Runnable {
    public final int mode;
    public final Service service;

    public ServerLoop(int mode, Service service) {
        this.mode = mode;
        this.service = service;
    }

    @Override
    public void run() {
        try {
            service.serverSocket = new ServerSocket(service.port, 4, InetAddress.getLoopbackAddress());
            Logger.log("service command port " + service.serverSocket.getLocalSocketAddress(), null);
            while (service.running) {
                final Socket client = service.serverSocket.accept();
                service.clientSocket = client;
                service.writer = new BufferedWriter(new OutputStreamWriter(client.getOutputStream(), StandardCharsets.UTF_8));
                try (BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8))) {
                    String line;
                    while ((line = in.readLine()) != null) {
                        Logger.log("service command: " + line, null);
                        final String reply = Service.handleCommand(service, line);
                        if (reply != null) {
                            synchronized (service) {
                                service.writer.write(reply);
                                service.writer.newLine();
                                service.writer.flush();
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger.log("service client ended: " + e.getMessage(), null);
                }
            }
        } catch (Exception e) {
            if (service.running) Logger.log("service command port failed", e);
        }
    }
}
