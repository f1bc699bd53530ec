package com.selvevia.dualTree;

import com.selvevia.arrayMath.ArrayMath;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.numbers.complex.Complex;

/**
 * Dual-tree wavelet denoising of complex 1D and 2D data with periodic extension. Each tree runs
 * the first-stage filters on level 1 and the later-stage filters after it; both trees are
 * orthonormal, so the inverse is the transpose of the forward transform and the result is the
 * mean of the two trees' inverses. Real and imaginary parts go through the transform separately,
 * and the thresholds act on the magnitude of each complex coefficient. The lowpass band is kept.
 * Each side must be divisible by 2^levels.
 */
public class Denoise {

	/**
	 * Methods, as MagnitudeInverter names them: soft, hard, non-negative garrote and overlapping
	 * group shrinkage.
	 */
	static final int SOFT = 0, HARD = 1, NNG = 2, OGS = 3;
	static final int OGS_ITERATIONS = 20;

	/**
	 * [tree][analysis lowpass, analysis highpass][tap]
	 */
	static final double[][][] FIRST_STAGE = {
		{
			{0, -0.08838834764832, 0.08838834764832, 0.69587998903400, 0.69587998903400,
				0.08838834764832, -0.08838834764832, 0.01122679215254, 0.01122679215254, 0},
			{0, -0.01122679215254, 0.01122679215254, 0.08838834764832, 0.08838834764832,
				-0.69587998903400, 0.69587998903400, -0.08838834764832, -0.08838834764832, 0}
		}, {
			{0.01122679215254, 0.01122679215254, -0.08838834764832, 0.08838834764832,
				0.69587998903400, 0.69587998903400, 0.08838834764832, -0.08838834764832, 0, 0},
			{0, 0, -0.08838834764832, -0.08838834764832, 0.69587998903400, -0.69587998903400,
				0.08838834764832, 0.08838834764832, 0.01122679215254, -0.01122679215254}
		}
	};

	static final double[][][] LATER_STAGES = {
		{
			{0.03516384, 0, -0.08832942, 0.23389032, 0.76027237, 0.58751830, 0, -0.11430184, 0, 0},
			{0, 0, -0.11430184, 0, 0.58751830, -0.76027237, 0.23389032, 0.08832942, 0, -0.03516384}
		}, {
			{0, 0, -0.11430184, 0, 0.58751830, 0.76027237, 0.23389032, -0.08832942, 0, 0.03516384},
			{-0.03516384, 0, 0.08832942, 0.23389032, -0.76027237, 0.58751830, 0, -0.11430184, 0, 0}
		}
	};

	public static Complex[] denoise1d(Complex[] x, int method, double thresh, int levels) {
		double[][][] parts = denoise(new double[][][] {{real(x)}, {imaginary(x)}}, method, thresh,
				levels, false, false);
		return toComplex(parts[0][0], parts[1][0]);
	}

	/**
	 * In 2D each tree is the separable transform, rows then columns, and the three detail subbands
	 * of the two trees are thresholded as the oriented subbands (w1 + w2)/sqrt(2) and
	 * (w1 - w2)/sqrt(2). When verbose is true, T and the number of coefficients kept are printed
	 * for each level.
	 */
	public static Complex[][] denoise2d(Complex[][] x, int method, double thresh, int levels,
			boolean verbose) {
		double[][] re = new double[x.length][], im = new double[x.length][];
		for (int i = 0; i < x.length; i++) {
			re[i] = real(x[i]);
			im[i] = imaginary(x[i]);
		}
		double[][][] parts = denoise(new double[][][] {re, im}, method, thresh, levels, true, verbose);
		Complex[][] y = new Complex[x.length][];
		for (int i = 0; i < x.length; i++) {
			y[i] = toComplex(parts[0][i], parts[1][i]);
		}
		return y;
	}

