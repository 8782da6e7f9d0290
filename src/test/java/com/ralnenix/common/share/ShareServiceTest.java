package com.ralnenix.common.share;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ralnenix.karaoke.share.ShareApplication;
import com.ralnenix.share.framework.BoundServiceTest;

import org.junit.Test;

/**
 * Checks that the bound service starts in the test application and answers calls: with no sign-in
 * saved, SinaWeibo is not valid.
 */
public class ShareServiceTest extends BoundServiceTest {
	@Test
	public void appStartsAndServiceAnswersThroughToShare() throws Exception {
		assertTrue(app instanceof ShareApplication);
		assertFalse(share.isVaild("SinaWeibo"));
	}

	@Test
	public void readingTheKeysKeepsTheSystemProperties() {
		// java.home must still be set after setup has run.
		assertNotNull(System.getProperty("java.home"));
	}
}
