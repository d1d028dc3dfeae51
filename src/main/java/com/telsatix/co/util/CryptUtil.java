/*
 * Runs DES in ECB mode with PKCS5 padding; both public methods share desCrypt and differ only in
 * the cipher mode they pass.
 */
package com.telsatix.co.util;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES加密解密, keyed by the raw bytes of a DES encryption seed (its first 8 bytes).
 * 
 */
public class CryptUtil {

	public static byte[] desEncryptData(byte[] data, byte[] rawKey) {
		return desCrypt(Cipher.ENCRYPT_MODE, data, rawKey);
	}

	public static byte[] desDecryptData(byte[] data, byte[] rawKey) {
		return desCrypt(Cipher.DECRYPT_MODE, data, rawKey);
	}

	private static byte[] desCrypt(int mode, byte[] data, byte[] rawKey) {
		try {
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(rawKey)));
			return cipher.doFinal(data);
		} catch (Exception e) {
			// A key shorter than 8 bytes, or a padding failure on decrypt, comes out as an
			// unchecked IllegalArgumentException that keeps the cause.
			throw new IllegalArgumentException("DES failed: " + e.getMessage(), e);
		}
	}
}
