package app.trial;

/**
 * The program's licence state: unregistered, or registered with a Standard or Pro licence and its holder.
 * The code that reads and checks a licence is not in the project (and the licence record's labels are hidden), so
 * no licence is ever loaded: the state is unregistered, with no holder.
 */
public class Config {
	private static final int UNREGISTERED = 0;
	private static final int STANDARD = 1;
	private static final int PRO = 2;

	private static Config instance;

	private final int edition;
	private final LicenseInfo licenseInfo;

	private Config(int edition, LicenseInfo licenseInfo) {
		this.edition = edition;
		this.licenseInfo = licenseInfo;
	}

	public static synchronized Config getInstance() {
		if (instance == null) {
			instance = new Config(UNREGISTERED, null);
		}
		return instance;
	}

	public boolean isUnregistered() {
		return edition == UNREGISTERED;
	}

	public boolean isStandard() {
		return edition == STANDARD;
	}

	public boolean isPro() {
		return edition == PRO;
	}

	/** The licence holder, or null when unregistered. */
	public LicenseInfo getLicenseInfo() {
		return licenseInfo;
	}
}
