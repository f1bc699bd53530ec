/*
 * Accumulates four per-voxel sums over every frequency and motion component of wavenumber-domain
 * complex images. The sums are each image's magnitude scaled by (2πf)² and RHO, the Laplacian's
 * magnitude, the real dot product of image and Laplacian, and the product of their magnitudes.
 * getMDEVInversion stores its inputs in fields and sizes the output from the first image. It then
 * runs one ComponentInverter per frequency and component on the calling thread, and each one reads
 * the shared fields and adds into the same inversion array.
 */
package com.selvevia.magnitude;

import com.selvevia.dualTree.Interpolation;

import java.util.concurrent.ExecutorService;

import org.apache.commons.numbers.complex.Complex;
import org.apache.commons.numbers.complex.ComplexUtils;

/**
 * An MDEV object takes wavenumber Complex images and produces MDEV inversions.
 * Array indices are [f][c][i][j][k] for Complex images and [inv][i][j][k] for inversions.
 *
 */

public class MDEV {

	Complex[][][][][] imagesFT;
	double[][][][] inversion;
	int cores = Runtime.getRuntime().availableProcessors();
	
	/**
	 * Dimensions are taken from imagesFT[0][0] and used to index every image, so all images must
	 * share that shape.
	 */
	int nf, nc, ni, nj, nk;
	double[] freqs;
	double[] spacing;
	ExecutorService threadPool;
	Interpolation interpolation = new Interpolation();
	static final double RHO = 1050.0D;
	boolean twoD;
	
	class ComponentInverter implements Runnable {
		
		int f, c;
		
		ComponentInverter(int f, int c) {
			this.f = f;
			this.c = c;
		}
		
		@Override
		public void run() {
			Complex[][][] imageFT = imagesFT[f][c];
			final Complex[][][] laplacian = getLaplacian(imageFT); 
			for (int i = 0; i < ni; i++) {
				for (int j = 0; j < nj; j++) {
					for (int k = 0; k < nk; k++) {
						// DirectInversion
						inversion[0][i][j][k] += imageFT[i][j][k].abs() 
												* 2.0 * Math.PI * 2.0 * Math.PI
												* freqs[f] * freqs[f] * RHO;
						inversion[1][i][j][k] += laplacian[i][j][k].abs();
						inversion[2][i][j][k] += (imageFT[i][j][k].getReal() * laplacian[i][j][k].getReal()
									 		   + imageFT[i][j][k].getImaginary() * laplacian[i][j][k].getImaginary());
						inversion[3][i][j][k] += imageFT[i][j][k].abs() * laplacian[i][j][k].abs();
					}
				}
			}
		}	
	}
	
	
	private void setParams() {
		nf = imagesFT.length;
		nc = imagesFT[0].length;
		ni = imagesFT[0][0].length;
		nj = imagesFT[0][0][0].length;
		nk = imagesFT[0][0][0][0].length;
	}
	
	
	/**
	 * Second central differences are divided by the squared spacing for each axis; samples 1, 3, 7
	 * at spacing 1 give 1+7-2·3=2. Border voxels on every axis keep their initialized value,
	 * including the k borders when twoD skips the k term.
	 */
	private Complex[][][] getLaplacian(Complex[][][] image) {
		final Complex[][][] laplacian = ComplexUtils
			.initialize(new Complex[ni][nj][nk]);
		for (int i = 1; i < ni-1; i++) {
			for (int j = 1; j < nj-1; j++) {
				for (int k = 1; k < nk-1; k++) {
					Complex laplacianI = image[i-1][j][k].add(image[i+1][j][k])
							.subtract(image[i][j][k].multiply(new Complex(2)))
							.divide(new Complex(spacing[0]*spacing[0]));
					Complex laplacianJ = image[i][j-1][k].add(image[i][j+1][k])
							.subtract(image[i][j][k].multiply(new Complex(2)))
							.divide(new Complex(spacing[1]*spacing[1]));
					laplacian[i][j][k] = laplacianI.add(laplacianJ);
					if (!twoD) {
						Complex laplacianK = image[i][j][k-1].add(image[i][j][k+1])
								.subtract(image[i][j][k].multiply(new Complex(2)))
								.divide(new Complex(spacing[2]*spacing[2]));
						laplacian[i][j][k] = laplacian[i][j][k].add(laplacianK);
					}
				}
			}
		}
		return laplacian;
	}
	
	
	public double[][][][] getMDEVInversion(Complex[][][][][] imagesFT, 
			double[] freqs, double[] spacing, boolean twoD) {
		this.imagesFT = imagesFT;
		this.twoD = twoD;
		this.freqs = freqs;
		this.spacing = spacing;
		setParams();
		// A fresh array is allocated on each call, so results never carry over between calls.
		inversion = new double[4][ni][nj][nk];
		for (int f = 0; f < nf; f++) {
			for (int c = 0; c < nc; c++) {
				ComponentInverter ci = new ComponentInverter(f,c);
				ci.run();
			}
		}
		return inversion;
	}
	
}
