/*
 * Stand-in for the maker's internal library com.edm.internal (not served by any registry):
 * clear text of a Base64 AES (ECB, PKCS5 padding) value, with the hex key from the settings.
 */
package com.edm.internal;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HexFormat;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Decrypt {

	public static String getDeciphered(String value) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE,
					new SecretKeySpec(HexFormat.of().parseHex(Settings.get("decrypt.key")), "AES"));
			return new String(cipher.doFinal(Base64.getDecoder().decode(value.trim())), StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new IllegalArgumentException("Cannot decipher the value: " + e.getMessage(), e);
		}
	}
}
