/*
 * Tests SQLiteCacheProvider. Typed values round-trip, and writing a key again replaces its value.
 * Past expiry times make a value read as its default, and clear removes expired entries but keeps
 * unexpired ones. unset and unsetAll remove entries by key, by prefix or entirely. Writes after
 * close reopen the database. Each test builds a new provider over "cache.db".
 */
package agc.AgcEngine.Ayo.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SQLiteCacheProviderTest {
	private final SQLiteCacheProvider cache = new SQLiteCacheProvider(RuntimeEnvironment.getApplication(), "cache.db");

	@Test
	public void typedValuesRoundTrip() {
		cache.set("s", "text");
		cache.set("b", true);
		cache.set("i", -7);
		cache.set("f", 1.5f);
		cache.set("l", 1L << 40);
		cache.set("d", 2.25);
		cache.set("y", new byte[] {1, 2, 3});
		// A second set on the same key replaces the first value.
		cache.set("s", "replaced");
		assertEquals("replaced", cache.get("s", null));
		assertTrue(cache.getBool("b", false));
		assertEquals(-7, cache.getInt("i", 0));
		assertEquals(1.5f, cache.getFloat("f", 0), 0);
		assertEquals(1L << 40, cache.getLong("l", 0));
		assertEquals(2.25, cache.getDouble("d", 0), 0);
		assertArrayEquals(new byte[] {1, 2, 3}, cache.getBytes("y", null));
		assertEquals("none", cache.get("missing", "none"));
	}

	@Test
	public void expiredKeysReadAsDefaultAndClearKeepsKeysWithoutExpiry() {
		long past = System.currentTimeMillis() - 1000;
		// The third argument is an absolute expiry in milliseconds; a past time means the entry is
		// already expired.
		cache.set("old", 1, past);
		cache.set("old2", 2, past);
		cache.set("forever", 3);
		cache.set("later", 4, System.currentTimeMillis() + 60000);
		assertEquals(0, cache.getInt("old", 0));
		cache.clear();
		cache.close();
		// Reads after clear and close still work and show only the expired entries gone.
		assertEquals(0, cache.getInt("old2", 0));
		assertEquals(3, cache.getInt("forever", 0));
		assertEquals(4, cache.getInt("later", 0));
	}

	@Test
	public void unsetByKeyPrefixAndAll() {
		cache.set("a.1", 1);
		cache.set("a.2", 2);
		// The quote in the key checks that prefix removal still matches it.
		cache.set("it's.1", 3);
		cache.set("b", 4);
		cache.unset("a.1");
		assertEquals(0, cache.getInt("a.1", 0));
		assertEquals(2, cache.getInt("a.2", 0));
		cache.unsetAll("it's");
		assertEquals(0, cache.getInt("it's.1", 0));
		// "a." leaves "b" in place, so only keys starting with the prefix go.
		cache.unsetAll("a.");
		assertEquals(0, cache.getInt("a.2", 0));
		assertEquals(4, cache.getInt("b", 0));
		// With no prefix, every key is removed.
		cache.unsetAll();
		assertFalse(cache.getBool("b", false));
	}

	@Test
	public void writesAfterCloseReopenTheDatabase() {
		cache.close();
		cache.set("k", 5);
		assertEquals(5, cache.getInt("k", 0));
	}
}
