package com.telsatix.co.util;

import java.nio.charset.StandardCharsets;

import org.apache.commons.codec.binary.Hex;

/**
 * 口令加密: DES of a password with the key held here, as hex text. The same password always
 * gives the same text, so passwords are checked by comparing the encrypted texts.
 * 
 */
public class DESUtil {

	private static final byte[] KEY = "Sm@rtSSO".getBytes(StandardCharsets.US_ASCII);

	/**
	 * Encrypt a password.
	 * @param plain
	 * @return the encrypted password as hex, null for null
	 */
	public static String encryptMethod(String plain) {
		if (plain == null) {
			return null;
		}
		// The UTF-8 bytes are encrypted. A 3-byte password gives 8 cipher bytes, which become 16
		// lowercase hex characters.
		return Hex.encodeHexString(CryptUtil.desEncryptData(plain.getBytes(StandardCharsets.UTF_8), KEY));
	}
}
