/*
 * Keeps a persistent use count in an XML file under the plugin's state location and checks it
 * against a limit. The charset, the file name, the element names, the format pattern and the limit
 * are built when the class loads, by passing strings through xorChars and then toDecodedString.
 * The single instance reads the stored count once when it is first requested. incrementAndSave
 * then raises the count and rewrites the file, and isWithinLimit compares the in-memory value with
 * maxCount. The plugin must be started first, because every file path comes from its state
 * location.
 */
package app.usage;

import app.core.util.IdGenerator;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.security.SecureRandom;

import org.apache.commons.codec.binary.Base64;
import org.eclipse.core.runtime.IPath;
import org.eclipse.ui.WorkbenchException;
import org.eclipse.ui.XMLMemento;

public class UsageCounter
{
	private static final String charset;
	private static final String stateFileName;
	/**
	 * Slot 0 names the id attribute, slot 1 the child element holding the encoded count, slot 2
	 * the root element type, and slot 3 the format pattern for the count's digits.
	 */
	private static final String[] encodedStrings;
	
	static
	{
		charset = toDecodedString(xorChars(
			""));
		stateFileName = toDecodedString(xorChars(""));

		encodedStrings = new String[] { toDecodedString(xorChars("")), toDecodedString(xorChars("")), toDecodedString(xorChars("")),
			toDecodedString(xorChars("")) };
		
		String intEnc = toDecodedString(xorChars(""));
		int intWidth = Integer.valueOf(toDecodedString(xorChars("")));
		// The limit is parsed in the radix given by intWidth, which need not be ten.
		maxCount = Integer.valueOf(intEnc, intWidth);
	}

	private static UsageCounter instance;
	private int count;
	
	public static UsageCounter getInstance() throws UsageException
	{
		if (instance == null)
		{
			instance = new UsageCounter();
		}
		
		return instance;
	}
	
	private UsageCounter() throws UsageException
	{
		// A missing file means no earlier uses, while an existing file that cannot be read or
		// parsed makes construction, and so getInstance, throw.
		count = ( isStateFileAbsent() ? 0 : readCount() );
	}
	
	public boolean isWithinLimit()
	{
		// The test is inclusive, so a count equal to maxCount still passes.
		return ( count <= maxCount );
	}
	
	private boolean isStateFileAbsent()
	{
		return !getStateFile().exists();
	}
	
	private int readCount() throws UsageException
	{
		try
		{
			File stateFile = getStateFile();
			
			FileReader fileReader = new FileReader(stateFile);
			XMLMemento root = XMLMemento.createReadRoot(fileReader);
			// Only the child element's text is read here; the id attribute written beside it is
			// not used.
			int result = decodeCount(root.getChild(encodedStrings[1]).getTextData());
			fileReader.close();
			
			return result;
		}
		catch (IOException e)
		{
			throw new UsageException(e);
		}
		catch (WorkbenchException e)
		{
			throw new UsageException(e);
		}
	}
	
	private String encodeCount(int count) throws UsageException
	{
		boolean alternate = UsagePlugin.alternate;
		
		SecureRandom random = new SecureRandom();
		String s = "";
		
		// Each pass sets alternate to true, so the loop stops when i reaches 22 whatever the flag
		// held, giving 22 digits, each from 0 to 8.
		for (int i = 0; i < 22 || !alternate; i++, alternate = (true))
		{
			s += random.nextInt(9);
		}
		
		// The two count digits are hidden at positions 5 and 13 among random digits
		String digits = String.format(encodedStrings[3], count);
		// Only the first two characters of the formatted count are kept, and they replace
		// positions 5 and 13, so the length stays 22 and decodeCount reads back exactly those two
		// positions.
		s = s.substring(0, 5) + digits.charAt(0) + s.substring(6, 13) + digits.charAt(1) + s.substring(14);
		
		try
		{
			Base64 base64 = new Base64();
			return new String(base64.encode(s.getBytes(charset)), charset);
		}
		catch (UnsupportedEncodingException e)
		{
			throw new UsageException(e);
		}
	}
	
