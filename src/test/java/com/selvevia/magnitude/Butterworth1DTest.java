/*
 * Filters 200 samples with a half-band low-pass and checks the last output: a constant 3 passes
 * unchanged, and the alternating ±1 sequence, the highest frequency, falls to zero.
 */
package com.selvevia.magnitude;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class Butterworth1DTest {

	@Test
	public void halfBandLowPassKeepsAConstantAndRemovesTheHighestFrequency() {
		double[] constant = new double[200], alternating = new double[200];
		Arrays.fill(constant, 3);
		for (int i = 0; i < 200; i++) alternating[i] = i % 2 == 0 ? 1 : -1;
		assertEquals(3, Butterworth1D.filter(constant, 0.5)[199], 1e-9);
		assertEquals(0, Butterworth1D.filter(alternating, 0.5)[199], 1e-6);
	}
}
