package com.velvivio.helper;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HexFormat;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts the passwords stored in the settings and biller rows: AES-128-ECB with PKCS5 padding, base64, with the key
 * given as 32 hex digits in the environment variable SPP_ENCRYPT_KEY, as made by:
 * printf '%s' PASSWORD | openssl enc -aes-128-ecb -K "$SPP_ENCRYPT_KEY" -base64 -A
 */
public class EncryptHelper {
	/**
	 * Read once when the class loads, so a changed variable needs a restart; when it is unset,
	 * parseHex fails and decrypt throws IllegalArgumentException.
	 */
	private static final String KEY = System.getenv("SPP_ENCRYPT_KEY");

	public String decrypt(String encrypted) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			// The 32 hex digits give the 16 key bytes of AES-128.
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(HexFormat.of().parseHex(KEY), "AES"));
			return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted)), StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new IllegalArgumentException("password can not be decrypted with SPP_ENCRYPT_KEY: " + e.getMessage(), e);
		}
	}
}
