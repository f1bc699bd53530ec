/*
 * Stand-in for the ComplexUtils helpers that the project calls (see README); no served release of
 * Apache Commons Numbers has them in this package. Only the members the project uses are here.
 */
package org.apache.commons.numbers.complex;

/**
 * Conversions between Complex arrays and the interleaved double arrays that the FFT takes, and
 * zero filling of new Complex arrays.
 */
public class ComplexUtils {

	private static final Complex ZERO = new Complex(0.0, 0.0);

	/**
	 * Returns a [n][2m] array with real and imaginary parts side by side along the last index.
	 */
	public static double[][] complex2Interleaved(Complex[][] c) {
		final double[][] d = new double[c.length][];
		for (int i = 0; i < c.length; i++) {
			d[i] = new double[c[i].length * 2];
			for (int j = 0; j < c[i].length; j++) {
				d[i][2 * j] = c[i][j].getReal();
				d[i][2 * j + 1] = c[i][j].getImaginary();
			}
		}
		return d;
	}

	/**
	 * The inverse of complex2Interleaved.
	 */
	public static Complex[][] interleaved2Complex(double[][] d) {
		final Complex[][] c = new Complex[d.length][];
		for (int i = 0; i < d.length; i++) {
			c[i] = new Complex[d[i].length / 2];
			for (int j = 0; j < c[i].length; j++) {
				c[i][j] = new Complex(d[i][2 * j], d[i][2 * j + 1]);
			}
		}
		return c;
	}

	public static Complex[][] real2Complex(double[][] d) {
		final Complex[][] c = new Complex[d.length][];
		for (int i = 0; i < d.length; i++) {
			c[i] = new Complex[d[i].length];
			for (int j = 0; j < d[i].length; j++) {
				c[i][j] = new Complex(d[i][j]);
			}
		}
		return c;
	}

	/**
	 * Fills the given array with zeros and returns it.
	 */
	public static Complex[] initialize(Complex[] c) {
		java.util.Arrays.fill(c, ZERO);
		return c;
	}

	public static Complex[][] initialize(Complex[][] c) {
		for (Complex[] row : c) {
			initialize(row);
		}
		return c;
	}

	public static Complex[][][] initialize(Complex[][][] c) {
		for (Complex[][] plane : c) {
			initialize(plane);
		}
		return c;
	}
}
