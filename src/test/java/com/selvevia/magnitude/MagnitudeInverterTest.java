package com.selvevia.magnitude;

import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class MagnitudeInverterTest {

	/**
	 * A plane wave along x with the given wavelength in voxels, in the [x][y][z][t][c][f] order:
	 * 32 x 32 x 4 voxels, 4 time steps, one component at one frequency.
	 */
	static double[][][][][][] wave(int wavelength) {
		double[][][][][][] w = new double[32][32][4][4][1][1];
		for (int x = 0; x < 32; x++)
			for (int y = 0; y < 32; y++)
				for (int z = 0; z < 4; z++)
					for (int t = 0; t < 4; t++)
						w[x][y][z][t][0][0] = Math.sin(2 * Math.PI * (x / (double) wavelength - t / 4.0));
		return w;
	}

	static double medianInside(double[][][] g) {
		double[] inside = new double[28 * 28];
		int n = 0;
		for (int i = 2; i < 30; i++)
			for (int j = 2; j < 30; j++)
				inside[n++] = g[i][j][1];
		Arrays.sort(inside);
		return inside[n / 2];
	}

	static double invert(int wavelength) {
		MagnitudeInverter inverter = new MagnitudeInverter();
		MagnitudeInverter.xyMethod = MagnitudeInverter.BUTTER;
		double[][][] absG = inverter.invert(wave(wavelength), new double[] {60}, new double[] {.001, .001, .001},
				false).get(0);
		for (double[][] plane : absG)
			for (double[] row : plane)
				for (double v : row)
					assertTrue(Double.isFinite(v));
		return medianInside(absG);
	}

	@Test
	public void butterworthPathGivesFinitePositiveModulusThatGrowsWithWavelength() {
		double shortWave = invert(8), longWave = invert(16);
		assertTrue(shortWave > 0);
		assertTrue(longWave > shortWave);
	}
}
