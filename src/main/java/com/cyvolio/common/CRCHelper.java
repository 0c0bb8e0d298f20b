/*
 * Computes a 16-bit CRC over a byte array and returns it as two bytes with the low byte first. It
 * starts from 0xFFFF and uses the reflected polynomial 0xA001.
 */
package com.cyvolio.common;

public class CRCHelper {
	public static byte[] crc16(byte[] bytes) {
		// A null input yields null rather than a CRC.
		if (bytes == null) {
			return bytes;
		}
		short CRC_REMAIN = (short) 0xffff;
		short CRC_POLYNOMIAL = (short) 0xa001;

		int i;
		short lowBit, dataByte, rs;
		long j;

		rs = CRC_REMAIN;
		long len = bytes.length;

		for (i = 0; i < len; i++) {
			dataByte = (short) (bytes[i] & 0xff);
			rs = (short) (rs ^ dataByte);
			for (j = 0; j < 8; j++) {
				lowBit = (short) (rs & 1);
				// The shift promotes rs to a sign-extended int, so the 0x7fff mask clears the
				// copied sign bit and makes this a logical right shift.
				rs = (short) ((rs >> 1) & 0x7fff);
				if (lowBit != 0) {
					rs = (short) (rs ^ CRC_POLYNOMIAL);
				}
			}
		}
		byte[] rsbts = new byte[2];
		rsbts[1] = (byte) (rs >> 8);
		// The low byte goes at index 0, which is why main rebuilds the value as rst[0] + (rst[1]
		// << 8).
		rsbts[0] = (byte) rs;
		return rsbts;
	}

	public static void main(String[] args) {
		String bytes = "aaa";

		byte[] rst = crc16(bytes.getBytes());
		int rs = (rst[0] & 0xff) + ((rst[1] & 0xff) << 8);
		System.out.println(rs);
	}
}
