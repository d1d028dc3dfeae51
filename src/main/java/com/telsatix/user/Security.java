package com.telsatix.user;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * Password encodings: USER_INFO.PW holds makCaesarSecurity(password); a login compares the MD5
 * digests of deCaesarSecurity(PW) and of the password given.
 */
public class Security {

	/**
	 * Letters wrap within 26 and digits within 10, so a shift of 3 maps 'z' to 'c' and '9' to '2'.
	 */
	private static final int SHIFT = 3;

	/**
	 * Shifts letters (within their case) and digits forward by SHIFT, e.g. "admin9" gives
	 * "dgplq2"; every other character stays as it is, so no quote is ever made. Null gives null.
	 */
	public static String makCaesarSecurity(String s) {
		return shift(s, SHIFT);
	}

	/**
	 * The exact inverse of makCaesarSecurity.
	 */
	public static String deCaesarSecurity(String s) {
		return shift(s, -SHIFT);
	}

	/**
	 * MD5 of the UTF-8 bytes as 32 lower-case hex digits; null gives null.
	 */
	public static String makMd5Digest(String s) {
		return s == null ? null : DigestUtils.md5Hex(s);
	}

	/**
	 * Math.floorMod keeps the index in range for the negative shift of decoding: 'a' gives
	 * floorMod(-3, 26) = 23, which is 'x'.
	 */
	private static String shift(String s, int n) {
		if (s == null)
			return null;
		char[] c = s.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] >= 'a' && c[i] <= 'z')
				c[i] = (char) ('a' + Math.floorMod(c[i] - 'a' + n, 26));
			else if (c[i] >= 'A' && c[i] <= 'Z')
				c[i] = (char) ('A' + Math.floorMod(c[i] - 'A' + n, 26));
			else if (c[i] >= '0' && c[i] <= '9')
				c[i] = (char) ('0' + Math.floorMod(c[i] - '0' + n, 10));
		}
		return new String(c);
	}
}
