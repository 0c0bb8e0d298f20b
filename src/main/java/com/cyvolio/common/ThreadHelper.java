/*
 * Exposes a single static object for callers to synchronize on.
 */
package com.cyvolio.common;

/**
 * <使用场景、用法> 工程的共用锁
 */
public class ThreadHelper {


    public static final Object LOCK = new Object();


}
