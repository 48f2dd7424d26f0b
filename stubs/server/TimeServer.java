/* Plain stand-in for a network time server (SNTP, RFC 4330), which the app can't reach here: it listens on 127.0.0.1 only. */
package server;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/** Answers each SNTP request with this machine's clock shifted by offsetMs. */
public final class TimeServer {
    private static final long NTP_EPOCH_OFFSET = 2208988800L;
    public volatile long offsetMs;
    private final DatagramSocket socket;

    public TimeServer(long offsetMs) throws IOException {
        this.offsetMs = offsetMs;
        socket = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread(this::serve, "TimeServer");
        thread.setDaemon(true);
        thread.start();
    }

    private void serve() {
        while (!socket.isClosed()) {
            try {
                DatagramPacket request = new DatagramPacket(new byte[48], 48);
                socket.receive(request);
                long received = System.currentTimeMillis() + offsetMs;
                byte[] reply = new byte[48];
                reply[0] = 0x1c; // LI 0, version 3, mode 4 (server)
                reply[1] = 1; // stratum 1
                // originate = the client's transmit time
                System.arraycopy(request.getData(), 40, reply, 24, 8);
                writeTimestamp(reply, 32, received);
                writeTimestamp(reply, 40, System.currentTimeMillis() + offsetMs);
                socket.send(new DatagramPacket(reply, 48, request.getAddress(), request.getPort()));
            } catch (IOException e) {
                // closed, or a bad packet: go on until closed
            }
        }
    }

    private static void writeTimestamp(byte[] data, int offset, long time) {
        long seconds = time / 1000 + NTP_EPOCH_OFFSET;
        long fraction = time % 1000 * 0x100000000L / 1000;
        for (int i = 0; i < 4; i++) {
            data[offset + i] = (byte) (seconds >> (24 - 8 * i));
            data[offset + 4 + i] = (byte) (fraction >> (24 - 8 * i));
        }
    }

    public int port() {
        return socket.getLocalPort();
    }

    public void stop() {
        socket.close();
    }
}
