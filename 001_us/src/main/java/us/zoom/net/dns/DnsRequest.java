/*
 * Encodes a DNS query for one name and record type into the bytes sent to a server; DnsResponse
 * later checks the reply's id against getId. getUDP writes the 12-byte header, then the name as
 * length-prefixed labels closed by a zero byte, then type and class.
 */
package us.zoom.net.dns;

import androidx.annotation.NonNull;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * One DNS query (RFC 1035): a header asking for recursion and a single question of class IN.
 */
public class DnsRequest {
    static final int FLAG_RD = 0x0100;
    static final int CLASS_IN = 1;

    private final short id;
    @NonNull
    private final String domain;
    private final int type;

    public DnsRequest(short id, @NonNull String domain, int type) {
        this.id = id;
        this.domain = domain;
        this.type = type;
    }

    public short getId() {
        return id;
    }

    @NonNull
    public String getDomain() {
        return domain;
    }

    public int getType() {
        return type;
    }

    /** The query in wire format, as sent in a UDP datagram. */
    @NonNull
    public byte[] getUDP() {
        ByteArrayOutputStream out = new ByteArrayOutputStream(512);
        writeShort(out, id);
        writeShort(out, FLAG_RD);
        writeShort(out, 1); // QDCOUNT
        writeShort(out, 0); // ANCOUNT
        writeShort(out, 0); // NSCOUNT
        writeShort(out, 0); // ARCOUNT
        for (String label : domain.split("\\.")) {
            if (label.isEmpty()) {
                continue;
            }
            byte[] bytes = label.getBytes(StandardCharsets.US_ASCII);
            out.write(bytes.length);
            out.write(bytes, 0, bytes.length);
        }
        out.write(0);
        writeShort(out, type);
        writeShort(out, CLASS_IN);
        return out.toByteArray();
    }

    private static void writeShort(ByteArrayOutputStream out, int value) {
        // Big-endian: 0x0100 writes 01 00, and a short id of -1 writes FF FF because the higher
        // bits are masked off.
        out.write((value >> 8) & 0xFF);
        out.write(value & 0xFF);
    }
}
