/*
 * Static helpers for nested double arrays of four to six dimensions: swapping zeros and NaNs,
 * rescaling phase values into [-π, π], and reordering axes for the inversion layout. Every helper
 * except permuteForInversion changes the array it is given in place and returns that same
 * reference; permuteForInversion allocates a new array. Each helper reads the size of every axis
 * from the first element along it, so the arrays must be rectangular and non-empty.
 */
package com.selvevia.magnitude;

public class Utilities {
	
	protected int dimension;

	public static class InvalidSuperFactorException extends RuntimeException {
		private static final long serialVersionUID = -8229202783914561860L;

		/**
		 * The message is fixed, and the stack trace is printed as soon as the exception is
		 * constructed, even before it is thrown.
		 */
		public InvalidSuperFactorException() {
			super("Valid super-resolution inputs at this time are 0, 2 and 4");
			super.printStackTrace();
		}
	}
	
	
	/* NaN casting */
	
	public static double[][][][] zeroToNaN(double[][][][] image) {
		final int height = image.length, width = image[0].length, depth = image[0][0].length,
				timeSteps = image[0][0][0].length;
		for (int i = 0; i < height; i++) {
			for (int j = 0; j < width; j++) {
				for (int k = 0; k < depth; k++) {
					for (int l = 0; l < timeSteps; l++) {
						// The == test is also true for -0.0, so negative zeros become NaN as well.
						if (image[i][j][k][l] == 0) image[i][j][k][l] = Double.NaN;
					}
				}
			}
		}
		return image;
	}
	
	public static double[][][][] naNToZero(double[][][][] image) {
		final int height = image.length, width = image[0].length, depth = image[0][0].length,
				timeSteps = image[0][0][0].length;
		for (int i = 0; i < height; i++) {
			for (int j = 0; j < width; j++) {
				for (int k = 0; k < depth; k++) {
					for (int l = 0; l < timeSteps; l++) {
						// This is the inverse of zeroToNaN, but a round trip turns any NaN that
						// was already in the data into 0.
						if (Double.isNaN(image[i][j][k][l])) image[i][j][k][l] = 0;
					}
				}
			}
		}
		return image;
	}

	/**
	 * Same as the four-dimensional version, but with one more axis for the image index.
	 */
	public static double[][][][][] naNToZero(double[][][][][] image) {
		final int height = image.length, width = image[0].length, depth = image[0][0].length,
				timeSteps = image[0][0][0].length, numImages = image[0][0][0][0].length;
		for (int i = 0; i < height; i++) {
			for (int j = 0; j < width; j++) {
				for (int k = 0; k < depth; k++) {
					for (int l = 0; l < timeSteps; l++) {
						for (int m = 0; m < numImages; m++) {
							if (Double.isNaN(image[i][j][k][l][m])) image[i][j][k][l][m] = 0;
						}
					}
				}
			}
		}
		return image;
	}
	
	/**
	 * The axis names follow the [x][y][z][t][c][f] layout, but the loop visits every element in
	 * any layout.
	 */
	public static double[][][][][][] naNToZero(double[][][][][][] image) {
		final int height = image.length, width = image[0].length, depth = image[0][0].length,
				timeSteps = image[0][0][0].length, components = image[0][0][0][0].length, 
				frequencies = image[0][0][0][0][0].length;
		for (int i = 0; i < height; i++) {
			for (int j = 0; j < width; j++) {
				for (int k = 0; k < depth; k++) {
					for (int l = 0; l < timeSteps; l++) {
						for (int m = 0; m < components; m++) {
							for (int n = 0; n < frequencies; n++) {
								if (Double.isNaN(image[i][j][k][l][m][n])) image[i][j][k][l][m][n] = 0;
							}
						}
					}
				}
			}
		}
		return image;
	}


	/* Images ranging [0 to 4096] need to map to standard modulo format. Other signals need to
	be normalized so their output lies within [-pi pi].
	 */
	public static double[][][][] normalizeFromDicom(double[][][][] image) {
		final int height = image.length, width = image[0].length, depth = image[0][0].length,
				timeSteps = image[0][0][0].length;
		for (int i = 0; i < height; i++) {
			for (int j = 0; j < width; j++) {
				for (int k = 0; k < depth; k++) {
					for (int l = 0; l < timeSteps; l++) {
						// Maps a raw value v in [0, 4096] linearly onto [-π, π]: 0 gives -π, 2048
						// gives 0, and 4096 gives π.
						image[i][j][k][l] = image[i][j][k][l] * 2 * Math.PI / 4096 - Math.PI;
					}
				}				
			}			
		}
		return image;
	}
	
