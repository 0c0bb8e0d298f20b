/*
 * Reads command-line style options: the constructor wraps the argument array as a list, and get
 * returns the token that follows the first "-key" token.
 */
package com.cyvolio.common;

import java.util.Arrays;
import java.util.List;

public class Args {
	private List<String> list;

	private int len = 0;

	public Args(String[] args) {
		list = Arrays.asList(args);
		len = list.size();
	}

	public String get(String key) {
		key = "-" + key;
		int i = list.indexOf(key);
		// Returns null when the flag is missing or is the last token, so the value would lie past
		// the end; get("kk") in main looks for "-kk", finds none and prints null.
		if (i >= 0 && i + 1 < len) {
			return list.get(i + 1);
		} else {
			return null;
		}
	}

	public static void main(String[] args) {
		String str = "-job_name job -in_date 201401 -zks vip21:2181,vip22:2181 -k   ";
		String[] arr = str.split(" ");
		Args arg = new Args(arr);
		System.out.println(arg.get("job_name"));
		System.out.println(arg.get("in_date"));
		System.out.println(arg.get("zks"));
		System.out.println(arg.get("kk"));
	}
}