	private int decodeCount(String value) throws UsageException
	{
		try
		{
			Base64 base64 = new Base64();
			String s = new String(base64.decode(value.getBytes(charset)), charset);
			StringBuilder realCount = new StringBuilder(4);
			realCount.append(s.charAt(5));
			realCount.append(s.charAt(13));
			return Integer.valueOf(realCount.toString());
		}
		catch (UnsupportedEncodingException e)
		{
			throw new UsageException(e);
		}
	}
	
	public int incrementAndSave() throws UsageException
	{
		boolean alternate = UsagePlugin.alternate;
		int result;
		
		try
		{
			File stateFile = getStateFile();
			
			if (isStateFileAbsent())
			{
				stateFile.createNewFile();
			}
			
			IdGenerator idGenerator = new IdGenerator();
			String id = idGenerator.generate();
			
			// The in-memory count rises before the write, so if saving throws it stays one higher
			// than the file.
			count++;
			
			// The whole file is rewritten on each call, with a new id from IdGenerator.
			XMLMemento root = XMLMemento.createWriteRoot(encodedStrings[2]);
			root.putString(encodedStrings[0], id);
			root.createChild(encodedStrings[1]).putTextData(encodeCount(count));
			Writer fileWriter = new FileWriter(stateFile);
			root.save(fileWriter);
			fileWriter.close();
			
			result = count;
		}
		catch (FileNotFoundException e)
		{
			throw new UsageException(e);
		}
		catch (IOException e)
		{
			throw new UsageException(e);
		}
		
		// The flag flips only after a successful save, because any failure above throws before
		// this point.
		if (Flags.enabled)
		{
			UsagePlugin.alternate = (!alternate);
		}
		
		return result;
	}
	
	private File getStateFile()
	{
		// This is null before the plugin starts or after it stops, and then the next line fails.
		UsagePlugin plugin = UsagePlugin.getInstance();
		IPath stateLocation = plugin.getStateLocation();
		return stateLocation.append(stateFileName).toFile();
	}
	
	// Flips the first character of single-character strings
	private static char[] xorChars(String original)
	{
		char[] c = original.toCharArray();
		char[] cs = c;
		int i = cs.length;

		while (true)
		{
			if (i >= 2)
				return c;

			if (i != 0)
			{
				// A one-character input is XORed with 15 before toDecodedString applies its own
				// key.
				cs[0] ^= 15;
				return c;
			}

			if (i == 0) return c; // an empty string is given back as it is
			c = cs;
			cs = c;
			i = cs.length;
		}
	}
	
	// XORs every character with a rotating five-value key
	private static String toDecodedString(char[] c)
	{
		int i = 0;
		char[] cs = c;
		int length = cs.length;
		// checkEnd starts at 1 only for inputs longer than one character, so a one-character input
		// goes straight to the XOR step. After each XOR, checkEnd is set to 1, and the next turn
		// stops once i reaches length or else clears it and goes on.
		char checkEnd = length > 1 ? (char) 1 : (char) 0;
		while (true)
		{
			if (checkEnd != 0)
			{
				if (length <= i)
				{
					break;
				}

				checkEnd = (char) 0;
				continue;
			}

			c = cs;
			int index = i;
			while (true)
			{
				// The key is chosen by i mod 5, so for example position 7 gives 2 and uses 121.
				int j = i % 5;
				int xorSymbol;

				switch (j)
				{
				case 0:
					xorSymbol = 72;
					break;
				case 1:
					xorSymbol = 109;
					break;
				case 2:
					xorSymbol = 121;
					break;
				case 3:
					xorSymbol = 125;
					break;
				default:
					xorSymbol = 15;
				}
				int value = c[index];

				c[index] = (char) (value ^ xorSymbol);
				i++;
				if (length == 0)
					break;

				checkEnd = (char) 1;
				break;
			}

		}

		// Interning lets equal decoded strings share one pooled instance.
		String decodedString = new String(cs).intern();
		return decodedString;
	}

	static final int maxCount;
}
