package editor.commands;

/**
 * Switches read by the commands. They stay at their defaults.
 */
public class CommandFlags {

	public static boolean DEBUG = false;

	public static boolean toggleVerbose = false;
}
