/*
 * Checks that AppUtils' latitude, longitude and initial setting read as empty until set, and that
 * values set through one instance are read back by a new one on the same application.
 */
package com.priletec;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

	@Test
	public void storedValuesOutliveTheInstanceAndUnsetOnesAreEmpty() {
		AppUtils first = new AppUtils(RuntimeEnvironment.getApplication());
		// The joined string is empty only if every getter gives an empty string; a null would add
		// "null".
		assertEquals("", first.getLattitude() + first.getLngitude() + first.getInitialsetting());
		first.setLattitude("12.9716");
		first.setLngitude("77.5946");
		first.setinitialsetting("done");
		AppUtils later = new AppUtils(RuntimeEnvironment.getApplication());
		assertEquals("12.9716", later.getLattitude());
		assertEquals("77.5946", later.getLngitude());
		assertEquals("done", later.getInitialsetting());
	}
}
