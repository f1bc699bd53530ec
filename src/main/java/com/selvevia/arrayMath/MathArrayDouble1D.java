/*
 * Wraps a one-dimensional double array in the MathArray hierarchy so that each elementwise
 * operation returns the same concrete type. Each operation passes the held array f, plus any
 * scalar or second array, to a static ArrayMath method, then builds a new MathArrayDouble1D around
 * the returned array. The new wrapper copies this instance's type and nDims. No method here
 * assigns to f; results always arrive as new wrapper objects. Each of the eight overloads that
 * take a Complex operand throws ClassCastException instead of computing, because the held array is
 * double[].
 */
package com.selvevia.arrayMath;

import org.apache.commons.numbers.complex.Complex;

public class MathArrayDouble1D extends MathArray<double[]> {

    /**
     * Hands f, type and nDims to MathArray unchanged. Every operation below reuses the type and
     * nDims given here for its result, so they carry through any chain of calls.
     */
    public MathArrayDouble1D(double[] f, int type, int nDims) {
        super(f, type, nDims);
    }
    
    /**
     * Returns the field itself, not a copy, so writes into the returned array change what this
     * wrapper holds and what later operations see.
     */
    @Override
    public double[] getArray() {
        return f;
    }
    
    /**
     * ArrayMath.abs does the element work, and this method only relabels the result. For example,
     * an instance built with type 2 and nDims 1 gives back a new instance with type 2 and nDims 1.
     */
    @Override
    public MathArrayDouble1D abs() {
        return new MathArrayDouble1D(ArrayMath.abs(f), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble1D acos() {
        return new MathArrayDouble1D(ArrayMath.acos(f), this.getType(), this.getnDims());
    }

    /**
     * Differs from acos only in which ArrayMath method it reaches. The same holds for every
     * C-suffixed method here, and each builds its result wrapper the same way.
     */
    @Override
    public MathArrayDouble1D acosC() {
        return new MathArrayDouble1D(ArrayMath.acosC(f), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble1D add(double g) {
        return new MathArrayDouble1D(ArrayMath.add(f, g), this.getType(), this.getnDims());
    }

    /**
     * The float reaches ArrayMath as is, so the ArrayMath.add overload that Java selects for a
     * double[] and a float decides any widening.
     */
    @Override
    public MathArrayDouble1D add(float g) {
        return new MathArrayDouble1D(ArrayMath.add(f, g), this.getType(), this.getnDims());
    }

    /**
     * Throws before touching f, so this wrapper is unchanged and no result is produced.
     */
    @Override
    public MathArrayDouble1D add(Complex g) {
        throw new ClassCastException("Cannot add Complex number to double array");
    }

    /**
     * Unwraps g through getArray and combines the two raw arrays. Only this instance's type and
     * nDims go into the result, so g's own metadata is dropped. Lengths are not compared here; any
     * mismatch is handled by ArrayMath.add.
     */
    @Override
    public MathArrayDouble1D add(MathArray<double[]> g) {
        return new MathArrayDouble1D(ArrayMath.add(f, g.getArray()), this.getType(), this.getnDims());
    }

    /**
     * Same as the MathArray overload, but takes the raw array directly and skips the getArray
     * call.
     */
    public MathArrayDouble1D add(double[] g) {
        return new MathArrayDouble1D(ArrayMath.add(f, g), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble1D addC(double g) {
        return new MathArrayDouble1D(ArrayMath.addC(f, g), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble1D addC(float g) {
        return new MathArrayDouble1D(ArrayMath.addC(f, g), this.getType(), this.getnDims());
    }

    /**
     * Throws just like add(Complex); the C variant offers no path for complex scalars either.
     */
    @Override
    public MathArrayDouble1D addC(Complex g) {
        throw new ClassCastException("Cannot add Complex number to double array");
    }

    /**
     * Like add(MathArray), it keeps this instance's type and nDims and ignores those of g.
     */
    @Override
    public MathArrayDouble1D addC(MathArray<double[]> g) {
        return new MathArrayDouble1D(ArrayMath.addC(f, g.getArray()), this.getType(), this.getnDims());
    }

    public MathArrayDouble1D addC(double[] g) {
        return new MathArrayDouble1D(ArrayMath.addC(f, g), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble1D asin() {
        return new MathArrayDouble1D(ArrayMath.asin(f), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble1D asinC() {
        return new MathArrayDouble1D(ArrayMath.asinC(f), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble1D atan() {
        return new MathArrayDouble1D(ArrayMath.atan(f), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble1D atanC() {
        return new MathArrayDouble1D(ArrayMath.atanC(f), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble1D cos() {
        return new MathArrayDouble1D(ArrayMath.cos(f), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble1D cosC() {
        return new MathArrayDouble1D(ArrayMath.cosC(f), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble1D cosh() {
        return new MathArrayDouble1D(ArrayMath.cosh(f), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble1D coshC() {
        return new MathArrayDouble1D(ArrayMath.coshC(f), this.getType(), this.getnDims());
    }

    /**
     * No check on g happens here, so a zero divisor is handled, or not, entirely by
     * ArrayMath.divide.
     */
    @Override
    public MathArrayDouble1D divide(double g) {
        return new MathArrayDouble1D(ArrayMath.divide(f, g), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble1D divide(float g) {
        return new MathArrayDouble1D(ArrayMath.divide(f, g), this.getType(), this.getnDims());
    }

    /**
     * Always throws, leaving the receiver untouched.
     */
    @Override
    public MathArrayDouble1D divide(Complex g) {
        throw new ClassCastException("Cannot add Complex number to double array");
    }

    /**
     * The receiver's array is passed as the dividend and g's array as the divisor. Swapping the
     * two objects swaps the operands.
     */
    @Override
    public MathArrayDouble1D divide(MathArray<double[]> g) {
        return new MathArrayDouble1D(ArrayMath.divide(f, g.getArray()), this.getType(), this.getnDims());
    }

    public MathArrayDouble1D divide(double[] g) {
        return new MathArrayDouble1D(ArrayMath.divide(f, g), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble1D divideC(double g) {
        return new MathArrayDouble1D(ArrayMath.divideC(f, g), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble1D divideC(float g) {
        return new MathArrayDouble1D(ArrayMath.divideC(f, g), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble1D divideC(Complex g) {
        throw new ClassCastException("Cannot add Complex number to double array");
    }

    @Override
    public MathArrayDouble1D divideC(MathArray<double[]> g) {
        return new MathArrayDouble1D(ArrayMath.divideC(f, g.getArray()), this.getType(), this.getnDims());
    }

    public MathArrayDouble1D divideC(double[] g) {
        return new MathArrayDouble1D(ArrayMath.divideC(f, g), this.getType(), this.getnDims());
    }

    /**
     * Elements are passed to ArrayMath.log unfiltered, so zero or negative entries produce
     * whatever that method returns.
     */
    @Override
    public MathArrayDouble1D log() {
        return new MathArrayDouble1D(ArrayMath.log(f), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble1D logC() {
        return new MathArrayDouble1D(ArrayMath.logC(f), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble1D multiply(double g) {
        return new MathArrayDouble1D(ArrayMath.multiply(f, g), this.getType(), this.getnDims());
    }
    
    @Override
    public MathArrayDouble1D multiply(float g) {
        return new MathArrayDouble1D(ArrayMath.multiply(f, g), this.getType(), this.getnDims());
    }

    /**
     * Always throws; multiplying by a Complex scalar is not supported on this type.
     */
    @Override
    public MathArrayDouble1D multiply(Complex g) {
        throw new ClassCastException("Cannot add Complex number to double array");
    }

    /**
     * Unwraps g and keeps only this instance's type and nDims on the product.
     */
    @Override
    public MathArrayDouble1D multiply(MathArray<double[]> g) {
        return new MathArrayDouble1D(ArrayMath.multiply(f, g.getArray()), this.getType(), this.getnDims());
    }

    public MathArrayDouble1D multiply(double[] g) {
        return new MathArrayDouble1D(ArrayMath.multiply(f, g), this.getType(), this.getnDims());
    }

        
    @Override
    public MathArrayDouble1D multiplyC(double g) {
        return new MathArrayDouble1D(ArrayMath.multiplyC(f, g), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble1D multiplyC(float g) {
        return new MathArrayDouble1D(ArrayMath.multiplyC(f, g), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble1D multiplyC(Complex g) {
        throw new ClassCastException("Cannot add Complex number to double array");
    }

    @Override
    public MathArrayDouble1D multiplyC(MathArray<double[]> g) {
        return new MathArrayDouble1D(ArrayMath.multiplyC(f, g.getArray()), this.getType(), this.getnDims());
    }

    public MathArrayDouble1D multiplyC(double[] g) {
        return new MathArrayDouble1D(ArrayMath.multiplyC(f, g), this.getType(), this.getnDims());
    }

    /**
     * Zero elements are not filtered here; their results come from ArrayMath.reciprocal.
     */
    @Override
    public MathArrayDouble1D reciprocal() {
        return new MathArrayDouble1D(ArrayMath.reciprocal(f), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble1D reciprocalC() {
        return new MathArrayDouble1D(ArrayMath.reciprocalC(f), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble1D sin() {
        return new MathArrayDouble1D(ArrayMath.sin(f), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble1D sinC() {
        return new MathArrayDouble1D(ArrayMath.sinC(f), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble1D sinh() {
        return new MathArrayDouble1D(ArrayMath.sinh(f), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble1D sinhC() {
        return new MathArrayDouble1D(ArrayMath.sinhC(f), this.getType(), this.getnDims());
    }

    /**
     * Negative elements go to ArrayMath.sqrt unchanged, and the output for them is whatever that
     * method returns.
     */
    @Override
    public MathArrayDouble1D sqrt() {
        return new MathArrayDouble1D(ArrayMath.sqrt(f), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble1D sqrtC() {
        return new MathArrayDouble1D(ArrayMath.sqrtC(f), this.getType(), this.getnDims());
    }
    
    @Override
    public MathArrayDouble1D square() {
        return new MathArrayDouble1D(ArrayMath.square(f), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble1D squareC() {
        return new MathArrayDouble1D(ArrayMath.squareC(f), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble1D subtract(double g) {
        return new MathArrayDouble1D(ArrayMath.subtract(f, g), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble1D subtract(float g) {
        return new MathArrayDouble1D(ArrayMath.subtract(f, g), this.getType(), this.getnDims());
    }
	/**
	 * Always throws, like the other Complex overloads in this class.
	 */
	@Override
	public MathArrayDouble1D subtract(Complex g) {
        throw new ClassCastException("Cannot add Complex number to double array");
	}
    
    @Override
    public MathArrayDouble1D subtract(MathArray<double[]> g) {
        // f is the minuend and g's array the subtrahend, so a.subtract(b) and b.subtract(a) give
        // opposite results.
        return new MathArrayDouble1D(ArrayMath.subtract(f, g.getArray()), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble1D subtractC(double g) {
        return new MathArrayDouble1D(ArrayMath.subtractC(f, g), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble1D subtractC(float g) {
        return new MathArrayDouble1D(ArrayMath.subtractC(f, g), this.getType(), this.getnDims());
    }

	@Override
	public MathArrayDouble1D subtractC(Complex g) {
        throw new ClassCastException("Cannot add Complex number to double array");
	}
    
    @Override
    public MathArrayDouble1D subtractC(MathArray<double[]> g) {
        return new MathArrayDouble1D(ArrayMath.subtractC(f, g.getArray()), this.getType(), this.getnDims());
    }

    /**
     * Takes a raw array and skips unwrapping, keeping this instance's type and nDims.
     */
    public MathArrayDouble1D subtractC(double[] g) {
        return new MathArrayDouble1D(ArrayMath.subtractC(f, g), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble1D tan() {
        return new MathArrayDouble1D(ArrayMath.tan(f), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble1D tanC() {
        return new MathArrayDouble1D(ArrayMath.tanC(f), this.getType(), this.getnDims());
    }

    /**
     * Each element goes through ArrayMath.tanh, and the result is wrapped with the same type and
     * nDims as this instance.
     */
    @Override
    public MathArrayDouble1D tanh() {
        return new MathArrayDouble1D(ArrayMath.tanh(f), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble1D tanhC() {
        // Last of the C-suffixed pairs, built like the others: delegate to ArrayMath, then wrap
        // the result.
        return new MathArrayDouble1D(ArrayMath.tanhC(f), this.getType(), this.getnDims());
    }

}
