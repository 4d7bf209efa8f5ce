/*
 * Exercises four roles of ComponentHolder. It runs a transport-stream PCR seeker over packets
 * built in memory, a Room open helper choosing a migration path, an RTSP request sender counting
 * CSeq, and a map builder with a string splitter. Each test builds the role through a matching
 * constructor and checks its outputs; only the RTSP test reads the sender's stored request.
 */
package app.bridge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import androidx.work.impl.WorkDatabase_Impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** ComponentHolder roles that compute on their own: TS PCR seek, Room migration path, RTSP requests, map builder and splitter. */
@RunWith(RobolectricTestRunner.class)
public class ComponentHolderRolesTest {

    /** Three TS packets on pid 0x100 with PCRs at 1 s, 2 s and 3 s. */
    private static byte[] tsPackets() {
        // Three 188-byte packets, each carrying an adaptation field that holds only a PCR.
        byte[] data = new byte[3 * 188];
        for (int n = 0; n < 3; n++) {
            int p = n * 188;
            // The PCR base counts 90 kHz ticks, so packet n gets n+1 seconds: 90000, 180000 and
            // 270000.
            long pcr = 90000L * (n + 1);
            // A sync byte comes first, then the pid spread over bytes 1 and 2, where 0x01 and 0x00
            // give 0x100.
            data[p] = 0x47;
            data[p + 1] = 0x01;
            data[p + 2] = 0x00;
            // 0x20 marks the packet as adaptation field only; byte 4 sets that field's length to
            // 7, and 0x10 is the PCR flag.
            data[p + 3] = 0x20;
            data[p + 4] = 7;
            data[p + 5] = 0x10;
            // The 33-bit base is split over bytes 6 to 10, most significant first; its lowest bit
            // is the top bit of byte 10 and the extension stays zero.
            data[p + 6] = (byte) (pcr >> 25);
            data[p + 7] = (byte) (pcr >> 17);
            data[p + 8] = (byte) (pcr >> 9);
            data[p + 9] = (byte) (pcr >> 1);
            data[p + 10] = (byte) ((pcr & 1) << 7);
        }
        return data;
    }

    /**
     * Runs the seeker from position 0 with the given pid and first-sample time; the input object
     * serves each read by copying from data.
     */
    private static e4.i seek(int pid, long firstSampleUs, long targetUs) {
        byte[] data = tsPackets();
        ComponentHolder seeker = new ComponentHolder(pid, new app.dispatch.i0_2(firstSampleUs));
        return seeker.i(new e4.q() {
            public long getPosition() {
                return 0;
            }

            public long getLength() {
                return data.length;
            }

            public void b(int offset, int length, byte[] target) {
                System.arraycopy(data, offset, target, 0, length);
            }
        }, targetUs);
    }

    @Test
    public void tsSeekerFindsPcrAroundTarget() {
        // Timeline 0, 1 s, 2 s: 1.05 s lies within 100 ms after the second PCR.
        e4.i found = seek(0x100, 0, 1_050_000);
        // Kind 0 with position 188 points at the start of the second packet.
        assertEquals(0, found.a);
        assertEquals(188, found.c);
        // A target past the last PCR gives kind -2, that PCR's time of 2 s, and the position after
        // all three packets, 564.
        e4.i after = seek(0x100, 0, 5_000_000);
        assertEquals(-2, after.a);
        assertEquals(2_000_000, after.b);
        assertEquals(3 * 188, after.c);
        // With the first sample at 1 s the first PCR maps to 1 s, so a 0.5 s target lies before
        // it: kind -1 with time 1 s.
        e4.i before = seek(0x100, 1_000_000, 500_000);
        assertEquals(-1, before.a);
        assertEquals(1_000_000, before.b);
        // A pid carried by no packet yields the one shared no-result instance.
        assertSame(e4.i.d, seek(0x101, 0, 1_000_000));
    }

