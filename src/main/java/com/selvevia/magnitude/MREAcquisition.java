/*
 * Holds up to three four-dimensional motion arrays for one frequency, labelled PE, SS and RO, each
 * with a source string kept in filenames at index 0, 1 or 2. The set methods store an array with
 * its string and mark the acquisition complete once all three are present. The remove methods
 * clear the array, the string and the flag. Acquisitions sort by frequency, then by IDNumber.
 */
package com.selvevia.magnitude;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The MREAcquisition class holds all information required to describe a single frequency's MRE motion dataset and a
 * simulated array of voxel spacings.
 */
class MREAcquisition implements Comparable<Object> {

	private double[][][][] PE;
	private double[][][][] SS;
	private double[][][][] RO;
	private final double freq;
	/**
	 * Both constructors set timeSteps to 0 and voxelSpacing to null, so the time-step and spacing
	 * parts of getSummary stay empty.
	 */
	private final double[] voxelSpacing;
	private final int timeSteps;
	private boolean complete;
	private int IDNumber;
	private ArrayList<String> filenames;
	
	public MREAcquisition(double freq) {
		this.freq = freq;
		PE = SS = RO = null;
		complete = false;
		timeSteps = 0;
		voxelSpacing = null;
		// IDNumber 0 by default, so two acquisitions made with this constructor at the same
		// frequency compare as equal.
		IDNumber = 0;
		// One empty entry per component, so set and remove can call set(index) without growing the
		// list.
		filenames = new ArrayList<String>();
		for (int n = 0; n < 3; n++) {
			filenames.add("");
		}
	}
	
	public MREAcquisition(double freq, int IDNumber) {
		this.freq = freq;
		this.IDNumber = IDNumber;
		PE = SS = RO = null;
		complete = false;
		timeSteps = 0;
		voxelSpacing = null;
		filenames = new ArrayList<String>();
		for (int n = 0; n < 3; n++) {
			filenames.add("");
		}
	}
	
	@Override
	public int compareTo(Object arg0) {
		// An argument that is not an MREAcquisition fails this cast with ClassCastException.
		MREAcquisition acq = (MREAcquisition) arg0;
		if (freq > acq.getFreq()) {
			return 1;
		} else if (acq.getFreq() > freq) {
			return -1;
		}
		// Equal frequencies fall back to IDNumber; two acquisitions at 60 Hz with IDs 2 and 1
		// compare as 1.
		return compareID(acq);
	}
	
	public int compareID(MREAcquisition acq) {
		if (IDNumber > acq.getIDNumber()) {
			return 1;
		} else if (acq.getIDNumber() > IDNumber) {
			return -1;
		}
		return 0;
		
	}
	
	public double getFreq() {
		return freq;
	}
	
	public double[][][][] getPE() {
		return PE;
	}
	
	public double[][][][] getSS() {
		return SS;
	}
	
	public double[][][][] getRO() {
		return RO;
	}
	
	public double[][][][][] getAll() {
		// Missing components appear as null entries, in PE, SS, RO order.
		return new double[][][][][] {PE, SS, RO};
	}
	
	/**
	 * Removing a component clears complete, since the acquisition then lacks one.
	 */
	public void removePE() {
		PE = null;
		complete = false;
		filenames.set(0, "");
	}
	
	public void removeSS() {
		SS = null;
		complete = false;
		filenames.set(1, "");
	}
	
	public void removeRO() {
		RO = null;
		complete = false;
		filenames.set(2, "");
	}
	
	public boolean hasPE() {
		if (PE != null) {
			return true;
		} else {
			return false;
		}
	}
	
	public boolean hasSS() {
		if (SS != null) {
			return true;
		} else {
			return false;
		}
	}
	
	public boolean hasRO() {
		if (RO != null) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Replacing an existing array keeps complete true, and setting the last missing array turns it
	 * on.
	 */
	public void setPE(double[][][][] PE, String dir) {
		this.PE = PE;
		filenames.set(0, dir);
		checkCompleteness();
	}
	
	public void setSS(double[][][][] SS, String dir) {
		this.SS = SS;
		filenames.set(1, dir);
		checkCompleteness();
	}
	
	public void setRO(double[][][][] RO, String dir) {
		this.RO = RO;
		filenames.set(2, dir);
		checkCompleteness();
	}
	
	/**
	 * Only ever sets complete to true; the remove methods clear it.
	 */
	private void checkCompleteness() {
		if (PE != null && SS != null && RO != null) {
			complete = true;
		}
	}
	
	public boolean getCompleteness() {
		return complete;
	}
	
	/**
	 * Index order matches filenames: 0 is PE, 1 is SS and 2 is RO.
	 */
	protected boolean[] getCurrentComps() {
		final boolean[] comps = new boolean[3];
		comps[0] = hasPE();
		comps[1] = hasSS();
		comps[2] = hasRO();
		return comps;
	}
	
	/**
	 * Lists only the components that are present, each with its stored string; the frequency
	 * prints with one decimal, so 60 Hz shows as "Freq 60.0 Hz".
	 */
	public String getSummary() {
		final StringBuilder sb = new StringBuilder();
		final String freqInfo = String.format("Freq %.1f Hz ", freq);
		String timeStepInfo = "";
		String spacingInfo = "";
		if (timeSteps > 0) timeStepInfo = String.format("Time steps: ", timeSteps);
		if (voxelSpacing != null) spacingInfo = String.format("Voxel spacing (meters): ", Arrays.toString(voxelSpacing));
		sb.append(freqInfo);
		sb.append(timeStepInfo);
		sb.append(spacingInfo);
		StringBuilder sbComps = new StringBuilder();
		sbComps.append("Components: \n");
		if (PE != null) {
			sbComps.append("PE Directory:");
			sbComps.append(filenames.get(0));
			sbComps.append("\n");
		}
		if (SS != null) {
			sbComps.append("SS Directory:");
			sbComps.append(filenames.get(1));
			sbComps.append("\n");
		}
		if (RO != null) {
			sbComps.append("RO Directory: ");
			sbComps.append(filenames.get(2));
			sbComps.append("\n");
		}
	    sb.append(sbComps.toString());	
		return sb.toString();
	}
	
	public int getIDNumber() {
		return IDNumber;
	}
}
