/*
 * Decodes a reply datagram entirely in the constructor: after checking its length, id and QR bit,
 * it skips the echoed questions and turns each answer into a Record holding the owner name, type
 * and a text form of the data. readRecord, readName and readShort walk byte offsets in the shared
 * data array, each taking or returning a position. A read past the buffer's end shows up as an
 * IndexOutOfBoundsException, which the constructor turns into the truncated flag while keeping
 * answers already parsed; malformed content throws IOException instead.
 */
package us.zoom.net.dns;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * A parsed DNS reply (RFC 1035) to a {@link DnsRequest}: header flags, response code and the
 * answer section as {@link Record}s.
 */
public class DnsResponse {
    public static final int RCODE_NOERROR = 0;
    public static final int RCODE_NXDOMAIN = 3;

    private static final int FLAG_QR = 0x8000;
    private static final int FLAG_TC = 0x0200;

    private final byte[] data;
    private final int flags;
    private final List<Record> answers = new ArrayList<>();
    private boolean truncated;

    /**
     * @param request the query this is the reply to; a reply with another id is refused
     * @param data    the datagram, possibly followed by unused zero bytes or cut short
     * @throws IOException if data is no reply to request or is malformed
     */
    public DnsResponse(@NonNull DnsRequest request, @NonNull byte[] data) throws IOException {
        this.data = data;
        if (data.length < 12) {
            throw new IOException("DNS reply too short: " + data.length);
        }
        int id = readShort(0);
        // Masked because short is signed: a request id of (short) -1 is compared as 65535, the
        // value readShort gives.
        if (id != (request.getId() & 0xFFFF)) {
            throw new IOException("DNS reply id " + id + " does not match request id " + (request.getId() & 0xFFFF));
        }
        flags = readShort(2);
        if ((flags & FLAG_QR) == 0) {
            throw new IOException("DNS message is not a reply");
        }
        truncated = (flags & FLAG_TC) != 0;
        int qdCount = readShort(4);
        int anCount = readShort(6);
        int pos = 12;
        try {
            for (int i = 0; i < qdCount; i++) {
                // A question is a name plus 4 bytes of type and class, skipped unread.
                pos = readName(pos, new StringBuilder()) + 4;
            }
            for (int i = 0; i < anCount; i++) {
                pos = readRecord(pos);
            }
        } catch (IndexOutOfBoundsException e) {
            // A reply cut off at the buffer's end keeps the records that arrived whole.
            truncated = true;
        }
    }

    public int getRcode() {
        // Low four bits of the flags; flags 0x8183 give 3, NXDOMAIN.
        return flags & 0x0F;
    }

    public boolean isTruncated() {
        return truncated;
    }

    @NonNull
    public List<Record> getAnswers() {
        return answers;
    }