	/**
	 * parts holds the real and the imaginary part; a 1D signal is a single row. The threshold is
	 * thresh times the noise level, the median magnitude of the finest details over 0.6745.
	 */
	private static double[][][] denoise(double[][][] parts, int method, double thresh, int levels,
			boolean twoD, boolean verbose) {
		if (method < SOFT || method > OGS) {
			throw new IllegalArgumentException("Unknown denoising method " + method);
		}
		// Bands per level: the three detail subbands in 2D, one detail band in 1D.
		final int perLevel = twoD ? 3 : 1;
		// bands[tree][part]: the details of each level in order, then the lowpass band
		List<List<double[][]>> bands = new ArrayList<List<double[][]>>();
		for (int tree = 0; tree < 2; tree++) {
			for (int part = 0; part < 2; part++) {
				// List order is tree 0 real, tree 0 imaginary, tree 1 real, tree 1 imaginary, so
				// band lists are found at 2 * tree + part.
				bands.add(forward(parts[part], tree, levels, twoD));
			}
		}
		if (twoD) {
			// Must run before the noise estimate and shrinking, so that both see the oriented
			// subbands. The second call below undoes it before the inverse.
			orient(bands, levels * perLevel);
		}
		// Sized for the whole input, but only the first n entries are filled. For 64 samples in
		// 1D, n is 2 x 32 = 64 in a 128-slot array.
		double[] finest = new double[2 * perLevel * parts[0].length * parts[0][0].length];
		int n = 0;
		for (int tree = 0; tree < 2; tree++) {
			for (int b = 0; b < perLevel; b++) {
				double[][] re = bands.get(2 * tree).get(b), im = bands.get(2 * tree + 1).get(b);
				for (int i = 0; i < re.length; i++) {
					for (int j = 0; j < re[i].length; j++) {
						finest[n++] = Math.hypot(re[i][j], im[i][j]);
					}
				}
			}
		}
		// Sorts only the filled part, so the unused zeros at the end do not pull down the median.
		Arrays.sort(finest, 0, n);
		// With an even n, the two middle values are averaged; for n = 64, indices 31 and 32. With
		// an odd n, both indices are the same.
		final double t = thresh * (finest[(n - 1) / 2] + finest[n / 2]) / 2 / 0.6745;
		for (int level = 0; level < levels; level++) {
			int kept = 0, total = 0;
			for (int tree = 0; tree < 2; tree++) {
				for (int b = level * perLevel; b < (level + 1) * perLevel; b++) {
					double[][] re = bands.get(2 * tree).get(b), im = bands.get(2 * tree + 1).get(b);
					// Works in place, with the same T at every level.
					shrink(re, im, method, t);
					for (int i = 0; i < re.length; i++) {
						for (int j = 0; j < re[i].length; j++) {
							// A coefficient counts as kept if either of its parts is non-zero
							// after shrinking.
							kept += (re[i][j] != 0 || im[i][j] != 0) ? 1 : 0;
							total++;
						}
					}
				}
			}
			if (verbose) {
				System.out.format("Level %d: T = %g, kept %d of %d%n", level + 1, t, kept, total);
			}
		}
		if (twoD) {
			orient(bands, levels * perLevel);
		}
		double[][][] y = new double[2][][];
		for (int part = 0; part < 2; part++) {
			double[][] tree1 = inverse(bands.get(part), 0, levels, twoD);
			double[][] tree2 = inverse(bands.get(2 + part), 1, levels, twoD);
			y[part] = ArrayMath.multiply(ArrayMath.add(tree1, tree2), 0.5);
		}
		return y;
	}

	/**
	 * Replaces the detail bands w1 of tree 1 and w2 of tree 2 by (w1 + w2)/sqrt(2) and
	 * (w1 - w2)/sqrt(2). The map is its own inverse, so a second call splits them back.
	 */
	private static void orient(List<List<double[][]>> bands, int details) {
		for (int part = 0; part < 2; part++) {
			for (int b = 0; b < details; b++) {
				double[][] w1 = bands.get(part).get(b), w2 = bands.get(2 + part).get(b);
				for (int i = 0; i < w1.length; i++) {
					for (int j = 0; j < w1[i].length; j++) {
						// sum is held in a temporary because w2 must be computed from the original
						// w1. Applying the map twice gives ((w1+w2)+(w1-w2))/2 = w1.
						double sum = (w1[i][j] + w2[i][j]) / Math.sqrt(2);
						w2[i][j] = (w1[i][j] - w2[i][j]) / Math.sqrt(2);
						w1[i][j] = sum;
					}
				}
			}
		}
	}

