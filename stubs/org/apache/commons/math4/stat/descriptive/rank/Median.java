/*
 * Stand-in for the Median class under the package name that Unwrapper6D imports (see README); no
 * served artifact has this package, so commons-math3's Median does the work.
 */
package org.apache.commons.math4.stat.descriptive.rank;

/**
 * The median of a sample, as computed by commons-math3.
 */
public class Median extends org.apache.commons.math3.stat.descriptive.rank.Median {

	private static final long serialVersionUID = 1L;
}
