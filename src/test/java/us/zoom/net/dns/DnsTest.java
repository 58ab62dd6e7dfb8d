package us.zoom.net.dns;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.Function;

import us.zoom.internal.SDKApplication;

/** Name resolution (job 28) through the device's DNS servers, pointed at a responder on 127.0.0.1:53. */
@RunWith(RobolectricTestRunner.class)
public class DnsTest {
    /**
     * Flags for a successful response; tests OR a response code into its low four bits.
     */
    private static final int OK = 0x8180;
    /**
     * Filled by the test thread and drained by the responder thread, hence a concurrent queue.
     */
    private final ConcurrentLinkedQueue<Function<byte[], byte[]>> replies = new ConcurrentLinkedQueue<>();
    private DatagramSocket server;
    private Context context;

    @Before
    public void startResponder() throws Exception {
        // Bound to port 53 because the resolvers send to the DNS port of the device's servers.
        server = new DatagramSocket(new InetSocketAddress("127.0.0.1", 53));
        Thread thread = new Thread(() -> {
            byte[] buf = new byte[512];
            while (!server.isClosed()) {
                try {
                    DatagramPacket in = new DatagramPacket(buf, buf.length);
                    server.receive(in);
                    // Each query takes the next queued builder and is given a copy trimmed to the
                    // received length; with the queue empty, remove throws and the thread exits.
                    byte[] out = replies.remove().apply(Arrays.copyOf(buf, in.getLength()));
                    server.send(new DatagramPacket(out, out.length, in.getSocketAddress()));
                } catch (Exception e) {
                    return;
                }
            }
        });
        // A daemon thread, so a thread left blocked in receive cannot keep the JVM alive; closing
        // the socket in stopResponder makes receive throw and ends the loop.
        thread.setDaemon(true);
        thread.start();
        context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        LinkProperties properties = new LinkProperties();
        properties.addDnsServer(InetAddress.getByName("127.0.0.1"));
        shadowOf(cm).setLinkProperties(cm.getActiveNetwork(), properties);
    }

    @After
    public void stopResponder() {
        server.close();
    }

