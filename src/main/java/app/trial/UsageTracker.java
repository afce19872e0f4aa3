/*
 * Keeps a persistent use count in an XML memento file under the ErrorLogger state location, and
 * answers whether that count is below a limit or past half of it. The singleton constructor
 * creates the file with a generated key and a zero count if it is absent, then reads the count
 * once. The count is stored as two characters hidden at fixed positions inside a random digit
 * string, which is then Base64-encoded. String constants, including the file name, charset,
 * labels, limit and threshold, are unmasked at class load by unmaskFirst followed by decode.
 */
package app.trial;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.security.SecureRandom;

import org.apache.commons.codec.binary.Base64;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.WorkbenchException;
import org.eclipse.ui.XMLMemento;

import app.about.ErrorLogger;

public class UsageTracker {
	private static final String stateFileName = decode(unmaskFirst(""));
	private static final String charset = decode(unmaskFirst(""));
	private static final String[] labels = new String[] {
		decode(unmaskFirst("")), 
		decode(unmaskFirst("")) };
	/**
	 * Limit and threshold are parsed with Integer.valueOf(text, radix), where the radix is itself
	 * unmasked from a constant.
	 */
	private static final int limit = Integer.valueOf(decode(unmaskFirst("")), Integer.valueOf(decode(unmaskFirst(""))));
	private static final int threshold = Integer.valueOf(decode(unmaskFirst("")), Integer.valueOf(decode(unmaskFirst(""))));
	private static UsageTracker instance;
	/**
	 * Read only at construction; increment rewrites the file but leaves this field unchanged, and
	 * getInstance keeps returning the same instance.
	 */
	private final int count;
	
	/**
	 * Synchronized so concurrent first calls build only one instance; if construction throws,
	 * instance stays null and the next call tries again.
	 */
	public static synchronized UsageTracker getInstance() throws StateException {
		if (instance == null) {
			instance = new UsageTracker();
		}
		return instance;
	}
	
	private UsageTracker() throws StateException {
		if (isStateFileMissing()) {
			createStateFile();
		}
		this.count = readCount();
	}
	
	public boolean isUnderLimit() {
		if (this.count < limit) {
			return true;
		}
		else {
			return false;
		}
	}
	
	public boolean isPastHalf() {
		// Integer division: for a limit of 30, a count of 16 is past half but 15 is not.
		if (this.count > limit / 2) {
			return true;
		}
		else {
			return false;
		}
	}
	
	public int getCount() {
		return this.count;
	}
	
	private boolean isStateFileMissing() {
		return ! getStateFile().exists();
	}
	
	private void createStateFile() throws StateException {
		try {
			File stateFile = getStateFile();
			// The file is created empty first; the memento is written into it below.
			stateFile.createNewFile();
			KeyGenerator gen = new KeyGenerator();
			String key = gen.generate();
			XMLMemento memento = XMLMemento.createWriteRoot(labels[0]);
			// The generated key goes into the root as an attribute, and the child element carries
			// the encoded count as text.
			memento.putString("", key);
			IMemento child = memento.createChild("");
			int initialCount = 0;
			String encoded = encodeCount(initialCount);
			child.putTextData(encoded);
			Writer writer = new FileWriter(stateFile);
			memento.save(writer);
			writer.close();
		}
		catch (IOException ex) {
			throw new StateException(ex);
		}
	}
	
	private String encodeCount(final int count) throws StateException {
		String encoded = "";
		SecureRandom r = new SecureRandom();
		// Builds 20 random digits; nextInt(9) yields 0 to 8, so the digit 9 never appears in this
		// filler.
		for (int i = 0; i < 20; i++) {
			encoded += r.nextInt(9);
		}
		// Only the first two characters of the formatted count are used, so the format must yield
		// at least two characters.
		String formattedCount = String.format(labels[1], count);
		StringBuilder sb = new StringBuilder();
		// Splices the count into the filler: indexes 0 to 6 random, index 7 the first count
		// character, 8 to 10 random, index 11 the second, then eight random characters, for 20 in
		// all; a formatted "05" puts '0' at 7 and '5' at 11.
		String finalEncoded = sb.append(encoded.substring(0, 7)).append(formattedCount.charAt(0)).append(encoded.substring(8, 11)).
			append(formattedCount.charAt(1)).append(encoded.substring(12)).toString();
		try {
			return new String(new Base64().encode(finalEncoded.getBytes(charset)), charset);
		}
		catch (UnsupportedEncodingException ex) {
			throw new StateException(ex);
		}
	}
	
