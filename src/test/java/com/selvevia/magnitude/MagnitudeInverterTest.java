package com.selvevia.magnitude;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashMap;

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
		// A 2-voxel border is left out, and only z slice 1 is read.
		double[] inside = new double[28 * 28];
		int n = 0;
		for (int i = 2; i < 30; i++)
			for (int j = 2; j < 30; j++)
				inside[n++] = g[i][j][1];
		Arrays.sort(inside);
		// For 784 values this takes the upper middle one, index 392.
		return inside[n / 2];
	}

	static double invert(int wavelength) {
		MagnitudeInverter inverter = new MagnitudeInverter();
		// xyMethod is static, so it also holds for every later inverter.
		MagnitudeInverter.xyMethod = MagnitudeInverter.BUTTER;
		double[][][] absG = inverter.invert(wave(wavelength), new double[] {60}, new double[] {.001, .001, .001},
				false).get(0);
		// invert must shut down its denoiser's thread pool when it is done.
		assertTrue(inverter.denoiser.threadPool.isShutdown());
		for (double[][] plane : absG)
			for (double[] row : plane)
				for (double v : row)
					assertTrue(Double.isFinite(v));
		return medianInside(absG);
	}

	/**
	 * Inverts a wave along the x-z diagonal, 16 x 16 x 20 voxels with a wavelength of 8 along each
	 * axis, after configuring the denoising with the given z method; returns |G| at the centre. A 2D
	 * inversion misses the z part of the Laplacian and doubles |G|.
	 */
	static double invertZWave(int zMethod) {
		double[][][][][][] w = new double[16][16][20][4][1][1];
		for (int x = 0; x < 16; x++)
			for (int y = 0; y < 16; y++)
				for (int z = 0; z < 20; z++)
					for (int t = 0; t < 4; t++)
						w[x][y][z][t][0][0] = Math.sin(2 * Math.PI * ((x + z) / 8.0 - t / 4.0));
		HashMap<String, Double> params = new HashMap<String, Double>();
		// All parameters are passed as doubles; the test passes -1 to turn z denoising off.
		params.put("zMethod", (double) zMethod);
		params.put("xyMethod", (double) MagnitudeInverter.BUTTER);
		params.put("zLevels", 2.0);
		params.put("xyLevels", 3.0);
		params.put("zThresh", .15);
		params.put("xyThresh", .30);
		MagnitudeInverter inverter = new MagnitudeInverter(null, null, params);
		// [8][8][10] is the centre of the 16 x 16 x 20 volume.
		return inverter.invert(w, new double[] {60}, new double[] {.001, .001, .001}, false).get(0)[8][8][10];
	}

	@Test(timeout = 30000)
	public void aThickVolumeAfterAThinOneIsInvertedIn3DWithTheConfiguredZDenoising() {
		// twoD is static; it is reset here so that no earlier test leaves 2D inversion on.
		MagnitudeInverter.twoD = false;
		// The thin 4-slice volume must not leave the next, thick volume inverted in 2D.
		invert(8);
		double off = invertZWave(-1), soft = invertZWave(MagnitudeInverter.SOFT);
		// In 3D the Laplacian takes in the wave's z part, which halves the 2D value of about 265.
		assertEquals(130, off, 20);
		// z denoising must change the result.
		assertNotEquals(off, soft, 1e-6);
	}

	@Test
	public void butterworthPathGivesFinitePositiveModulusThatGrowsWithWavelength() {
		double shortWave = invert(8), longWave = invert(16);
		assertTrue(shortWave > 0);
		// A longer wave has a smaller Laplacian for the same amplitude, so |G| must rise.
		assertTrue(longWave > shortWave);
	}
}
