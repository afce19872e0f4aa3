package app.diagram.core.license;

import app.trial.Config;

/**
 * The licence state as the page model sees it: the program's licence state ({@link Config}), in which an
 * unregistered program is a trial.
 */
public class LicenseManager {
	private static final LicenseManager instance = new LicenseManager();

	private LicenseManager() {
	}

	public static LicenseManager getInstance() {
		return instance;
	}

	/**
	 * @return true while no licence is registered
	 */
	public boolean isTrial() {
		return Config.getInstance().isUnregistered();
	}
}
