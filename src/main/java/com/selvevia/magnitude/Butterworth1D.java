/*
 * Runs a fourth-order IIR filter whose coefficients are read from butterA.csv and butterB.csv,
 * with the row chosen from the normalized frequency. The 1-D methods apply the recurrence along
 * one array. The complex multi-dimensional overloads filter each innermost row in place. The real
 * 2-D and 3-D overloads filter along the last index once per dimension and pass the array through
 * ArrayMath.shiftDim after each pass. Both coefficient files are reread on every 1-D call.
 */
package com.selvevia.magnitude;

import com.selvevia.arrayMath.ArrayMath;
import com.selvevia.jvcl.JVCLUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Scanner;

import org.apache.commons.numbers.complex.Complex;
import org.apache.commons.numbers.complex.ComplexUtils;


public class Butterworth1D {
	
	public static Complex[] filter(Complex[] f, double normFreq) {
		final int fi = f.length;
		final int n = 5;
		// Row number in the coefficient files, counted from 1; normFreq 0.5 selects row 50.
		final int index = (int) Math.round(normFreq*100.0);
		double[] a = getFilter("butterA.csv", index, fi*2);
		double[] b = getFilter("butterB.csv", index, fi*2);
		// b is divided before a, because a[0] becomes 1 once a is normalized.
		b = ArrayMath.divide(b,a[0]);
		a = ArrayMath.divide(a,a[0]);
		JVCLUtils.display(b, "b", 5);
		JVCLUtils.display(a, "a", 5);
		final Complex[] z = ComplexUtils.initialize(new Complex[n]);
		final Complex[] h = ComplexUtils.initialize(new Complex[f.length])	;
		
		for (int i = 0; i < fi; i++) {
			System.out.println(h[i]);
			h[i] = f[i].multiply(b[0]).add(z[0]); 
			System.out.println(h[i]);
			// Transposed direct-form recurrence: ascending j reads z[j] before it is overwritten,
			// and z[4] is never written, so it stays 0 and closes the delay chain.
			for (int j = 1; j < n; j++) {
				z[j-1] = f[i].multiply(b[j]).add(z[j]).subtract(h[i].multiply(a[j]));
			}
			for (int k = 0; k < n; k++) System.out.print(z[k] + " ");
			System.out.format("%n");
		}
		return h;
	}
	
	
	public static Complex[][] filter(Complex[][] f, double normFreq) {
		final int fi = f.length;
		// Overwrites the caller's rows and returns the same outer array.
		for (int i = 0; i < fi; i++) f[i] = filter(f[i], normFreq);
		return f;
	}
	
	public static Complex[][][] filter(Complex[][][] f, double normFreq) {
		final int fi = f.length;
		for (int i = 0; i < fi; i++) f[i] = filter(f[i], normFreq);
		return f;
	}
	
	
	public static double[] filter(double[] f, double normFreq) {
		final int fi = f.length;
		final int n = 5;
		final int index = (int) Math.round(normFreq*100.0);
		double[] a = getFilter("butterA.csv", index, fi*2);
		double[] b = getFilter("butterB.csv", index, fi*2);
		b = ArrayMath.divide(b,a[0]);
		a = ArrayMath.divide(a,a[0]);
		final double[] z = new double[n];
		final double[] h = new double[fi];	
		for (int i = 0; i < fi; i++) {
			h[i] = f[i]*b[0] + z[0]; 
			// Same recurrence as the complex version: z[4] stays 0, and each z[j] is read before
			// it is replaced.
			for (int j = 1; j < n; j++) {
				z[j-1] = f[i]*b[j] + z[j] - h[i]*a[j];
			}
		}
		return h;
	}
	
	
	public static double[][] filter(double[][] f, double normFreq) {
		int fi = f.length;
		for (int i = 0; i < fi; i++) 
			f[i] = filter(f[i], normFreq);
		f = ArrayMath.shiftDim(f);
		fi = f.length;
		for (int i = 0; i < fi; i++) 
			f[i] = filter(f[i], normFreq);
		f = ArrayMath.shiftDim(f);
		return f;
	}
	
	
	public static double[][][] filter(double[][][] f, double normFreq) {
		int fi = f.length;
		int fj = f[0].length;
		for (int i = 0; i < fi; i++) 
			for (int j = 0; j < fj; j++) 
				f[i][j] = filter(f[i][j], normFreq);
		f = ArrayMath.shiftDim(f);
		fi = f.length;
		fj = f[0].length;
		for (int i = 0; i < fi; i++) 
			for (int j = 0; j < fj; j++)
				f[i][j] = filter(f[i][j], normFreq);
		f = ArrayMath.shiftDim(f);
		fi = f.length;
		fj = f[0].length;
		for (int i = 0; i < fi; i++) 
			for (int j = 0; j < fj; j++)
				f[i][j] = filter(f[i][j], normFreq);
		f = ArrayMath.shiftDim(f);
		return f;
	}
	
	
	
	/**
	 * Returns the first five comma-separated numbers on line index. If the file is missing, it
	 * prints the stack trace and returns null. If the file has fewer lines than index, the line
	 * stays empty and five zeros come back.
	 */
	private static double[] getFilter(String fileName, int index, int length) {
		 File f = new File(fileName);
		 double[] filter = null;
		    try {
		    	Scanner s = new Scanner(f);
		    	int tally = 1;
		    	
		    	String line = "";
		    	while (s.hasNextLine()) {
		    		if (tally == index) {
		    			line = s.nextLine();
		    			break;
		    		} else {
		    			s.nextLine();
		    		}
		    		tally++;
		    	}
		    	s.close();
		    	Scanner ss = new Scanner(line);
		    	ss.useDelimiter(",");
		    	filter = new double[5];
		    	tally = 0;
		    	while (ss.hasNextDouble()) {
		    		filter[tally++] = ss.nextDouble();
		    	}
		    	ss.close();
		    	return filter;
		    } catch (FileNotFoundException e) {
				e.printStackTrace();
		    } 
		    return filter;
	}
	
	
	/**
	 * Demo that filters a 32-by-32 gradient at normalized frequency 0.5 and displays the array
	 * before and after.
	 */
	public static void main(String[] args) {
		final double test[][] = ArrayMath.gradient(32, 32);
		JVCLUtils.display(test, "TEST", 8);
		final double filtered[][] = filter(test, 0.5);
		JVCLUtils.display(filtered, "FILTERED", 8);
	}
	
}
