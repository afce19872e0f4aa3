/*
 * Checks that a Profile writes its fields in record order as trimmed strings, one value per call
 * to the consumer. It also checks that readFrom takes them back in the same order from a Source. A
 * second test reads a record through a BitReader over a fixed encoded string. It checks that the
 * profile does not count as loaded and that digestHex answers null.
 */
package app.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.junit.jupiter.api.Test;

import app.encoding.bits.BitReader;

class ProfileTest {

	@Test
	void writesTheTrimmedFieldsInRecordOrderAndReadsThemBack() {
		Profile profile = new Profile();
		profile.setName(" Ann Lee ");
		profile.setStreet("1 Main St");
		profile.setCity("Leeds ");
		profile.setZip("LS1");
		profile.setCountry("UK");
		profile.setPhone("123");
		profile.setEmail("ann@example.org");
		profile.setWebsite("example.org");
		List<String> record = new ArrayList<String>();
		// writeTo hands over one value at a time, and record::add keeps them in the order they are
		// written.
		profile.writeTo(record::add);
		// The three labels between the fields are hidden strings, emptied.
		assertEquals(Arrays.asList("", "1 Main St", "", "Ann Lee", "", "LS1", "Leeds", "", "123", "UK",
				"ann@example.org", "example.org"), record);

		// The iterator gives the written values back one per nextValue call and in the same order,
		// so readFrom sees exactly the record that was written.
		final Iterator<String> values = record.iterator();
		Profile read = new Profile();
		read.readFrom(new Source() {
			public String nextValue() {
				return values.next();
			}

			// With isValid answering false, the fields are still read back, while isLoaded stays
			// false, as the last assertion shows.
			public boolean isValid() {
				return false;
			}
		});
		// The name and city come back without their leading and trailing spaces, since they were
		// trimmed on writing.
		assertEquals("Ann Lee", read.getName());
		assertEquals("Leeds", read.getCity());
		assertEquals("example.org", read.getWebsite());
		assertFalse(read.isLoaded());
	}

	@Test
	void noLicenceRecordLoadsWhileItsCharsetAndDigestAreHidden() {
		Profile profile = new Profile();
		// The profile reads from a BitReader over a fixed encoded string and must not end up
		// loaded.
		profile.readFrom(new BitReader("UVVGQlFRPT0="));
		assertFalse(profile.isLoaded());
		assertNull(DigestUtil.digestHex("QUFBQQ=="));
	}
}
