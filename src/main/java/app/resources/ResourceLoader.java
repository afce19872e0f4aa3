package app.resources;

/**
 * Makes the label fonts available before the first label is measured. The music-symbol fonts
 * ("Opus Text", "Tempera") are not part of the project, so there is no font file to load and
 * labels fall back to the system's face for those names.
 */
public class ResourceLoader {

	public static void load() {
	}
}
