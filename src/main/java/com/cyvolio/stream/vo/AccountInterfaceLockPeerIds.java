/*
 * Wraps an array of AccountInterfaceLockPeerId entries with an action tag that defaults to
 * "peerId", giving one lock payload that Jackson serializes as an object with action and data
 * fields. The main method builds two sample entries, serializes the wrapper with a new
 * ObjectMapper and prints the JSON.
 */
package com.cyvolio.stream.vo;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

public class AccountInterfaceLockPeerIds extends AccountInterfaceLockData {

    /**
     * Preset, so every instance serializes with action "peerId" unless setAction replaces it.
     */
    private String action = "peerId";

    private AccountInterfaceLockPeerId[] data;

    public AccountInterfaceLockPeerId[] getData() {
        return data;
    }

    public void setData(AccountInterfaceLockPeerId[] data) {
        this.data = data;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    /**
     * Demo only: two entries with uids 40 and 2, nPeerId 1 and 20, and two peer id strings each.
     */
    public static void main(String[] args) throws JsonProcessingException {

        AccountInterfaceLockPeerId accountInterfaceLockPeerId = new AccountInterfaceLockPeerId();
        accountInterfaceLockPeerId.setnPeerId(1L);
        accountInterfaceLockPeerId.setUid(40L);
        accountInterfaceLockPeerId.setPeerIds(new String[]{"p1", "p2"});
        AccountInterfaceLockPeerId accountInterfaceLockPeerId2 = new AccountInterfaceLockPeerId();
        accountInterfaceLockPeerId2.setnPeerId(20L);
        accountInterfaceLockPeerId2.setUid(2L);
        accountInterfaceLockPeerId2.setPeerIds(new String[]{"p3", "p4"});
        AccountInterfaceLockPeerIds accountInterfaceLockPeerIds = new AccountInterfaceLockPeerIds();
        AccountInterfaceLockPeerId[] accountInterfaceLockPeerIdArr = new AccountInterfaceLockPeerId[]{accountInterfaceLockPeerId, accountInterfaceLockPeerId2};
        accountInterfaceLockPeerIds.setData(accountInterfaceLockPeerIdArr);
        ObjectMapper mapper = new ObjectMapper();
        // The result holds action and data, and each data element carries uid, npeerid and peerids
        // keys.
        String json = mapper.writeValueAsString(accountInterfaceLockPeerIds);
        System.out.println(json);
    }

}