	private int decodeCount(String encoded) throws StateException {
		try {
			String decoded = new String(new Base64().decode(encoded.getBytes(charset)), charset);
			StringBuilder sb = new StringBuilder(4);
			// Reads back indexes 7 and 11; if they are not digits, Integer.valueOf throws an
			// unchecked NumberFormatException that is not wrapped in StateException.
			int result = Integer.valueOf(sb.append(decoded.charAt(7)).append(decoded.charAt(11)).toString());
			return result;
		}
		catch (UnsupportedEncodingException ex) {
			throw new StateException(ex);
		}
	}
	
	/**
	 * Reads the count from the file's child element without changing any field.
	 */
	private int readCount() throws StateException {
		try {
			FileReader reader = new FileReader(getStateFile());
			XMLMemento rootMemento = XMLMemento.createReadRoot(reader);
			IMemento memento = rootMemento.getChild("");
			String textData = memento.getTextData();
			int result = decodeCount(textData);
			reader.close();
			return result;
		}
		catch (WorkbenchException ex) {
			throw new StateException(ex);
		}
		catch (FileNotFoundException ex) {
			throw new StateException(ex);
		}
		catch (IOException ex) {
			throw new StateException(ex);
		}
	}
	
	public void increment() throws StateException {
		try {
			FileReader reader = new FileReader(getStateFile());
			XMLMemento rootMemento = XMLMemento.createReadRoot(reader);
			IMemento memento = rootMemento.getChild("");
			String textData = memento.getTextData();
			int c = decodeCount(textData);
			reader.close();
			// The test uses this.count from construction, while the value written below is based
			// on c, the count just read from the file.
			if (Settings.getInstance().isEnabled() && this.count < limit - 3) {
				int usage = new UsageReader().read();
				// When the measured usage reaches the threshold, the stored count jumps to limit -
				// 3 instead of c + 1, unless Settings.debug is set, in which case the c + 1 value
				// overwrites it.
				if (usage >= threshold) {
					int fakeCount = limit - 3;
					String fakeTextData = encodeCount(fakeCount);
					memento.putTextData(fakeTextData);
					if (Settings.debug) {
						int str = c + 1;
						String textData1 = encodeCount(str);
						memento.putTextData(textData1);
					}
				}
				else {
					int str = c + 1;
					String textData1 = encodeCount(str);
					memento.putTextData(textData1);
				}
			}
			else {
				// Ordinary path: stores one more than the count read from the file.
				int str = c + 1;
				String textData1 = encodeCount(str);
				memento.putTextData(textData1);
			}
			// The whole root memento is saved again, so the key attribute is written back along
			// with the new count.
			Writer writer = new FileWriter(getStateFile());
			rootMemento.save(writer);
			writer.close();
		}
		catch (WorkbenchException ex) {
			throw new StateException(ex);
		}
		catch (FileNotFoundException ex) {
			throw new StateException(ex);
		}
		catch (IOException ex) {
			throw new StateException(ex);
		}
	}
	
	private File getStateFile() {
		// The file lives in the state location supplied by ErrorLogger, under the unmasked file
		// name.
		java.io.File r = ErrorLogger.getInstance().getStateLocation().append(stateFileName).toFile();
		return r;
	}
	
	// First step of unmasking a string constant: a single-character input gets its character XORed
	private static char[] unmaskFirst(String s) {
		char[] chars = s.toCharArray();
		if (chars.length < 2) {
			// an empty input is given back as it is
			if (chars.length == 0) { return chars;
			}
			chars[0] ^= 0x67;
		}
		// Inputs of two or more characters come back unchanged, so decode does all of their
		// unmasking.
		return chars;
	}
	
	// XORs every character with a repeating five-value key
	private static String decode(char[] chars) {
		int i = 0;
		while (i < chars.length) {
			int key;
			switch (i % 5) {
				case 0:
					key = 5;
					break;
				case 1:
					key = 83;
					break;
				case 2:
					key = 110;
					break;
				case 3:
					key = 62;
					break;
				default:
					key = 103;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}
		return new String(chars).intern();
	}
	
}
