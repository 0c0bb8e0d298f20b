package com.cyvolio.common;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * Test helper: runs a block and returns what it printed to System.out.
 */
public class StdoutCapture {

	public interface Block {
		void run() throws Exception;
	}

	public static String capture(Block block) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true, "UTF-8"));
		try {
			block.run();
		} finally {
			System.setOut(out);
		}
		return buffer.toString("UTF-8");
	}
}
