/*
 * Exercises the array wrappers: methods ending in C return a new wrapper and leave the input array
 * unchanged, while plain methods change the wrapped array in place. Double, float and complex
 * wrappers are covered, complex abs gives a double wrapper, and a 4D series is reordered and cut
 * along time.
 */
package com.selvevia.arrayMath;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.apache.commons.numbers.complex.Complex;
import org.junit.Test;

public class MathArrayTest {

	@Test
	public void doubleWrappersWorkInPlaceAndTheirCFormsOnACopy() {
		double[] a = {1, 4, 9};
		MathArrayDouble1D one = new MathArrayDouble1D(a, 0, 1);
		assertArrayEquals(new double[] {1, 2, 3}, one.sqrtC().getArray(), 0);
		assertArrayEquals(new double[] {1, 4, 9}, a, 0);
		// add returns a wrapper on the same array a, with each element raised by 1.
		assertSame(a, one.add(1.0).getArray());
		assertArrayEquals(new double[] {2, 5, 10}, a, 0);

		double[][] b = {{2, 4}, {6, 8}};
		MathArrayDouble2D two = new MathArrayDouble2D(b, 0, 2);
		double[][] q = two.divideC(new MathArrayDouble2D(new double[][] {{2, 0}, {3, 4}}, 0, 2)).getArray();
		// The zero divisor in the second column is expected to give NaN.
		assertArrayEquals(new double[] {1, Double.NaN}, q[0], 0);
		assertArrayEquals(new double[] {6, 8}, b[1], 0);
		two.subtract(new MathArrayDouble2D(new double[][] {{1, 1}, {1, 1}}, 0, 2));
		assertArrayEquals(new double[] {5, 7}, b[1], 0);
	}

	@Test
	public void floatWrapperComputesInDoubleAndKeepsItsInputForCForms() {
		float[][][] f = {{{1.5f, -2.5f}}};
		MathArrayFloat3D w = new MathArrayFloat3D(f, 1, 3);
		assertArrayEquals(new float[] {1f, -3f}, w.floorC().getArray()[0][0], 0);
		assertArrayEquals(new float[] {1.5f, -2.5f}, f[0][0], 0);
		// floorC left f as it was, so multiply scales the original values: 1.5 × 2 = 3 and -2.5 ×
		// 4 = -10.
		w.multiply(new float[][][] {{{2f, 4f}}});
		assertArrayEquals(new float[] {3f, -10f}, f[0][0], 0);
	}

	@Test
	public void complexWrappersAndTheirMagnitudes() {
		Complex[][] c = {{new Complex(3, 4), new Complex(0, 1)}};
		MathArrayComplex2D two = new MathArrayComplex2D(c, 2, 2);
		Complex[][] product = two.multiplyC(new Complex(0, 1)).getArray();
		assertEquals(-4, product[0][0].getReal(), 1e-12);
		assertEquals(3, c[0][0].getReal(), 0);
		assertArrayEquals(new double[] {5, 1}, two.abs().getArray()[0], 1e-12);
		// Adding c to its own wrapper doubles each element in place, so 3 + 4i becomes 6 + 8i,
		// whose magnitude is 10.
		two.add(c);
		assertEquals(8, c[0][0].getImaginary(), 1e-12);

		MathArrayDouble3D abs = new MathArrayComplex3D(new Complex[][][] {c}, 2, 3).abs();
		assertArrayEquals(new double[] {10, 2}, abs.getArray()[0][0], 1e-12);
	}

	@Test
	public void shiftAndSplitAVolumeSeriesAsMagnitudeDoes() {
		double[][][][] xyzt = new double[2][3][1][6];
		for (int x = 0; x < 2; x++)
			for (int y = 0; y < 3; y++)
				for (int t = 0; t < 6; t++)
					xyzt[x][y][0][t] = 100 * t + 10 * x + y;
		double[][][][] txyz = ArrayMath.shiftDim(xyzt, 3);
		assertEquals(6, txyz.length);
		// Values encode 100t + 10x + y; with t moved to the front and t = 2 and 3 kept, block[1]
		// is t = 3, so x = 1, y = 2 reads 312.
		double[][][][] block = ArrayMath.subset1d(2, 3, txyz);
		assertEquals(2, block.length);
		assertEquals(312, block[1][1][2][0], 0);
	}
}
