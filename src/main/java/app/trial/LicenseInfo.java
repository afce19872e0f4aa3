package app.trial;

/**
 * The holder of a registered licence, as the about dialog names them.
 */
public class LicenseInfo {
	public String owner;
	public String company;
}
