/*
 * Runs each lock payload's main, parses the JSON it prints and checks that the action and the two
 * data entries come out with all-lowercase keys.
 */
package com.cyvolio.stream.vo;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.cyvolio.common.StdoutCapture;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.jupiter.api.Test;

public class LockPayloadTest {

    /**
     * The first data entry is returned for field checks once the action and an entry count of two
     * have been checked.
     */
    private static JsonNode firstEntry(String json, String action) throws Exception {
        JsonNode root = new ObjectMapper().readTree(json);
        assertEquals(action, root.get("action").asText());
        assertEquals(2, root.get("data").size());
        return root.get("data").get(0);
    }

    @Test
    public void deviceIdsMainPrintsLowercaseKeys() throws Exception {
        JsonNode entry = firstEntry(StdoutCapture.capture(() -> AccountInterfaceLockDeviceIds.main(new String[0])), "deviceId");
        // The comparison is on exact JSON text, so the key order and the number types matter as
        // well as the values.
        assertEquals("{\"uid\":40,\"ndeviceid\":1,\"deviceids\":[\"d1\",\"d2\"]}", entry.toString());
    }

    @Test
    public void peerIdsMainPrintsLowercaseKeys() throws Exception {
        JsonNode entry = firstEntry(StdoutCapture.capture(() -> AccountInterfaceLockPeerIds.main(new String[0])), "peerId");
        assertEquals("{\"uid\":40,\"npeerid\":1,\"peerids\":[\"p1\",\"p2\"]}", entry.toString());
    }
}
