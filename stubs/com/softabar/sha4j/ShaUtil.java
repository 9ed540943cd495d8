/*
 * Stand-in for the sha4j library's ShaUtil (not served by Maven Central): only the member that
 * RegisterGUI and SecurityUtil call, the SHA-1 of a text as lower-case hex.
 */
package com.softabar.sha4j;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ShaUtil {

	public static String toSha1String(String text) throws IOException {
		try {
			byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IOException(e);
		}
	}
}
