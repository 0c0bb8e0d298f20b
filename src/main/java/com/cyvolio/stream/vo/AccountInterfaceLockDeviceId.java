/*
 * Bean pairing a uid with an nDeviceId value and an array of device id strings. Jackson reads and
 * writes the last two under the lowercase keys ndeviceid and deviceids, and uid keeps its own
 * name.
 */
package com.cyvolio.stream.vo;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AccountInterfaceLockDeviceId {

    private Long uid;

    @JsonProperty("ndeviceid")
    private Long nDeviceId;

    @JsonProperty("deviceids")
    private String[] deviceIds;

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public Long getnDeviceId() {
        return nDeviceId;
    }

    public void setnDeviceId(Long nDeviceId) {
        this.nDeviceId = nDeviceId;
    }

    public String[] getDeviceIds() {
        return deviceIds;
    }

    public void setDeviceIds(String[] deviceIds) {
        this.deviceIds = deviceIds;
    }
}
