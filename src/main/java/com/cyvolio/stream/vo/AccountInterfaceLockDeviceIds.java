/*
 * Wraps an array of AccountInterfaceLockDeviceId entries with an action tag that defaults to
 * "deviceId", giving one lock payload that Jackson serializes as an object with action and data
 * fields. The main method builds two sample entries, places them in data, serializes the wrapper
 * with a new ObjectMapper and prints the JSON.
 */
package com.cyvolio.stream.vo;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

public class AccountInterfaceLockDeviceIds extends AccountInterfaceLockData{

    /**
     * Preset, so every instance serializes with action "deviceId" unless setAction replaces it.
     */
    private String action = "deviceId";

    private AccountInterfaceLockDeviceId[] data;

    public AccountInterfaceLockDeviceId[] getData() {
        return data;
    }

    public void setData(AccountInterfaceLockDeviceId[] data) {
        this.data = data;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    /**
     * Demo only: two entries with uids 40 and 2, nDeviceId 1 and 20, and two device id strings
     * each.
     */
    public static void main(String[] args) throws JsonProcessingException {
        AccountInterfaceLockDeviceId accountInterfaceLockDeviceId = new AccountInterfaceLockDeviceId();
        accountInterfaceLockDeviceId.setnDeviceId(1L);
        accountInterfaceLockDeviceId.setUid(40L);
        accountInterfaceLockDeviceId.setDeviceIds(new String[]{"d1", "d2"});
        AccountInterfaceLockDeviceId accountInterfaceLockDeviceId2 = new AccountInterfaceLockDeviceId();
        accountInterfaceLockDeviceId2.setnDeviceId(20L);
        accountInterfaceLockDeviceId2.setUid(2L);
        accountInterfaceLockDeviceId2.setDeviceIds(new String[]{"d3", "d4"});
        AccountInterfaceLockDeviceIds accountInterfaceLockDeviceIds = new AccountInterfaceLockDeviceIds();
        AccountInterfaceLockDeviceId[] accountInterfaceLockDeviceIdArr = new AccountInterfaceLockDeviceId[]{accountInterfaceLockDeviceId, accountInterfaceLockDeviceId2};
        accountInterfaceLockDeviceIds.setData(accountInterfaceLockDeviceIdArr);
        ObjectMapper mapper = new ObjectMapper();
        // The result holds action and data, and each data element carries uid, ndeviceid and
        // deviceids keys.
        String json = mapper.writeValueAsString(accountInterfaceLockDeviceIds);
        System.out.println(json);
    }
}
