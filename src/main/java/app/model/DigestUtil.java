/*
 * Computes a message digest of a string's bytes and renders it as lowercase hexadecimal text. The
 * algorithm name is unmasked once, at class load, by the private decode helper and then handed to
 * MessageDigest.getInstance on every call.
 */
package app.model;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtil {
	private static final char[] hexDigits = "0123456789abcdef".toCharArray();
	private static final String algorithm = decode("");

	public static String digestHex(String mc){
		try {
			// If the platform has no provider for the named algorithm, the catch below turns the
			// failure into a null result rather than an exception.
			MessageDigest digest = MessageDigest.getInstance(algorithm);
			// getBytes uses the platform default charset, so non-ASCII text can digest differently
			// on differently configured machines.
			digest.update(mc.getBytes(), 0, mc.getBytes().length);
			byte[] sig = digest.digest();
			StringBuilder b1 = new StringBuilder();
			for(int i = 0; i < sig.length; i++){
				// Masking with 0x0ff first turns the signed byte into 0..255, so a byte of -1
				// gives 255 / 16 = 15 as the high digit.
				int q = (sig[i] & 0x0ff) / 16;
				int r = sig[i] & 0x0ff % 16;
				b1.append(hexDigits[q]).append(hexDigits[r]);
			}
			return b1.toString();
		} catch (NoSuchAlgorithmException e) {
			return null;
		}
	}

	// XORs every character with a repeating five-value key
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		int i = 0;
		while (i < chars.length) {
			int key;
			switch (i % 5) {
				case 0:
					key = 93;
					break;
				case 1:
					key = 112;
					break;
				case 2:
					key = 81;
					break;
				case 3:
					key = 10;
					break;
				default:
					key = 8;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}
		// Interning returns the pooled canonical instance of the unmasked text.
		return new String(chars).intern();
	}
	
}
