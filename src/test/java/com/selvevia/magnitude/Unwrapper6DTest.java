/*
 * Fills index 1 of the third dimension with a ramp along x, leaves index 0 at zero, and expects
 * the first unwrapped volume to be zero within 1e-9.
 */
package com.selvevia.magnitude;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class Unwrapper6DTest {

	@Test
	public void aConstantVolumeUnwrapsToZero() {
		double[][][][][][] images = new double[1][1][2][4][4][4];
		for (int x = 0; x < 4; x++)
			for (int y = 0; y < 4; y++)
				for (int z = 0; z < 4; z++)
					images[0][0][1][x][y][z] = x;
		double[][][] flat = new Unwrapper6D(1).unwrap(images, true)[0][0][0];
		for (double[][] plane : flat)
			for (double[] row : plane)
				for (double v : row)
					assertEquals(0, v, 1e-9);
	}
}