    /**
     * Builds the wire form of a name, each label after its length and a zero byte at the end, so
     * edge.video.test becomes 4 edge 5 video 4 test 0.
     */
    private static byte[] name(String name) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (String label : name.split("\\.")) {
            out.write(label.length());
            out.writeBytes(label.getBytes());
        }
        out.write(0);
        return out.toByteArray();
    }

    /** An answer whose owner is the question's name (compressed). */
    private static byte[] rr(int type, byte[] data) {
        // The pointer 0xC00C refers to offset 12, where the question name starts; then come the
        // type, class 1, a 60-second TTL, the data length and the data, 12 bytes plus the data.
        return ByteBuffer.allocate(12 + data.length).putShort((short) 0xC00C).putShort((short) type)
                .putShort((short) 1).putInt(60).putShort((short) data.length).put(data).array();
    }

    /** Answers a query with flags and records, claiming count answers (-1: as many as given). */
    private void reply(int flags, int count, byte[]... answers) {
        replies.add(query -> {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Copies the query's two id bytes so the reply matches the query.
            out.write(query, 0, 2);
            // Rest of the 12-byte header: flags, one question, the answer count, and four zero
            // bytes for the authority and additional counts.
            out.writeBytes(ByteBuffer.allocate(10).putShort((short) flags).putShort((short) 1)
                    .putShort((short) (count < 0 ? answers.length : count)).array());
            // Echoes the query's question section unchanged, which keeps offset 12 valid as the
            // target of the answers' name pointers.
            out.write(query, 12, query.length - 12);
            for (byte[] answer : answers) {
                out.writeBytes(answer);
            }
            return out.toByteArray();
        });
    }

    private List<String> query(String name, int type) {
        // values turns the records into domain=value strings and keeps a null result distinct from
        // an empty one.
        return values(AndroidDnsServer.query(context, name, type));
    }

    private static List<String> values(List<Record> records) {
        if (records == null) {
            return null;
        }
        List<String> values = new ArrayList<>();
        for (Record record : records) {
            values.add(record.getDomain() + "=" + record.getValue());
        }
        return values;
    }

    private static final byte[] A = rr(Record.TYPE_A, new byte[]{10, 1, 2, 3});
    private static final byte[] CNAME = rr(Record.TYPE_CNAME, name("edge.video.test"));

    @Test
    public void resolvesThroughDeviceServers() {
        // As the engine calls it, once the SDK has its application.
        SDKApplication.initializeForSDK(context);
        try {
            reply(OK, -1, CNAME, A);
            // The A lookup returns only the address, not the CNAME before it in the reply; the
            // CNAME lookup returns its target.
            assertArrayEquals(new String[]{"10.1.2.3"}, AndroidDnsQuery.query("a.video.test", Record.TYPE_A));
            reply(OK, -1, CNAME);
            assertArrayEquals(new String[]{"edge.video.test"}, AndroidDnsQuery.query("a.video.test", Record.TYPE_CNAME));
        } finally {
            // Cleaned in finally so the SDK application does not carry into other tests when an
            // assertion fails.
            SDKApplication.clean();
        }
    }

    @Test
    public void parsesRecordTypes() {
        // An IPv6 address with bytes 20 01 first and 01 last; the assertion shows it printed in
        // full, uncompressed form.
        byte[] v6 = new byte[16];
        v6[0] = 0x20;
        v6[1] = 0x01;
        v6[15] = 1;
        // MX data: preference 10, then a pointer to the question name as the exchange.
        byte[] mx = ByteBuffer.allocate(4).putShort((short) 10).putShort((short) 0xC00C).array();
        // SRV data: priority 1, weight 2, port 443, then a pointer as the target.
        byte[] srv = ByteBuffer.allocate(8).putShort((short) 1).putShort((short) 2).putShort((short) 443)
                .putShort((short) 0xC00C).array();
        // The TXT data holds two length-prefixed strings that come back joined as hi!; type 99 is
        // not one the parser knows, so its data comes back as hex.
        reply(OK, -1, rr(Record.TYPE_AAAA, v6), rr(Record.TYPE_MX, mx), rr(Record.TYPE_SRV, srv),
                rr(Record.TYPE_TXT, new byte[]{2, 'h', 'i', 1, '!'}), rr(99, new byte[]{(byte) 0xAB, 1}));
        // The trailing dot on the queried name does not appear in the records' domains.
        assertEquals(List.of("v.test=2001:0:0:0:0:0:0:1", "v.test=10 v.test", "v.test=1 2 443 v.test",
                "v.test=hi!", "v.test=ab01"), query("v.test.", Record.TYPE_ANY));
    }

    @Test
    public void errorsAndBadReplies() {
        // Response code 3 with no answers gives an empty list, while code 2 below gives null.
        reply(OK | 3, 0);
        assertEquals(List.of(), query("nowhere.test", Record.TYPE_A));
        reply(OK | 2, 0);
        assertNull(query("a.video.test", Record.TYPE_A));
        // a reply to another id is no answer, so the next server is asked; so after a server failure
        DnsResolver twoServers = new DnsUdpResolver(new String[]{"127.0.0.1", "127.0.0.1"});
        replies.add(query -> {
            // Flips the low bit of the id and marks the echoed query as a response, so the reply
            // comes back under a different id.
            query[1] ^= 1;
            query[2] = (byte) 0x81;
            return query;
        });
        reply(OK, -1, A);
        assertEquals(List.of("a.video.test=10.1.2.3"), values(twoServers.resolve("a.video.test", Record.TYPE_A)));
        // Second case: the first server answers with code 2, and the second server's answer is the
        // one returned.
        reply(OK | 2, 0);
        reply(OK, -1, A);
        assertEquals(List.of("a.video.test=10.1.2.3"), values(twoServers.resolve("a.video.test", Record.TYPE_A)));
        // a reply cut off at 2048 bytes keeps the records that arrived whole: (2048 - 30) / 16
        byte[][] many = new byte[130][];
        // Each A record is 16 bytes and the reply opens with 30 bytes, the 12-byte header plus the
        // 18-byte question for a.video.test; 130 records make 2110 bytes, more than 2048.
        Arrays.fill(many, A);
        reply(OK, -1, many);
        assertEquals(126, query("a.video.test", Record.TYPE_A).size());
    }
}