	/**
	 * Shrinks each complex coefficient re + i im of one band in place. OGS groups a coefficient
	 * with its neighbours (3 samples in a row, 3 x 3 in 2D) and runs a fixed number of
	 * majorisation-minimisation steps.
	 */
	private static void shrink(double[][] re, double[][] im, int method, double t) {
		final int ni = re.length, nj = re[0].length;
		double[][] scale = new double[ni][nj];
		double[][] abs = new double[ni][nj];
		for (int i = 0; i < ni; i++) {
			for (int j = 0; j < nj; j++) {
				abs[i][j] = Math.hypot(re[i][j], im[i][j]);
				double a = abs[i][j];
				// For a = 2t, SOFT keeps 0.5, HARD keeps 1 and NNG keeps 1 - 1/4 = 0.75 of the
				// coefficient.
				if (method == SOFT) scale[i][j] = a > t ? 1 - t / a : 0;
				else if (method == HARD) scale[i][j] = a > t ? 1 : 0;
				else if (method == NNG) scale[i][j] = a > t ? 1 - t * t / (a * a) : 0;
				else scale[i][j] = 1;
			}
		}
		// The number of iterations is fixed, and there is no convergence test.
		for (int iteration = 0; method == OGS && iteration < OGS_ITERATIONS; iteration++) {
			double[][] groupNorm = new double[ni][nj];
			for (int i = 0; i < ni; i++) {
				for (int j = 0; j < nj; j++) {
					// Groups are clipped at the band edges, so edge groups are smaller. In 1D
					// there is a single row, so the group is at most 3 samples.
					for (int gi = Math.max(i - 1, 0); gi <= Math.min(i + 1, ni - 1); gi++) {
						for (int gj = Math.max(j - 1, 0); gj <= Math.min(j + 1, nj - 1); gj++) {
							double a = abs[gi][gj] * scale[gi][gj];
							groupNorm[i][j] += a * a;
						}
					}
				}
			}
			for (int i = 0; i < ni; i++) {
				for (int j = 0; j < nj; j++) {
					double v = 1;
					for (int gi = Math.max(i - 1, 0); gi <= Math.min(i + 1, ni - 1); gi++) {
						for (int gj = Math.max(j - 1, 0); gj <= Math.min(j + 1, nj - 1); gj++) {
							// Empty groups are skipped, which avoids dividing by zero.
							if (groupNorm[gi][gj] > 0) v += t / Math.sqrt(groupNorm[gi][gj]);
						}
					}
					// v is at least 1, so the scale stays in (0, 1]. OGS never sets a non-zero
					// coefficient to zero.
					scale[i][j] = 1 / v;
				}
			}
		}
		for (int i = 0; i < ni; i++) {
			for (int j = 0; j < nj; j++) {
				re[i][j] *= scale[i][j];
				im[i][j] *= scale[i][j];
			}
		}
	}

	private static List<double[][]> forward(double[][] x, int tree, int levels, boolean twoD) {
		List<double[][]> bands = new ArrayList<double[][]>();
		double[][] a = x;
		for (int level = 0; level < levels; level++) {
			double[][] f = (level == 0 ? FIRST_STAGE : LATER_STAGES)[tree];
			double[][][] b = twoD ? analyse2d(a, f) : analyseRows(a, f);
			a = b[0];
			// Drops b[0], the lowpass band; it goes on in a to the next level.
			bands.addAll(Arrays.asList(b).subList(1, b.length));
		}
		bands.add(a);
		return bands;
	}

