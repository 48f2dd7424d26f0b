package app.timesync

import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress

/**
 * An SNTP client (RFC 4330) for the time server set in [server] and [port]. It gives
 * ((t1 - t0) + (t2 - t3)) / 2, with t0/t3 the device's send/receive times and t1/t2 the server's.
 */
class SntpClient : NtpClient {

    override fun requestTimeOffset(): Long {
        DatagramSocket().use { socket ->
            socket.soTimeout = TIMEOUT_MS
            val buffer = ByteArray(48)
            // LI 0, version 3, mode 3 (client)
            buffer[0] = 0x1b
            val t0 = System.currentTimeMillis()
            writeTimestamp(buffer, 40, t0)
            socket.send(DatagramPacket(buffer, buffer.size, InetAddress.getByName(server), port))
            val response = DatagramPacket(ByteArray(48), 48)
            socket.receive(response)
            val t3 = System.currentTimeMillis()
            val data = response.data
            val mode = data[0].toInt() and 0x7
            if (mode != 4 && mode != 5) throw IllegalStateException("unexpected mode $mode")
            if (data[1].toInt() == 0) throw IllegalStateException("kiss of death")
            val t1 = readTimestamp(data, 32)
            val t2 = readTimestamp(data, 40)
            return ((t1 - t0) + (t2 - t3)) / 2
        }
    }

    private fun readTimestamp(data: ByteArray, offset: Int): Long {
        var seconds = 0L
        var fraction = 0L
        for (i in 0 until 4) {
            seconds = (seconds shl 8) or (data[offset + i].toLong() and 0xff)
            fraction = (fraction shl 8) or (data[offset + 4 + i].toLong() and 0xff)
        }
        return (seconds - NTP_EPOCH_OFFSET) * 1000 + fraction * 1000 / 0x100000000L
    }

    private fun writeTimestamp(data: ByteArray, offset: Int, time: Long) {
        val seconds = time / 1000 + NTP_EPOCH_OFFSET
        val fraction = time % 1000 * 0x100000000L / 1000
        for (i in 0 until 4) {
            data[offset + i] = (seconds shr (24 - 8 * i)).toByte()
            data[offset + 4 + i] = (fraction shr (24 - 8 * i)).toByte()
        }
    }

    companion object {
        // Seconds from 1900 (NTP) to 1970 (Unix).
        const val NTP_EPOCH_OFFSET = 2208988800L
        const val TIMEOUT_MS = 5000
        // The time server; a run or test on this machine points these at its stand-in.
        @Volatile
        var server = "time.deeplink.example"
        @Volatile
        var port = 123
    }
}
