/*
 * Hand-built server envelopes go through GsonResolver.resolverNetObject with a deserializer bound
 * to one class, and the tests check which list entries come back as typed objects and which come
 * back as null. The second test also parses one party with a plain Gson, so it can compare that
 * party with a deserialized one for equality and hash.
 */
package privanor.Bean.deserializer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import java.util.ArrayList;

import privanor.Bean.party.Party;
import privanor.Bean.party.PartyStudent;
import privanor.Bean.party.ReadpartyStudent;
import privanor.Util.data.GsonResolver;

/** The party lists as TaskNetConnect parses them: each entry becomes its kind, unsupported types null. */
public class PartyDeserializerTest {

    /**
     * Builds one party object whose subject is "s" plus the id and whose kind is the ident; for
     * example, party(1, "read") has id 1, subject "s1" and ident "read".
     */
    private static String party(int id, String ident) {
        return "{\"id\":" + id + ",\"subject\":\"s" + id + "\",\"isOpen\":1,\"partyType\":{\"ident\":\"" + ident + "\"}}";
    }

    /**
     * Puts the array under result.data with a numeric state of 200; the tests only depend on the
     * data array being read.
     */
    private static String envelope(String data) {
        return "{\"state\":200,\"result\":{\"data\":" + data + "}}";
    }

    @Test
    public void studentsBecomeTheirKindAndUnsupportedOnesNull() {
        // Four entries: a "read" entry with its counts, a "dub" entry, a "quiz" entry, and an
        // entry with no party at all.
        String json = envelope("[{\"isJoin\":1,\"dakanum\":5,\"zannum\":2,\"party\":" + party(1, "read") + "},"
                + "{\"isJoin\":0,\"party\":" + party(2, "dub") + "},"
                + "{\"isJoin\":0,\"party\":" + party(3, "quiz") + "},"
                + "{\"isJoin\":0}]");
        ArrayList<PartyStudent> list = GsonResolver.resolverNetObject(json, new TypeToken<ArrayList<PartyStudent>>() {
        }.getType(), new GsonResolver.ClassJsonDeserializer(PartyStudent.class, new PartyStudentDeserializer()));

        // All four positions are kept and nulls stand in for the entries that are dropped, so each
        // index still matches its input entry.
        assertEquals(4, list.size());
        ReadpartyStudent read = (ReadpartyStudent) list.get(0);
        assertEquals(5, read.getDakanum());
        assertEquals(2, read.getZannum());
        assertEquals(1, read.getIsJoin());
        assertEquals("s1", read.getParty().getSubject());
        // The "dub" entry is a plain PartyStudent, not the read subtype, and it still carries its
        // party with id 2.
        assertFalse(list.get(1) instanceof ReadpartyStudent);
        assertEquals(2, list.get(1).getParty().getId());
        // Both the "quiz" type and the entry without a party come back as null.
        assertNull(list.get(2));
        assertNull(list.get(3));
    }

    @Test
    public void partiesOfUnknownTypeAreNullAndPartiesEqualById() {
        // The "zuowenshangxi" party is kept, while the "quiz" party and the party with no
        // partyType become null.
        String json = envelope("[" + party(7, "zuowenshangxi") + "," + party(8, "quiz") + ",{\"id\":9}]");
        ArrayList<Party> list = GsonResolver.resolverNetObject(json, new TypeToken<ArrayList<Party>>() {
        }.getType(), new GsonResolver.ClassJsonDeserializer(Party.class, new PartyDeserializer()));

        assertEquals("zuowenshangxi", list.get(0).getPartyType().getIdent());
        assertNull(list.get(1));
        assertNull(list.get(2));
        // This party differs from list.get(0) only in its ident and was parsed without the
        // deserializer, yet it is found in the list and has the same hash.
        Party again = GsonResolver.resolver(new com.google.gson.Gson(), party(7, "read"), Party.class);
        assertTrue(list.contains(again));
        assertEquals(list.get(0).hashCode(), again.hashCode());
    }
}