    @Test
    public void roomUpgradeTakesLongestStepsThenRequiresAPath() throws Exception {
        // create(null) opens a database in memory, with no file.
        SQLiteDatabase sqlite = SQLiteDatabase.create(null);
        z5.b_2 db = new z5.b_2(sqlite);
        n8.h_2.g(db);
        List<String> ran = new ArrayList<>();
        // Migrations are keyed by start version, and each holds a TreeMap keyed by end version:
        // from 1 there are steps to 2 and 3, and from 3 a step to 4.
        LinkedHashMap<Integer, TreeMap<Integer, u5.a_2>> migrations = new LinkedHashMap<>();
        TreeMap<Integer, u5.a_2> from1 = new TreeMap<>();
        from1.put(2, d -> ran.add("1-2"));
        from1.put(3, d -> ran.add("1-3"));
        migrations.put(1, from1);
        TreeMap<Integer, u5.a_2> from3 = new TreeMap<>();
        from3.put(4, d -> ran.add("3-4"));
        migrations.put(3, from3);
        t5.c_2 configuration = new t5.c_2(new n8.h_2(migrations), true, false, null);
        ComponentHolder helper = new ComponentHolder(configuration, new n8.h_2(new WorkDatabase_Impl()));
        // Going from 1 to 4 runs 1-3 then 3-4 and skips 1-2, so the path takes the furthest step
        // available from each version.
        helper.onUpgrade(db, 1, 4);
        assertEquals(Arrays.asList("1-3", "3-4"), ran);
        // After migrating, the identity hash is found in the master table row with id 42.
        try (Cursor cursor = db.A("SELECT identity_hash FROM room_master_table WHERE id = 42")) {
            assertTrue(cursor.moveToFirst());
            assertEquals("86254750241babac4b8d52996a675549", cursor.getString(0));
        }
        // No migration starts at 4, so an upgrade from 4 to 5 throws instead of leaving the schema
        // unchanged.
        IllegalStateException missing = assertThrows(IllegalStateException.class, () -> helper.onUpgrade(db, 4, 5));
        assertTrue(missing.getMessage().startsWith("A migration from 4 to 5 was required"));
        sqlite.close();
    }

    @Test
    public void rtspRequestsCarrySequenceAndResendCopiesHeaders() {
        List<List> sent = new ArrayList<>();
        // Each message the session sends arrives in sent as a list of its lines; errors are
        // ignored.
        s3.n_2 session = new s3.n_2("UA", sent::add, error -> { });
        ComponentHolder sender = new ComponentHolder(session);
        Uri uri = Uri.parse("rtsp://127.0.0.1/s");
        // Method code 4 builds an OPTIONS request, and storing it sends it with CSeq 0 and the
        // User-Agent ahead of the given header, followed by two empty lines.
        sender.storeRequest(sender.buildRequest(4, null, Collections.singletonMap("Accept", "application/sdp"), uri));
        assertEquals(Arrays.asList("OPTIONS rtsp://127.0.0.1/s RTSP/1.0", "CSeq: 0", "User-Agent: UA",
                "Accept: application/sdp", "", ""), sent.get(0));
        // Once the session has an id, buildHeaders sends the stored request again with CSeq 1,
        // placing the Session header before the request's own header.
        session.l = "sess";
        sender.buildHeaders();
        assertEquals(Arrays.asList("OPTIONS rtsp://127.0.0.1/s RTSP/1.0", "CSeq: 1", "User-Agent: UA", "Session: sess",
                "Accept: application/sdp", "", ""), sent.get(1));
        // A CSeq already pending is refused.
        s3.b0_2 again = (s3.b0_2) sender.value;
        assertThrows(IllegalStateException.class, () -> sender.storeRequest(again));
    }

    @Test
    public void mapBuilderKeepsLastValueOrThrowsAndSplitterKeepsEmptyParts() {
        // Built with the int constructor, the holder is used as a map builder.
        ComponentHolder builder = new ComponentHolder(1);
        builder.put("a", 1);
        builder.put("b", 2);
        builder.put("a", 3);
        // build(false) keeps the later value of a repeated key, so a maps to 3 and the map holds
        // two entries.
        Map built = builder.build(false);
        assertEquals(3, built.get("a"));
        assertEquals(2, built.size());
        // build(true) rejects the repeat and names both entries in put order.
        IllegalArgumentException duplicate = assertThrows(IllegalArgumentException.class, () -> builder.build(true));
        assertEquals("Multiple entries with same key: a=1 and a=3", duplicate.getMessage());

        // The strategy finds the next comma from start and resumes one past it, so two adjacent
        // commas produce an empty part.
        ComponentHolder splitter = new ComponentHolder(new u8.j_2() {
            public Object get() {
                return this;
            }

            public int a(CharSequence toSplit, int start) {
                return toSplit.toString().indexOf(',', start);
            }

            public int b(int separatorPosition) {
                return separatorPosition + 1;
            }
        });
        // a,,b splits into a, an empty string and b.
        assertArrayEquals(new Object[]{"a", "", "b"}, splitter.split("a,,b").toArray());
    }
}
