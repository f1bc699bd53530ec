package com.selvevia.magnitude;

import com.selvevia.arrayMath.ArrayMath;

import edu.emory.mathcs.jtransforms.fft.DoubleFFT_1D;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;

import org.apache.commons.numbers.complex.Complex;

/**
 * Inverts a 6D phase image set, [frequency][component][timeStep][x][y][z], to per-voxel |G| and
 * phase maps via unwrap, temporal FFT, denoising and MDEV inversion.
 */
public class MagnitudeInverter {

	int cores = Runtime.getRuntime().availableProcessors();
	
	int ni, nj, nk, nts, nc, nf;
	double[][][][][] imagesR, imagesI;
	double[][][][] results;
	double[][][] imageR, imageI;
	double[] freqs, spacing;
	Unwrapper6D unwrapper = new Unwrapper6D(cores);
	MagnitudeDenoiser denoiser = new MagnitudeDenoiser();
	MDEV mdev = new MDEV();
	ExecutorService threadPool;

	double b, y, p;
	int[] sizes;

	DoubleFFT_1D fft;
	
	/**
	 * Static, so a caller can ask every later inversion for 2D; invert also goes 2D for a call
	 * with nk <= 10, without changing this field.
	 */
	static boolean twoD;

	static final int SOFT = 0, HARD = 1, NNG = 2, OGS = 3, BUTTER = 4;
	/**
	 * Static, so each constructor call overwrites the denoising settings shared by all instances.
	 */
	static int zMethod, zLevels, xyMethod, xyLevels;
	static double zThresh, xyThresh;

	/**
	 * Default constructor. Sets the standard denoising parameters.
	 */
	public MagnitudeInverter() {
		// standard denoising params
		zMethod = SOFT;
		xyMethod = SOFT;
		zLevels = 2;
		xyLevels = 3;
		zThresh = .15;
		xyThresh = .30;
	}

	/**
	 * Denoising parameter configuration.
	 * @param freqs
	 * @param spacing
	 * @param denoisingParamSet
	 */
	public MagnitudeInverter(
			int[] freqs, 
			double[] spacing, 
			HashMap<String, Double> denoisingParamSet) {
		// The freqs and spacing arguments are not stored here; invert takes its own. Each of the
		// six keys must be present or unboxing throws a NullPointerException.
		setDenoisingParams(denoisingParamSet);
	}

	private void setDenoisingParams(HashMap<String, Double> denoisingParamSet) {
		zMethod = denoisingParamSet.get("zMethod").intValue();
		xyMethod = denoisingParamSet.get("xyMethod").intValue();
		zLevels = denoisingParamSet.get("zLevels").intValue();
		xyLevels = denoisingParamSet.get("xyLevels").intValue();
		zThresh = denoisingParamSet.get("zThresh").doubleValue();
		xyThresh = denoisingParamSet.get("xyThresh").doubleValue();
	}

	/**
	 * Expects frequency-first layout and a non-empty array; sizes are read from the first entry of
	 * each level only.
	 */
	private void setSizes(double[][][][][][] images) {
		nf = images.length;
		nc = images[0].length;
		nts = images[0][0].length;
		ni = images[0][0][0].length;
		nj = images[0][0][0][0].length;
		nk = images[0][0][0][0][0].length;
	}
	
	/** Generate the complex TxN Fourier transform matrix with driving frequency extracted
	 * @param timeSeries The MRI experiment timeseries. The matrix should be of form 
	 * [time][height][width][depth].
	 * @return The Complex Fourier matrix.
	 */
	public Complex[][][] extractDrivingFrequency(
		double[][][][] timeSeries) {
		// Relies on nts, ni, nj, nk and fft having been set by invert first.
		Complex[][][] imageFT = new Complex[ni][nj][nk];
		for (int i = 0; i < ni; i++) {
			for (int j = 0; j < nj; j++) {
				for (int k = 0; k < nk; k++) {
					// get the time profile for one point
					double timeVector[] = new double[nts*2];
					for (int ts = 0; ts < nts; ts++) {
						timeVector[ts*2] = timeSeries[ts][i][j][k];
					}
					fft.complexForward(timeVector);
					// Indices 2 and 3 are the real and imaginary parts of FFT bin 1, the component
					// completing one cycle over the series. With nts = 8, bin 1 is one cycle per 8
					// time steps.
					imageFT[i][j][k] = new Complex(timeVector[2], timeVector[3]);
				}
			}
		}
		return imageFT;
	}

	public ArrayList<double[][][]> invert(
		double[][][][][][] images, 
		double[] freqs, 
		double[] voxelSpacing) {
		return invert(images, freqs, voxelSpacing, true);
	}
	
	public ArrayList<double[][][]> invert(
		double[][][][][][] images, 
		double[] freqs, 
		double[] voxelSpacing, 
		boolean frequenciesFirst) {
		// methods:
		// 1. unwrap the phase images
		// 2. Complex FFT voxel-by-voxel in time, extract the driving frequency component
		// 3. denoise and invert with the MDEV method
		// 4. |G| = inversion[0] / inversion[1]
		//    phase = acos(-inversion[2] / inversion[3])

		// permute list of images for inversion
		if (!frequenciesFirst) {
			// Converts [x][y][z][timeStep][component][frequency] into the frequency-first layout
			// that setSizes and the unwrapper expect.
			images = Utilities.permuteForInversion(images);
		}
		setSizes(images);
		// Ten or fewer slices are treated as a 2D acquisition for the inversion.
		boolean twoD = MagnitudeInverter.twoD;
		if (nk <= 10) {
			twoD = true;
		}
		fft = new DoubleFFT_1D(nts);

		// unwrap the phase information
		images = unwrapper.unwrap(images, true);

		spacing = voxelSpacing;
		// take a Fourier transform of each voxel's time series and keep the
		// driving frequency component for each frequency and component
		Complex[][][][][] imagesFT = new Complex[nf][nc][ni][nj][nk];
		for (int f = 0; f < nf; f++) {
			for (int c = 0; c < nc; c++) {
				imagesFT[f][c] = extractDrivingFrequency(images[f][c]);
			}
		}

		// denoise; a 2D inversion keeps its slices apart, so only a 3D one denoises along z
		int zMethod = twoD ? -1 : MagnitudeInverter.zMethod;
		imagesFT = denoiser.denoise(imagesFT, zMethod, zLevels, zThresh, xyMethod, xyLevels, xyThresh);
		System.out.println(twoD);
		// invert problem
		double[][][][] inversion = mdev.getMDEVInversion(imagesFT, freqs, voxelSpacing, twoD);
		// |G| is the ratio of the first two inversion maps; division by zero gives NaN, which is
		// then set to 0.
		double[][][] absg = ArrayMath.divide(inversion[0], inversion[1]);
		// phase = acos(-inversion[2] / inversion[3]); ratios outside [-1, 1] yield NaN and end up
		// as 0.
		double[][][] phi = ArrayMath.acos(ArrayMath.multiply(ArrayMath.divide(inversion[2], inversion[3]), -1.0));
		phi = ArrayMath.nanToZero(phi);
		absg = ArrayMath.nanToZero(absg);

		ArrayList<double[][][]> results = new ArrayList<double[][][]>();
		results.add(absg);
		results.add(phi);
		return results;
	}

}
