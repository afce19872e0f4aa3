/*
 * Unpacks a Base64 string, decoded three times, into a string of '0' and '1' characters, then
 * reads it as a stream of length-prefixed values whose length and characters are each 7 bits, most
 * significant first. One shared cursor advances with every bit read, so values must be read in
 * order. isValid checks the value read next against a digest of all bits consumed before it.
 */
package app.encoding.bits;

import app.core.AppState;
import app.model.DigestUtil;
import app.model.Source;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.codec.binary.Base64;

public class BitReader implements Source {

	private final StringBuilder bits;
	/**
	 * Index of the next bit in bits; only readBit moves it, and reading past the end throws.
	 */
	private int position = 0;

	public static boolean debug = false;

	private static final String[] constants = {
		"",
		"",
	};

	public BitReader(String encoded) {

		bits = new StringBuilder();

		try {

			Base64 codec = new Base64();

			String value = encoded;
			int iteration = 0;
			int bitsLen = 8;

			// The first two passes decode Base64 to text and feed it back in; the third decodes to
			// bytes and ends the loop. Any failure is swallowed, leaving bits partly or wholly
			// empty.
			for (boolean loop = true; loop;) {

				if (iteration < 2) {
					value = new String(codec.decode(value.getBytes(constants[0])), constants[0]);
					++iteration;
					continue;
				}

				byte[] bytesArray = codec.decode(value.getBytes(constants[0]));
				StringBuilder bitsValues;
				String bits;

				for (int ls = 0, len = bytesArray.length; ls < len; ++ls) {
					bitsValues = new StringBuilder(constants[1]);
					bits = Integer.toBinaryString(bytesArray[ls]);
					bitsValues.append(bits);
					// Keeps the last 8 binary digits, so a negative byte, whose int form has 32
					// digits, yields only its low 8; for example, -1 gives 11111111.
					bits = bitsValues.substring(bitsValues.length() - bitsLen);
					this.bits.append(bits);
				}

				loop = false;

			}
		} catch (Exception e) {
		}

	}

	/**
	 * Reads a 7-bit count, then that many 7-bit characters; for example, count bits 0000010 give 2
	 * characters, consuming 21 bits in all.
	 */
	public String nextValue() {
		int len = readLength();
		StringBuilder builder = new StringBuilder();
		// with debug set, the first character is read before the length is checked
		boolean skipCheck = debug;
		if (debug) {
			AppState.counter++;
		}
		int i = 0;
		while (true) {
			if (skipCheck || i < len) {
				skipCheck = false;
				builder.append(readChar());
				i++;
				continue;
			} else
				break;
		}
		return builder.toString();
	}

	private char readChar() {
		char j = 0;
		int i = 6;
		while (true) {
			if (i >= 0) {
				if (readBit())
					j += (1 << i);
				i--;
			} else
				break;
		}
		return (char) j;
	}

	private int readLength() {
		int j = 0;
		int i = 6;
		while (true) {
			if (i >= 0) {
				if (readBit())
					j += (1 << i);
				i--;
			} else
				break;
		}
		return j;
	}

	private boolean readBit() {
		char bit = bits.charAt(position++);
		return bit == '1' ? true : false;
	}

	public boolean isValid() {

		// Taken before nextValue, which advances position, so the digest covers exactly the bits
		// read so far.
		String base64 = bits.substring(0, position);
		String expected = nextValue();

		Base64 base64Codec = new Base64();
		try {
			String checksum = new String(base64Codec.encode(toBytes(base64)), constants[0]);
			checksum = DigestUtil.digestHex(checksum);
			return checksum.equals(expected);
		} catch (UnsupportedEncodingException e) {
			return false;
		}
	}

	private static byte[] toBytes(String base64) {
		List<Byte> bytes = new ArrayList<Byte>();
		int i = 0;
		// with debug set, the first byte is parsed before the length is checked
		boolean skipCheck = debug;
		while (true) { // bytes combination
			// The strict test leaves a final group of up to 8 bits to the step after the loop;
			// with 16 bits, one byte is added here and the second below.
			if (skipCheck || i + 8 < base64.length()) {
				skipCheck = false;
				bytes.add((byte) Integer.parseInt(base64.substring(i, i + 8), 2));
				i += 8;
				continue;
			} else
				break;
		}
		// Appends constants[1] to the remaining bits and keeps the first 8 as the last byte.
		bytes.add((byte) Integer.parseInt((base64.substring(i) + constants[1])
				.substring(0, 8), 2));
		byte[] cipher = new byte[bytes.size()];

		i = 0;
		while (true) {
			if (i >= cipher.length)
				break;
			cipher[i] = bytes.get(i);
			i++;
		}
		return cipher;
	}
}