	private static double[][] inverse(List<double[][]> bands, int tree, int levels, boolean twoD) {
		final int perLevel = twoD ? 3 : 1;
		// The last entry is the lowpass band of the coarsest level.
		double[][] a = bands.get(bands.size() - 1);
		for (int level = levels - 1; level >= 0; level--) {
			double[][] f = (level == 0 ? FIRST_STAGE : LATER_STAGES)[tree];
			List<double[][]> b = bands.subList(level * perLevel, (level + 1) * perLevel);
			a = twoD ? synthesise2d(a, b, f) : synthesiseRows(a, b.get(0), f);
		}
		return a;
	}

	/**
	 * Returns {LL, LH, HL, HH}: rows first, then columns.
	 */
	private static double[][][] analyse2d(double[][] a, double[][] f) {
		double[][][] rows = analyseRows(a, f);
		double[][][] lo = analyseRows(ArrayMath.shiftDim(rows[0]), f);
		double[][][] hi = analyseRows(ArrayMath.shiftDim(rows[1]), f);
		return new double[][][] {ArrayMath.shiftDim(lo[0]), ArrayMath.shiftDim(lo[1]),
			ArrayMath.shiftDim(hi[0]), ArrayMath.shiftDim(hi[1])};
	}

	private static double[][] synthesise2d(double[][] ll, List<double[][]> details, double[][] f) {
		double[][] lo = synthesiseRows(ArrayMath.shiftDim(ll), ArrayMath.shiftDim(details.get(0)), f);
		double[][] hi = synthesiseRows(ArrayMath.shiftDim(details.get(1)),
				ArrayMath.shiftDim(details.get(2)), f);
		return synthesiseRows(ArrayMath.shiftDim(lo), ArrayMath.shiftDim(hi), f);
	}

	/**
	 * One analysis step along each row with periodic extension: lo[n] is the sum over k of
	 * f[0][k] x[(2n + k) mod N], and hi likewise with f[1]. Returns {lo, hi}.
	 */
	private static double[][][] analyseRows(double[][] x, double[][] f) {
		// Output widths come from row 0. An odd length loses its last sample, so every row needs
		// the same even length.
		double[][][] out = new double[2][x.length][x[0].length / 2];
		for (int r = 0; r < x.length; r++) {
			final int len = x[r].length;
			for (int n = 0; n < len / 2; n++) {
				for (int k = 0; k < f[0].length; k++) {
					// The modulus wraps the index around. For len = 8, n = 3 and k = 9, (6 + 9) %
					// 8 = 7.
					double v = x[r][(2 * n + k) % len];
					out[0][r][n] += f[0][k] * v;
					out[1][r][n] += f[1][k] * v;
				}
			}
		}
		return out;
	}

	/**
	 * The transpose of analyseRows, which inverts it for these orthonormal filters.
	 */
	private static double[][] synthesiseRows(double[][] lo, double[][] hi, double[][] f) {
		double[][] x = new double[lo.length][lo[0].length * 2];
		for (int r = 0; r < lo.length; r++) {
			final int len = x[r].length;
			for (int n = 0; n < len / 2; n++) {
				for (int k = 0; k < f[0].length; k++) {
					// Adds with += because neighbouring n overlap in their taps.
					x[r][(2 * n + k) % len] += f[0][k] * lo[r][n] + f[1][k] * hi[r][n];
				}
			}
		}
		return x;
	}

	private static double[] real(Complex[] x) {
		double[] re = new double[x.length];
		for (int i = 0; i < x.length; i++) re[i] = x[i].getReal();
		return re;
	}

	private static double[] imaginary(Complex[] x) {
		double[] im = new double[x.length];
		for (int i = 0; i < x.length; i++) im[i] = x[i].getImaginary();
		return im;
	}

	private static Complex[] toComplex(double[] re, double[] im) {
		Complex[] z = new Complex[re.length];
		for (int i = 0; i < re.length; i++) z[i] = new Complex(re[i], im[i]);
		return z;
	}
}
