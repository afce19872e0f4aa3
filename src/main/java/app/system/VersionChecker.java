package app.system;

import java.util.regex.PatternSyntaxException;

/**
 * A helper class that compares a version read from a system property with a minimum.
 */
public abstract class VersionChecker implements ArgumentList {

    public static boolean fallbackEnabled = false;

    /** The system property key and the separator used to split its value. */
    private static final String[] lookupKeys = new String[] {decode(""), decode("")};

    /**
     * Decodes a string stored in encoded form.
     *
     * @param encoded
     *            the encoded string
     * @return the decoded, interned string.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 124;
                    break;
                case 1:
                    key = 81;
                    break;
                case 2:
                    key = 29;
                    break;
                case 3:
                    key = 6;
                    break;
                default:
                    key = 44;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        return new String(chars).intern();
    }

    /**
     * Checks whether the version read from the system property has a major part greater than 10 or a minor part of
     * at least 5.
     *
     * @return {@code true} if the version is ok, {@code false} otherwise.
     */
    protected final boolean checkVersion() {
        String versionProperty = System.getProperty(lookupKeys[0]);
        try {
            String[] versionParts = versionProperty.split(lookupKeys[1]);
            int majorVersion = Integer.valueOf(versionParts[0]).intValue();
            if (majorVersion > 10) {
                return true;
            }
            int minorVersion = Integer.valueOf(versionParts[1]).intValue();
            if (minorVersion >= 5) {
                return true;
            }
        } catch (PatternSyntaxException | NumberFormatException | ArrayIndexOutOfBoundsException | NullPointerException ex) {
            // no further steps possible
        }
        return false;
    }
}
