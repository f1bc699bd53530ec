/*
 * Unwraps the phase of every 3D volume in a six-dimensional image set, one volume per component,
 * frequency and time step, using cosine transforms. unwrap reads the array layout, sets the shared
 * size fields and the images reference, and only then builds one LaplacianUnwrapper task per
 * volume on a fixed thread pool, because each task's constructor already reads those fields. A
 * task rescales its volume to [0, 2π], builds a sine term and a cosine term through DCT-domain
 * weighting, and writes their difference back into the same slot of the shared array.
 */
package com.selvevia.magnitude;

import edu.emory.mathcs.jtransforms.dct.DoubleDCT_3D;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.math4.stat.descriptive.rank.Median;

public class Unwrapper6D {
	
	int cores = Runtime.getRuntime().availableProcessors();

	/**
	 * Shared by every task and by the per-volume helpers, which loop over width, height and depth
	 * rather than over the lengths of the arrays they are given.
	 */
	int width, height, depth, timeSteps, components, frequencies, component, frequency, dim;
	
	double [][][][][][] images;
	ExecutorService threadPool;
	Median medianService;

	final static double calibration = 1.5;
	
	public Unwrapper6D(int threads) {
	}
	
	class LaplacianUnwrapper implements Runnable {
		
		int component, frequency, timeStep;
		double[][][] image, term1Image, term2Image, cosineImage, sineImage;
		DoubleDCT_3D dct;
		boolean permute;
		
		/**
		 * In the [x][y][z][t][c][f] layout the task copies its volume into a new array. In the
		 * [f][c][t][x][y][z] layout it uses the stored 3D block directly, so normalise rescales
		 * that block in place.
		 */
		public LaplacianUnwrapper(int component, int frequency, int timeStep, boolean permute) {
			// Permute determines whether images are in
			// [x][y][z][timeSteps][components][frequencies]
			// or [frequencies][components][timeSteps][x][y][z] format 
			this.component = component;
			this.frequency = frequency;
			this.timeStep = timeStep;
			this.permute = permute;
			// Each task owns its own DCT instance, because the volumes run in parallel.
			dct = new DoubleDCT_3D(width, height, depth);
			if (!permute) {
				image = new double [width][height][depth];
				for (int y = 0; y < height; y++) {
					for (int x = 0; x < width; x++) {
						for (int z = 0; z < depth; z++) {
							image[x][y][z] = images[x][y][z][timeStep][component][frequency];
						}
					}
				}
			} else {
				image = images[frequency][component][timeStep];
			}
		}
		
		public void run() {

			// Rescales to [0, 2pi]; a constant volume has range 0 and maps to 0 everywhere.
			normalise(image); //[0, 2pi]
			cosineImage = getCosine(image);
			sineImage = getSine(image);

			// The sine of the phase goes into the DCT domain, each coefficient is weighted by its
			// coordinates, and the result returns to image space. It is then multiplied by the
			// cosine, taken back to the DCT domain and divided by the same weights. term2 repeats
			// these steps with sine and cosine swapped.
			term1Image = getSine(image);
			// The true flag selects scaled transforms, so a forward transform followed by an
			// inverse gives back the input.
			dct.forward(term1Image, true);
			multiplyByCoordinates(term1Image);
			dct.inverse(term1Image, true);
			multiplyImages(term1Image, cosineImage);
			dct.forward(term1Image, true);
			divideByCoordinates(term1Image);
			dct.inverse(term1Image, true);
		
			term2Image = getCosine(image);
			dct.forward(term2Image, true);
			multiplyByCoordinates(term2Image);
			dct.inverse(term2Image, true);
			multiplyImages(term2Image, sineImage);
			dct.forward(term2Image, true);
			divideByCoordinates(term2Image);
			dct.inverse(term2Image, true);
		
			subtractImages(term1Image, term2Image);
			// The result goes to the same slot the volume was read from, so tasks never write to
			// each other's data.
			if (!permute) {
				for (int z = 0; z < depth; z++) {
					for (int y = 0; y < height; y++) {
						for (int x = 0; x < width; x++) {
							images[x][y][z][timeStep][component][frequency] = term1Image[x][y][z];
						}
					}
				}
			} else {
				images[frequency][component][timeStep] = term1Image;
			}
		}
	}
	
