package app.timesync

/** A time source: how far the device clock is behind the server's, in milliseconds. */
interface NtpClient {
    fun requestTimeOffset(): Long
}
