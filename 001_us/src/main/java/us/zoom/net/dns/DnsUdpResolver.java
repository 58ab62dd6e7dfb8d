/*
 * Sends one DNS query over UDP to a single server and parses the reply. request builds a
 * DnsRequest with a random 16-bit id, serializes it, sends it to port 53, waits up to timeout
 * seconds for one datagram of at most 2048 bytes, and passes the request with the raw reply to
 * DnsResponse; any lookup or socket error is logged and yields null.
 */
package us.zoom.net.dns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.security.SecureRandom;
import java.util.List;

import us.zoom.video_sdk.LogUtil;

/**
 * An implementation of individual DNS request sending and parsing through UDP
 */
public class DnsUdpResolver extends DnsResolver {
    private static final String TAG = "DnsUdpResolver";

    private static final SecureRandom RANDOM = new SecureRandom();

    private final int UDP_PORT = 53;

    /**
     * Constructor.
     *
     * @param address Address of the remote server you wish to communicate with
     */
    public DnsUdpResolver(@NonNull String address) {
        this(new String[]{address});
    }

    /**
     * Constructor.
     *
     * @param addresses Addresses of the remote servers you wish to communicate with
     */
    public DnsUdpResolver(String[] addresses) {
        super(addresses);
    }

    DnsUdpResolver(List<String> addresses) {
        super(addresses);
    }

    @Nullable
    @Override
    protected DnsResponse request(@NonNull String ip, @NonNull String domain, int type) {
        // nextInt(0x10000) gives 0 to 65535; the cast keeps the low 16 bits, so 40000 becomes
        // -25536 with the same bit pattern.
        short randomId = (short) RANDOM.nextInt(0x10000);
        DnsRequest requestData = new DnsRequest(randomId, domain, type);
        byte[] requestBuffer = requestData.getUDP();

        try {
            InetAddress address = InetAddress.getByName(ip);
            try (DatagramSocket socket = new DatagramSocket()) {
                DatagramPacket sendDatagram = new DatagramPacket(requestBuffer,
                        requestBuffer.length, address, UDP_PORT);
                // setSoTimeout takes milliseconds, so timeout counts seconds; a timeout of 0 makes
                // receive block with no limit.
                socket.setSoTimeout(timeout * 1000);
                socket.send(sendDatagram);

                // A reply longer than 2048 bytes is cut to fit, and getData returns the whole
                // 2048-byte array whatever the received length.
                DatagramPacket receiveDatagram = new DatagramPacket(new byte[2048], 2048);
                socket.receive(receiveDatagram);
                return new DnsResponse(requestData, receiveDatagram.getData());
            }
        } catch (UnknownHostException e) {
            LogUtil.error(TAG, e, "");
        } catch (SocketException e) {
            LogUtil.error(TAG, e, "");
        } catch (IOException e) {
            LogUtil.error(TAG, e, "");
        }
        return null;
    }
}
