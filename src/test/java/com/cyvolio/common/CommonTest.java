/*
 * Checks shared helpers only through their outputs: Args looks up the token after a flag,
 * CRCHelper.crc16 is compared with fixed byte pairs and null input, KingrayResource reads a
 * message bundle, and ComparableComparator sorts by natural order.
 */
package com.cyvolio.common;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.cyvolio.common.comparator.ComparableComparator;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.MissingResourceException;

import org.junit.jupiter.api.Test;

public class CommonTest {

	@Test
	public void argsReturnsTheTokenAfterTheFlag() {
		Args args = new Args("-job_name job -in_date 201401 -k".split(" "));
		assertEquals("job", args.get("job_name"));
		assertEquals("201401", args.get("in_date"));
		// A flag that never appears gives null as well, not an exception.
		assertNull(args.get("zks"));
		// a flag that is the last token has no value
		assertNull(args.get("k"));
	}

	@Test
	public void crc16IsModbusLowByteFirst() throws Exception {
		assertArrayEquals(new byte[] {0x37, 0x4B}, CRCHelper.crc16("123456789".getBytes(StandardCharsets.US_ASCII)));
		assertArrayEquals(new byte[] {(byte) 0xBE, (byte) 0xE0}, CRCHelper.crc16(new byte[] {(byte) 0x80}));
		// Null input gives null rather than throwing.
		assertNull(CRCHelper.crc16(null));
		// main prints a single number; it is captured from stdout and trimmed of the line break.
		assertEquals("26312", StdoutCapture.capture(() -> CRCHelper.main(new String[0])).trim());
	}

	@Test
	public void kingrayResourceReadsTheBundle() {
		assertEquals("illegal ip format!", KingrayResource.getString("ip.illegal"));
		// An unknown key throws MissingResourceException instead of returning null.
		assertThrows(MissingResourceException.class, () -> KingrayResource.getString("no.such.key"));
	}

	@SuppressWarnings("unchecked")
	@Test
	public void comparableComparatorUsesNaturalOrder() {
		List<String> list = Arrays.asList("b", "c", "a");
		list.sort(ComparableComparator.INSTANCE);
		assertEquals(Arrays.asList("a", "b", "c"), list);
	}
}
