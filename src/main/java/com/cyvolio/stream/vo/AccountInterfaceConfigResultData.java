/*
 * Holds an array of Long interval values behind a getter and a setter; toString prints the array
 * contents, not the array's identity hash.
 */
package com.cyvolio.stream.vo;

import java.util.Arrays;

public class AccountInterfaceConfigResultData {

    private Long[] interval;

    public Long[] getInterval() {
        return interval;
    }

    public void setInterval(Long[] interval) {
        this.interval = interval;
    }

    @Override
    public String toString() {
        return "AccountInterfaceConfigResultData{" +
                "interval=" + Arrays.toString(interval) +
                '}';
    }
}
