/*
 * Stand-in for the Complex class of Apache Commons Numbers, written for this project (see
 * README). No served release has the public constructors that the project calls, so this class
 * offers only the members the project uses and hands the arithmetic on to commons-math3.
 */
package org.apache.commons.numbers.complex;

/**
 * Immutable complex number; every operation returns a new instance.
 */
public class Complex {

	/**
	 * This stub defines no equals or hashCode, so equal values compare unequal, unlike Commons
	 * Numbers Complex.
	 */
	private final org.apache.commons.math3.complex.Complex c;

	public Complex(double real) {
		this(real, 0.0);
	}

	public Complex(double real, double imaginary) {
		c = new org.apache.commons.math3.complex.Complex(real, imaginary);
	}

	private Complex(org.apache.commons.math3.complex.Complex c) {
		this.c = c;
	}

	public double getReal() {
		return c.getReal();
	}

	public double getImaginary() {
		return c.getImaginary();
	}

	public double abs() {
		return c.abs();
	}

	public Complex add(Complex z) {
		return new Complex(c.add(z.c));
	}

	public Complex subtract(Complex z) {
		return new Complex(c.subtract(z.c));
	}

	public Complex multiply(Complex z) {
		return new Complex(c.multiply(z.c));
	}

	public Complex multiply(double d) {
		return new Complex(c.multiply(d));
	}

	public Complex divide(Complex z) {
		return new Complex(c.divide(z.c));
	}

	public Complex acos() {
		return new Complex(c.acos());
	}

	public Complex asin() {
		return new Complex(c.asin());
	}

	public Complex atan() {
		return new Complex(c.atan());
	}

	public Complex cos() {
		return new Complex(c.cos());
	}

	public Complex cosh() {
		return new Complex(c.cosh());
	}

	public Complex log() {
		return new Complex(c.log());
	}

	public Complex reciprocal() {
		return new Complex(c.reciprocal());
	}

	public Complex sin() {
		return new Complex(c.sin());
	}

	public Complex sinh() {
		return new Complex(c.sinh());
	}

	public Complex sqrt() {
		return new Complex(c.sqrt());
	}

	public Complex tan() {
		return new Complex(c.tan());
	}

	public Complex tanh() {
		return new Complex(c.tanh());
	}

	@Override
	public String toString() {
		return c.toString();
	}
}
