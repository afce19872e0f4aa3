package app.usage;

import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

import app.trial.UsageTracker;

class UsageLimitTest {

	// The limits, state file names and formats are hidden strings, emptied: neither counter can come up, so no use
	// is ever counted as within the limit.
	@Test
	void usageCountersWithTheirLimitsHiddenNeverCountAUseAsWithinTheLimit() {
		assertThrows(ExceptionInInitializerError.class, UsageCounter::getInstance);
		assertThrows(ExceptionInInitializerError.class, UsageTracker::getInstance);
	}
}
