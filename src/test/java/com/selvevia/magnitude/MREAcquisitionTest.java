/*
 * Checks acquisition ordering: sorting puts frequency 40 before 60, and at 60 puts the one built
 * with a second argument of 1 after the one built without it. The duplicate stays, and equal
 * acquisitions compare as 0.
 */
package com.selvevia.magnitude;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class MREAcquisitionTest {

	@Test
	public void acquisitionsSortByFrequencyThenIDAndEqualOnesCompareAsZero() {
		MREAcquisition a = new MREAcquisition(60), b = new MREAcquisition(60, 1), c = new MREAcquisition(40);
		List<MREAcquisition> acqs = new ArrayList<MREAcquisition>(List.of(b, a, c, a));
		Collections.sort(acqs);
		assertEquals(List.of(c, a, a, b), acqs);
		assertEquals(0, a.compareTo(new MREAcquisition(60)));
	}
}