    private int readRecord(int pos) throws IOException {
        StringBuilder owner = new StringBuilder();
        pos = readName(pos, owner);
        int type = readShort(pos);
        // After the owner name come type, class, TTL and the data length at +8, so the data starts
        // at +10; class and TTL are not read.
        int length = readShort(pos + 8);
        int start = pos + 10;
        int end = start + length;
        // Thrown here so data running past the buffer counts as truncation, like other overruns.
        if (end > data.length) {
            throw new IndexOutOfBoundsException("record ends at " + end);
        }
        String value;
        switch (type) {
            case Record.TYPE_A:
            case Record.TYPE_AAAA:
                byte[] address = new byte[length];
                System.arraycopy(data, start, address, 0, length);
                // getByAddress accepts 4 or 16 bytes; any other length throws
                // UnknownHostException, an IOException that fails the whole reply.
                value = InetAddress.getByAddress(address).getHostAddress();
                break;
            case Record.TYPE_NS:
            case Record.TYPE_MD:
            case Record.TYPE_MF:
            case Record.TYPE_CNAME:
            case Record.TYPE_MB:
            case Record.TYPE_MG:
            case Record.TYPE_MR:
            case Record.TYPE_PTR:
            case Record.TYPE_DNAME:
                value = name(start);
                break;
            case Record.TYPE_MX:
                // Preference, then exchange name, e.g. "10 mail.example.com".
                value = readShort(start) + " " + name(start + 2);
                break;
            case Record.TYPE_SRV:
                value = readShort(start) + " " + readShort(start + 2) + " " + readShort(start + 4)
                        + " " + name(start + 6);
                break;
            case Record.TYPE_SOA:
                StringBuilder soa = new StringBuilder();
                int p = readName(start, soa);
                p = readName(p, soa.append(' '));
                for (int i = 0; i < 5; i++, p += 4) {
                    // Five 32-bit numbers, each built from two shorts in a long so a set top bit
                    // stays positive: 0xFFFFFFFF prints 4294967295.
                    soa.append(' ').append(((long) readShort(p) << 16) | readShort(p + 2));
                }
                value = soa.toString();
                break;
            case Record.TYPE_TXT:
            case Record.TYPE_HINFO:
                StringBuilder text = new StringBuilder();
                // Each character string is a length byte and that many bytes; TXT parts are joined
                // as is, HINFO parts with a space.
                for (int p2 = start; p2 < end; p2 += 1 + (data[p2] & 0xFF)) {
                    if (p2 > start && type == Record.TYPE_HINFO) {
                        text.append(' ');
                    }
                    if (p2 + 1 + (data[p2] & 0xFF) > end) {
                        throw new IOException("DNS character string overruns its record");
                    }
                    text.append(new String(data, p2 + 1, data[p2] & 0xFF, StandardCharsets.UTF_8));
                }
                value = text.toString();
                break;
            default:
                StringBuilder hex = new StringBuilder();
                for (int i = start; i < end; i++) {
                    hex.append(String.format("%02x", data[i] & 0xFF));
                }
                value = hex.toString();
                break;
        }
        answers.add(new Record(owner.toString(), type, value));
        // The next record starts at end, taken from the data length, whatever the type decoding
        // read.
        return end;
    }

    private String name(int pos) throws IOException {
        StringBuilder name = new StringBuilder();
        readName(pos, name);
        return name.toString();
    }

    /** Appends a possibly compressed name to name; returns the position after it. */
    private int readName(int pos, StringBuilder name) throws IOException {
        // next is the offset after the first pointer; once set, the caller resumes there rather
        // than after the pointed-to labels.
        int next = -1;
        int jumps = 0;
        int start = name.length();
        while (true) {
            // Reading beyond data throws ArrayIndexOutOfBoundsException, a subclass the
            // constructor's catch treats as truncation.
            int length = data[pos] & 0xFF;
            if (length == 0) {
                return next < 0 ? pos + 1 : next;
            }
            // Top bits 11 mark a two-byte pointer whose low 14 bits are an offset: C0 0C jumps to
            // 12, the first question's name.
            if ((length & 0xC0) == 0xC0) {
                // The 64-jump cap ends pointer cycles that would otherwise loop forever.
                if (++jumps > 64) {
                    throw new IOException("DNS name compression loop");
                }
                if (next < 0) {
                    next = pos + 2;
                }
                pos = ((length & 0x3F) << 8) | (data[pos + 1] & 0xFF);
                continue;
            }
            // Compared with start, not zero, because the SOA case appends two names to one
            // builder.
            if (name.length() > start) {
                name.append('.');
            }
            if (pos + 1 + length > data.length) {
                throw new IndexOutOfBoundsException("name runs past " + data.length);
            }
            name.append(new String(data, pos + 1, length, StandardCharsets.US_ASCII));
            pos += 1 + length;
        }
    }

    private int readShort(int pos) {
        return ((data[pos] & 0xFF) << 8) | (data[pos + 1] & 0xFF);
    }
}
