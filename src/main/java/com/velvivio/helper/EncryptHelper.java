package com.velvivio.helper;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts the passwords stored in the settings and biller rows: AES-128-ECB with PKCS5 padding, base64,
 * as made by: printf '%s' PASSWORD | openssl enc -aes-128-ecb -K 7a656e6c616265782d62746e6d773136 -base64 -A
 */
public class EncryptHelper {
	private static final byte[] KEY = "zenlabex-btnmw16".getBytes(StandardCharsets.US_ASCII);

	public String decrypt(String encrypted) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"));
			return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted)), StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new IllegalArgumentException("password can not be decrypted: " + e.getMessage(), e);
		}
	}
}