	public static double[][][][][][] normalizeFromDicom(double[][][][][][] image) {
		final int height = image.length, width = image[0].length, depth = image[0][0].length,
				timeSteps = image[0][0][0].length, components = image[0][0][0][0].length, 
				frequencies = image[0][0][0][0][0].length;
		for (int i = 0; i < height; i++) {
			for (int j = 0; j < width; j++) {
				for (int k = 0; k < depth; k++) {
					for (int l = 0; l < timeSteps; l++) {
						for (int m = 0; m < components; m++) {
							for (int n = 0; n < frequencies; n++) {
								// Same mapping as the four-dimensional version, applied over the
								// component and frequency axes as well.
								image[i][j][k][l][m][n] = image[i][j][k][l][m][n] * 2 * Math.PI / 4096 - Math.PI;								
							}
						}
					}
				}				
			}			
		}
		return image;
	}
	
	public static double[][][][][][] normalizeOther(double[][][][][][] image) {
		final int height = image.length, width = image[0].length, depth = image[0][0].length,
				timeSteps = image[0][0][0].length, components = image[0][0][0][0].length, 
				frequencies = image[0][0][0][0][0].length;
		double min = Double.MAX_VALUE;
		double max = -Double.MAX_VALUE;
		for (int i = 0; i < height; i++) {
			for (int j = 0; j < width; j++) {
				for (int k = 0; k < depth; k++) {
					for (int l = 0; l < timeSteps; l++) {
						for (int m = 0; m < components; m++) {
							for (int n = 0; n < frequencies; n++) {	
								if (image[i][j][k][l][m][n] < min) min = image[i][j][k][l][m][n];
								if (image[i][j][k][l][m][n] > max) max = image[i][j][k][l][m][n];								
							}
						}
					}
				}				
			}			
		}
		// Raising max by one ulp keeps the largest value just below π after scaling. It also keeps
		// max - min above zero when every value is the same, in which case they all map to -π.
		max += Math.ulp(max);
		for (int i = 0; i < height; i++) {
			for (int j = 0; j < width; j++) {
				for (int k = 0; k < depth; k++) {
					for (int l = 0; l < timeSteps; l++) {
						for (int m = 0; m < components; m++) {
							for (int n = 0; n < frequencies; n++) {	
								image[i][j][k][l][m][n] = 
										(image[i][j][k][l][m][n] - min) / (max - min) * 2 * Math.PI - Math.PI;
							}
						}
					}
				}				
			}			
		}		
		return image;
	}
	
	/* Currently applies the same [0 to 4096] rescaling as normalizeFromDicom. */
	
	public static double[][][][] extendZ(double[][][][] image) {
		final int height = image.length, width = image[0].length, depth = image[0][0].length,
				timeSteps = image[0][0][0].length;
		for (int i = 0; i < height; i++) {
			for (int j = 0; j < width; j++) {
				for (int k = 0; k < depth; k++) {
					for (int l = 0; l < timeSteps; l++) {
						// A raw value of 1024 becomes 1024·2π/4096 - π = -π/2.
						image[i][j][k][l] = image[i][j][k][l] * 2 * Math.PI / 4096 - Math.PI;
					}
				}				
			}			
		}
		return image;
	}
	
	/**
	 * Reorders [x][y][z][t][c][f] into [f][c][t][x][y][z], the layout that MagnitudeInverter and
	 * Unwrapper6D use with permute set to true. The spatial axes keep their order, while the last
	 * three axes are reversed and moved to the front.
	 */
	public static double[][][][][][] permuteForInversion(double[][][][][][] images) {
		final int ii = images.length, jj = images[0].length, kk = images[0][0].length,
				ll = images[0][0][0].length, mm = images[0][0][0][0].length, 
				nn = images[0][0][0][0][0].length;
		// Example: an input of size 4×4×2×8×3×2 produces a new array of size 2×3×8×4×4×2, and the
		// input is left unchanged.
		double [][][][][][] permutation = new double[nn][mm][ll][ii][jj][kk];
		for (int i = 0; i < ii; i++) {
			for (int j = 0; j < jj; j++) {
				for (int k = 0; k < kk; k++) {
					for (int l = 0; l < ll; l++) {
						for (int m = 0; m < mm; m++) {
							for (int n = 0; n < nn; n++) {
								permutation[n][m][l][i][j][k] = images[i][j][k][l][m][n];
							}
						}
					}
				}
			}
		}
		return permutation;
	}

}
