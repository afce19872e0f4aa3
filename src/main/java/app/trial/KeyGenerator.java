package app.trial;

import app.core.util.IdGenerator;

/**
 * Makes the random key that the usage tracker writes beside the count in its state file. It is no licence key:
 * nothing checks it.
 */
class KeyGenerator {

	String generate() {
		return new IdGenerator().generate();
	}
}
