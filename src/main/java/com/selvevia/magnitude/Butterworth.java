/*
 * Applies a Butterworth low-pass or high-pass mask to 2-D complex images in the frequency domain.
 * A radial gain is built for each frequency bin, the image is transformed with a 2-D FFT, scaled
 * bin by bin and then inverse transformed with scaling. The 3-D overload filters each slice along
 * the first index on its own.
 */
package com.selvevia.magnitude;

import com.selvevia.arrayMath.ArrayMath;

import edu.emory.mathcs.jtransforms.fft.DoubleFFT_2D;

import org.apache.commons.numbers.complex.Complex;
import org.apache.commons.numbers.complex.ComplexUtils;

public class Butterworth {
	
	
	protected static Complex[][] butterworth2D(Complex[][] f, int ord, double cut, boolean high) {
		
		final int fi = f.length,
				  fj = f[0].length;
		final int fiMid = fi/2,
				  fjMid = fj/2;
		
		final double[][] filt = new double[fi][fj];
		for (int i = 0; i < fi; i++) {
			for (int j = 0; j < fj; j++) {
				// Folds each index toward the nearest edge, so distances are measured from the
				// zero-frequency corners of the unshifted FFT; with fi=8, i=7 gives iCoord=1.
				int iCoord = fiMid-Math.abs(i-fiMid);
				int jCoord = fjMid-Math.abs(j-fjMid);
				// Radius 1 lies at cut times the corner-to-centre distance; with fi=fj=8, cut=0.5
				// and i=j=4 the radius is 2, so ord=2 gives a gain of sqrt(1/17)≈0.24.
				double radius = Math.sqrt(iCoord*iCoord+jCoord*jCoord)/(Math.sqrt(fiMid*fiMid+fjMid*fjMid)*cut);
				filt[i][j] = Math.sqrt(1.0D/(1.0D+Math.pow(radius,2*ord)));
			}
		}
		if (high) { 
			for (int i = 0; i < fi; i++) 
				for (int j = 0; j < fj; j++) { 
					filt[i][j] = 1.0D-filt[i][j];
				}
		}
		final DoubleFFT_2D fft = new DoubleFFT_2D(fi, fj);
		double[][] fInterleaved = ComplexUtils.complex2Interleaved(f);
		fft.complexForward(fInterleaved);
		Complex[][] fFFT = ComplexUtils.interleaved2Complex(fInterleaved);
		Complex[][] fFilt = ArrayMath.multiply(fFFT, ComplexUtils.real2Complex(filt));
		fInterleaved = ComplexUtils.complex2Interleaved(fFilt);
		fft.complexInverse(fInterleaved, true);
		return ComplexUtils.interleaved2Complex(fInterleaved);
		
	}
		
		
	protected Complex[][][] butterworth2D(Complex[][][] f, int ord, double cut, boolean high) {
		final int fi = f.length;
		final Complex[][][] g = new Complex[fi][][];
		for (int i = 0; i < fi; i++) {
			g[i] = butterworth2D(f[i], ord, cut, high);
		}
		return g;
	}
}
