package com.selvevia.jvcl;

import org.apache.commons.numbers.complex.Complex;
import org.apache.commons.numbers.complex.ComplexUtils;

/**
 * Printing, power-of-two sizes and zero padding for the denoising stages.
 */
public class JVCLUtils {

	/**
	 * Prints the title, then the values, n to a line.
	 */
	public static void display(double[] a, String title, int n) {
		System.out.println(title);
		printValues(a, n);
	}

	/**
	 * Prints the title, then each row of values, n to a line.
	 */
	public static void display(double[][] a, String title, int n) {
		System.out.println(title);
		for (double[] row : a) {
			printValues(row, n);
		}
	}

	private static void printValues(double[] a, int n) {
		for (int i = 0; i < a.length; i++) {
			// n must be positive, since i % 0 throws ArithmeticException. An empty array prints
			// nothing, not even a newline.
			System.out.print(a[i] + ((i % n == n - 1 || i == a.length - 1) ? "\n" : " "));
		}
	}

	/**
	 * The smallest power of two that is at least n, e.g. 100 gives 128 and 128 gives 128.
	 */
	public static int nextPwr2(int n) {
		int p = 1;
		// An n of 0 or less gives 1.
		while (p < n) {
			p *= 2;
		}
		return p;
	}

	/**
	 * Returns a new array with x placed after before zeros and followed by after zeros.
	 */
	public static Complex[] zeroPadBoundaries(Complex[] x, int before, int after) {
		// initialize fills the new array, so the padding entries are zero rather than null.
		final Complex[] padded = ComplexUtils.initialize(new Complex[before + x.length + after]);
		System.arraycopy(x, 0, padded, before, x.length);
		return padded;
	}

	public static Complex[][] zeroPadBoundaries(Complex[][] x, int iBefore, int iAfter, int jBefore,
			int jAfter) {
		final Complex[][] padded = new Complex[iBefore + x.length + iAfter][];
		for (int i = 0; i < padded.length; i++) {
			int row = i - iBefore;
			// Padding rows take their width from x[0], so x needs at least one row.
			padded[i] = zeroPadBoundaries(row >= 0 && row < x.length ? x[row]
					: ComplexUtils.initialize(new Complex[x[0].length]), jBefore, jAfter);
		}
		return padded;
	}

	/**
	 * The first ni rows of x, each cut to its first nj entries.
	 */
	public static Complex[][] stripEndPadding(Complex[][] x, int ni, int nj) {
		final Complex[][] stripped = new Complex[ni][];
		for (int i = 0; i < ni; i++) {
			// If nj is longer than the row, copyOf fills the extra entries with null.
			stripped[i] = java.util.Arrays.copyOf(x[i], nj);
		}
		return stripped;
	}

	/**
	 * x without its last pad entries.
	 */
	public static Complex[] stripEndPadding(Complex[] x, int pad) {
		// A pad larger than x.length throws NegativeArraySizeException.
		return java.util.Arrays.copyOf(x, x.length - pad);
	}
}
