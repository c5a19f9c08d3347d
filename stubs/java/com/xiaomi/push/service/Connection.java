// Stand-in for the push SDK's connection to its server (not served): a TCP socket to "host:port" that carries one
// packet a line, "<to>\t<body>".
package com.xiaomi.push.service;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;

import apollo.uc.ui.Packet;
import common.Logger;
import common.PushException;

class Connection {
    private final Socket socket = new Socket();
    private final Writer out;
    int closeReason = -1;

    Connection(String address) throws IOException {
        if (address == null) {
            throw new IOException("no push server set");
        }
        int colon = address.lastIndexOf(':');
        socket.connect(new InetSocketAddress(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1))), 3000);
        out = new OutputStreamWriter(socket.getOutputStream(), "UTF-8");
    }

    synchronized void send(Packet packet) throws PushException {
        try {
            out.write(packet.to + "\t" + packet.body + "\n");
            out.flush();
        } catch (IOException e) {
            throw new PushException(e.getMessage());
        }
    }

    // Closes for the given reason.
    void O00000Oo(int reason, Exception e) {
        closeReason = reason;
        Logger.debug("disconnect, reason " + reason + (e == null ? "" : ": " + e.getMessage()));
        O0000OOo();
    }

    void O0000OOo() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    boolean isClosed() {
        return socket.isClosed();
    }
}
