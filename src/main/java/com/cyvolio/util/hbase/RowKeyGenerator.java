/*
 * Contract for producing row keys as raw bytes, one per nextId call.
 */
package com.cyvolio.util.hbase;

public interface RowKeyGenerator {

	byte[] nextId();
}
