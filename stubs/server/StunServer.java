/* Plain stand-in for a public STUN server (RFC 5389), which the app can't reach here: it listens on 127.0.0.1 only. */
package server;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Answers each Binding Request with a Binding Success Response that carries, as
 * XOR-MAPPED-ADDRESS, the address and port the request came from. Other datagrams are dropped.
 */
public final class StunServer {
    private static final int MAGIC_COOKIE = 0x2112A442;
    private final DatagramSocket socket;

    public StunServer() throws IOException {
        socket = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread(this::serve, "StunServer");
        thread.setDaemon(true);
        thread.start();
    }

    private void serve() {
        while (!socket.isClosed()) {
            try {
                DatagramPacket request = new DatagramPacket(new byte[1024], 1024);
                socket.receive(request);
                byte[] data = request.getData();
                boolean binding = request.getLength() >= 20 && data[0] == 0 && data[1] == 1
                        && readInt(data, 4) == MAGIC_COOKIE;
                if (!binding) continue;
                byte[] address = request.getAddress().getAddress();
                byte[] reply = new byte[20 + 8 + address.length];
                reply[0] = 0x01; // Binding Success Response
                reply[1] = 0x01;
                reply[3] = (byte) (8 + address.length);
                System.arraycopy(data, 4, reply, 4, 16); // magic cookie and transaction id
                reply[21] = 0x20; // XOR-MAPPED-ADDRESS
                reply[23] = (byte) (4 + address.length);
                reply[25] = (byte) (address.length == 4 ? 1 : 2);
                int port = request.getPort() ^ (MAGIC_COOKIE >>> 16);
                reply[26] = (byte) (port >> 8);
                reply[27] = (byte) port;
                for (int i = 0; i < address.length; i++) {
                    reply[28 + i] = (byte) (address[i] ^ reply[4 + i]);
                }
                socket.send(new DatagramPacket(reply, reply.length, request.getAddress(), request.getPort()));
            } catch (IOException e) {
                // closed, or a bad packet: go on until closed
            }
        }
    }

    private static int readInt(byte[] data, int offset) {
        return (data[offset] & 0xff) << 24 | (data[offset + 1] & 0xff) << 16
                | (data[offset + 2] & 0xff) << 8 | (data[offset + 3] & 0xff);
    }

    public int port() {
        return socket.getLocalPort();
    }

    public void stop() {
        socket.close();
    }
}
