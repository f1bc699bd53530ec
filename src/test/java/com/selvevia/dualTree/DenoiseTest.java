/*
 * Checks the dual-tree denoiser on a smooth complex pattern with seeded Gaussian noise. A zero
 * threshold must give the input back in 2D and 1D, each method code from SOFT to OGS at threshold
 * 1 must lower the error to the clean pattern, and code 4 is refused.
 */
package com.selvevia.dualTree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Random;

import org.apache.commons.numbers.complex.Complex;
import org.junit.Test;

public class DenoiseTest {

	static Complex[][] smooth(int n) {
		Complex[][] x = new Complex[n][n];
		for (int i = 0; i < n; i++)
			for (int j = 0; j < n; j++)
				x[i][j] = new Complex(Math.cos(2 * Math.PI * i / n), Math.sin(2 * Math.PI * (i + j) / n));
		return x;
	}

	static Complex[][] noisy(Complex[][] x, long seed) {
		// A fixed seed makes the noise, standard deviation 0.3 per part, the same on every run.
		Random random = new Random(seed);
		Complex[][] y = new Complex[x.length][x[0].length];
		for (int i = 0; i < x.length; i++)
			for (int j = 0; j < x[0].length; j++)
				y[i][j] = x[i][j].add(new Complex(0.3 * random.nextGaussian(), 0.3 * random.nextGaussian()));
		return y;
	}

	static double error(Complex[][] a, Complex[][] b) {
		double sum = 0;
		for (int i = 0; i < a.length; i++)
			for (int j = 0; j < a[0].length; j++)
				sum += a[i][j].subtract(b[i][j]).abs() * a[i][j].subtract(b[i][j]).abs();
		return Math.sqrt(sum);
	}

	@Test
	public void zeroThresholdReconstructsTheInput() {
		Complex[][] x = noisy(smooth(32), 1);
		assertEquals(0, error(x, Denoise.denoise2d(x, Denoise.SOFT, 0, 3, false)), 1e-6);
		Complex[] row = Denoise.denoise1d(x[5], Denoise.HARD, 0, 4);
		assertEquals(0, error(new Complex[][] {x[5]}, new Complex[][] {row}), 1e-6);
	}

	@Test
	public void everyMethodBringsNoisyDataCloserToTheSignal() {
		Complex[][] clean = smooth(64), noisy = noisy(clean, 2);
		// The loop takes the method codes to be consecutive integers.
		for (int method = Denoise.SOFT; method <= Denoise.OGS; method++) {
			double before = error(clean, noisy), after = error(clean, Denoise.denoise2d(noisy, method, 1, 3, false));
			assertTrue("method " + method, after < before);
		}
	}

	@Test(expected = IllegalArgumentException.class)
	public void anUnknownMethodIsRefused() {
		Denoise.denoise1d(smooth(8)[0], 4, 1, 1);
	}
}