	void normalise(double[][][] pixels) {
		double min = Double.MAX_VALUE;
		double max = -Double.MAX_VALUE;
		for (int z = 0; z < depth; z++) {
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					if (pixels[x][y][z] < min) {
						min = pixels[x][y][z];
					}
					if (pixels[x][y][z] > max) {
						max = pixels[x][y][z];
					}
				}
			}
		}
		double range = max - min;
		if (range == 0) range = 1;
		for (int z = 0; z < depth; z++) {
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					// Example: values from 2 to 6 give a range of 4, so a value of 4 becomes
					// (2/4)·2π = π.
					pixels[x][y][z] = ((pixels[x][y][z] - min) / range ) * Math.PI * 2;
				}
			}
		}
	}
	
	double[][][] getSine(double[][][] pixels) {
		double[][][] sineImage = new double[width][height][depth];
		for (int z = 0; z < depth; z++) {
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					sineImage[x][y][z] = Math.sin(pixels[x][y][z]);
				}
			}
		}
		return sineImage;
	}
	
	double[][][] getCosine(double[][][] pixels) {
		double[][][] cosineImage = new double[width][height][depth];
		for (int z = 0; z < depth; z++) {
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					cosineImage[x][y][z] = Math.cos(pixels[x][y][z]);
				}
			}
		}
		return cosineImage;
	}
	
	void multiplyImages(double[][][] image1, double[][][] image2) {
		for (int z = 0; z < depth; z++) {
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					image1[x][y][z] *= image2[x][y][z];
				}				
			}
		}
	}
	
	void multiplyByCoordinates(double[][][] pixels) {
		for (int z = 0; z < depth; z++) {
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					// The weight grows with distance from the zero-frequency corner: index (0,0,0)
					// gives 3, and (1,2,0) gives 4+9+1 = 14.
					double mask = (x+1)*(x+1)+(y+1)*(y+1)+(z+1)*(z+1);
					pixels[x][y][z] *= mask;
				}
			}
		}
	}
	
	void divideByCoordinates(double[][][] pixels) {
		for (int z = 0; z < depth; z++) {
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					// The weights are the same as in multiplyByCoordinates and are at least 3, so
					// this division undoes that scaling and never divides by zero.
					double mask = (x+1)*(x+1)+(y+1)*(y+1)+(z+1)*(z+1);
					pixels[x][y][z] /= mask;
				}				
			}					
		}
	}
	
	void subtractImages(double[][][] image1, double[][][] image2) {
		for (int z = 0; z < depth; z++) {
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					image1[x][y][z] -= image2[x][y][z];
				}
			}
		}		
	}

	public double[][][][][][] unwrap(double[][][][][][] images, boolean permute) {
		
		long time1 = System.currentTimeMillis();
		this.images = images;
		// A new pool is created on every call, sized to the processor count, and it is shut down
		// at the end of the call.
		threadPool = Executors.newFixedThreadPool(cores);
		medianService = new Median();
		
		if (!permute) {
			width = images.length;
			height = images[0].length;
			depth = images[0][0].length;
			timeSteps = images[0][0][0].length;
			components = images[0][0][0][0].length;
			frequencies = images[0][0][0][0][0].length;
		} else {
			frequencies = images.length;
			components = images[0].length;
			timeSteps = images[0][0].length;
			width = images[0][0][0].length;
			height = images[0][0][0][0].length;
			depth = images[0][0][0][0][0].length;
		}
		
		// NaN values are replaced with zeros before any task starts, so NaN cannot pass through
		// the sine, cosine and DCT steps.
		images = Utilities.naNToZero(images);

		for (int c = 0; c < components; c++) {
			for (int f = 0; f < frequencies; f++) {
				for (int t = 0; t < timeSteps; t++) {
					Runnable LU = new LaplacianUnwrapper(c, f, t, permute);
					threadPool.execute(LU);
				}
			}
		} 

		threadPool.shutdown();
		// This loop spins until every submitted task has finished, so the returned array holds the
		// unwrapped volumes.
		while (!threadPool.isTerminated()) {}

		long time2 = System.currentTimeMillis();
		System.out.println("Phase unwrap elapsed time "+Long.toString((time2 - time1) / 1000)+" s");
		
		return images;
	}
	
	
	// TEST METHOD
	
	public static void main(String[] args) {
		
		// Each value equals its last index, so in the permuted layout every volume ramps from 0 to
		// 4 along z.
		double[][][][][][] img = new double[5][5][5][5][5][5];
		
		for (int i = 0; i < 5; i++) {
			for (int j = 0; j < 5; j++) {
				for (int k = 0; k < 5; k++) {
					for (int m = 0; m < 5; m++) {
						for (int n = 0; n < 5; n++) {
							for (int p = 0; p < 5; p++) {
								img[i][j][k][m][n][p] = p;
							}
						}
					}
				}
			}			
		}
		
		Unwrapper6D u = new Unwrapper6D(1);
		u.unwrap(img, true);
		System.out.println("done");
		
	}

}
