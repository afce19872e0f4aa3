package app.core.util;

import java.util.UUID;

/**
 * Makes a random identifier, unique for all practical purposes.
 */
public class IdGenerator {

	public String generate() {
		return UUID.randomUUID().toString();
	}
}
