/*
 * Bean pairing a uid with an nPeerId value and an array of peer id strings. Jackson reads and
 * writes the last two under the lowercase keys npeerid and peerids, and uid keeps its own name.
 */
package com.cyvolio.stream.vo;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AccountInterfaceLockPeerId {

    private Long uid;

    @JsonProperty("npeerid")
    private Long nPeerId;

    @JsonProperty("peerids")
    private String[] peerIds;

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public Long getnPeerId() {
        return nPeerId;
    }

    public void setnPeerId(Long nPeerId) {
        this.nPeerId = nPeerId;
    }

    public String[] getPeerIds() {
        return peerIds;
    }

    public void setPeerIds(String[] peerIds) {
        this.peerIds = peerIds;
    }
}
