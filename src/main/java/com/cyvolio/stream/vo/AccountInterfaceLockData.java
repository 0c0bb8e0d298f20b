/*
 * Empty abstract base shared by the device-id and peer-id lock payload classes.
 */
package com.cyvolio.stream.vo;

public abstract class AccountInterfaceLockData {
}
