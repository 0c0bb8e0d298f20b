package com.cyvolio.util.hbase;

/**
 * Supplies region split keys, one byte array per split point.
 */
public interface SplitKeysCalculator {

	/**
	 * 切割key计算
	 * 
	 * @return 返回计算的切割key. 二维字节数组
	 */
	public byte[][] calcSplitKeys();

}
