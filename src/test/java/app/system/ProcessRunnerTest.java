/*
 * Runs shell scripts through ProcessRunner.runCommand, which gives null when a command succeeds
 * and gives its output and errors joined when it fails. The test needs sh on the path.
 */
package app.system;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.time.Duration;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class ProcessRunnerTest {

	private static String run(String script) throws Exception {
		// runCommand takes a supplier of a supplier of the argument list; here the list hands the
		// whole script to sh -c.
		return new ProcessRunner().runCommand(() -> () -> Arrays.asList("sh", "-c", script));
	}

	@Test
	void aFailingCommandGivesItsOutputAndErrorsJoinedAndASucceedingOneNothing() throws Exception {
		// The exit code of 3 makes the command fail; standard output comes first, then standard
		// error, and the line breaks are not kept.
		assertEquals("outerr", run("echo out; echo err >&2; exit 3"));
		// echo exits with 0, so nothing comes back.
		assertNull(run("echo fine"));
		// more output than the pipe holds: read while the command runs, not after it ends
		assertEquals(200000, assertTimeoutPreemptively(Duration.ofSeconds(30),
				() -> run("head -c 200000 /dev/zero | tr '\\0' x; exit 1")).length());
	}
}
