/*
 * Checks that build turns a key's resource into trimmed, non-blank verse entries that are cached,
 * and that a key without a file fails with a message naming the path.
 */
package baye.niass.douas;

import static org.junit.Assert.*;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZikrBuilderTest {

	@Test
	public void buildKeepsNonBlankTrimmedLinesAndCachesThem() throws Exception {
		List<ZikrObject> verses = new ZikrBuilder().build("CRLF_TEST");
		assertEquals(2, verses.size());
		assertEquals("a", verses.get(0).getName());
		assertEquals("b", verses.get(1).getName());
		assertTrue(verses.get(0).poeme);
		// A second, new ZikrBuilder returns the same list object, so the cache outlives a single
		// instance.
		assertSame(verses, new ZikrBuilder().build("CRLF_TEST"));
	}

	@Test
	public void buildOfAKeyWithoutFileThrows() {
		try {
			new ZikrBuilder().build("NO_SUCH_KEY");
			// fail throws an AssertionError, which is not an Exception, so the catch below does
			// not swallow it.
			fail();
		} catch (Exception e) {
			assertEquals("File resources/NO_SUCH_KEY not found !", e.getMessage());
		}
	}
}
