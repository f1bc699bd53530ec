/*
 * Wraps a two-dimensional double array in the MathArray hierarchy and gives each elementwise
 * operation a result of the same concrete type. Each operation passes the held double[][] f, plus
 * any scalar or second array, to a static ArrayMath overload for nested arrays. It then wraps the
 * returned array in a new MathArrayDouble2D carrying this instance's type and nDims. No method
 * here assigns to f. Each of the eight Complex-operand overloads throws ClassCastException instead
 * of computing.
 */
package com.selvevia.arrayMath;

import org.apache.commons.numbers.complex.Complex;

public class MathArrayDouble2D extends MathArray<double[][]> {

    /**
     * Stores the nested array and its metadata through MathArray. Row lengths are not checked
     * here, so a ragged array is accepted as given.
     */
    public MathArrayDouble2D(double[][] f, int type, int nDims) {
        super(f, type, nDims);
    }
    
    /**
     * Returns the outer array itself. Callers can replace rows or change elements through it, and
     * this wrapper sees those changes.
     */
    @Override
    public double[][] getArray() {
        return f;
    }
    
    /**
     * ArrayMath.abs handles the nested array, and this method only rewraps the result. For
     * example, an instance with type 4 and nDims 2 yields a new instance with type 4 and nDims 2.
     */
    @Override
    public MathArrayDouble2D abs() {
        return new MathArrayDouble2D(ArrayMath.abs(f), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble2D acos() {
        return new MathArrayDouble2D(ArrayMath.acos(f), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble2D acosC() {
        // Like every C-suffixed method here, it differs from its plain twin only in the ArrayMath
        // method it calls.
        return new MathArrayDouble2D(ArrayMath.acosC(f), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble2D add(double g) {
        return new MathArrayDouble2D(ArrayMath.add(f, g), this.getType(), this.getnDims());
    }
    
    /**
     * The float reaches ArrayMath unchanged, so the ArrayMath.add overload Java picks for
     * double[][] and float governs any widening.
     */
    @Override
    public MathArrayDouble2D add(float g) {
        return new MathArrayDouble2D(ArrayMath.add(f, g), this.getType(), this.getnDims());
    }
	/**
	 * Throws before any computation, so f is left as it was.
	 */
	@Override
	public MathArrayDouble2D add(Complex g) {
        throw new ClassCastException("Cannot add Complex number to double array");
	}

    /**
     * Unwraps g through getArray. The result carries this instance's type and nDims, never g's.
     * Row and column counts are not compared here, so any mismatch is handled inside
     * ArrayMath.add.
     */
    @Override
    public MathArrayDouble2D add(MathArray<double[][]> g) {
        return new MathArrayDouble2D(ArrayMath.add(f, g.getArray()), this.getType(), this.getnDims());
    }

    /**
     * Takes a raw nested array directly and skips the getArray call.
     */
    public MathArrayDouble2D add(double[][] g) {
        return new MathArrayDouble2D(ArrayMath.add(f, g), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble2D addC(double g) {
        return new MathArrayDouble2D(ArrayMath.addC(f, g), this.getType(), this.getnDims());
    }
    @Override
    public MathArrayDouble2D addC(float g) {
        return new MathArrayDouble2D(ArrayMath.addC(f, g), this.getType(), this.getnDims());
    }
	/**
	 * Throws just like add(Complex).
	 */
	@Override
	public MathArrayDouble2D addC(Complex g) {
        throw new ClassCastException("Cannot add Complex number to double array");
	}

    @Override
    public MathArrayDouble2D addC(MathArray<double[][]> g) {
        return new MathArrayDouble2D(ArrayMath.addC(f, g.getArray()), this.getType(), this.getnDims());
    }

    public MathArrayDouble2D addC(double[][] g) {
        return new MathArrayDouble2D(ArrayMath.addC(f, g), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble2D asin() {
        return new MathArrayDouble2D(ArrayMath.asin(f), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble2D asinC() {
        return new MathArrayDouble2D(ArrayMath.asinC(f), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble2D atan() {
        return new MathArrayDouble2D(ArrayMath.atan(f), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble2D atanC() {
        return new MathArrayDouble2D(ArrayMath.atanC(f), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble2D cos() {
        return new MathArrayDouble2D(ArrayMath.cos(f), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble2D cosC() {
        return new MathArrayDouble2D(ArrayMath.cosC(f), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble2D cosh() {
        return new MathArrayDouble2D(ArrayMath.cosh(f), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble2D coshC() {
        return new MathArrayDouble2D(ArrayMath.coshC(f), this.getType(), this.getnDims());
    }

    /**
     * No zero check on g happens here; how a zero divisor plays out is decided by
     * ArrayMath.divide.
     */
    @Override
    public MathArrayDouble2D divide(double g) {
        return new MathArrayDouble2D(ArrayMath.divide(f, g), this.getType(), this.getnDims());
    }   
    
    @Override
    public MathArrayDouble2D divide(float g) {
        return new MathArrayDouble2D(ArrayMath.divide(f, g), this.getType(), this.getnDims());
    }
	@Override
	public MathArrayDouble2D divide(Complex g) {
        throw new ClassCastException("Cannot add Complex number to double array");
	}

    /**
     * f supplies the dividends and g's array the divisors, so reversing the two objects inverts
     * the quotient.
     */
    @Override
    public MathArrayDouble2D divide(MathArray<double[][]> g) {
        return new MathArrayDouble2D(ArrayMath.divide(f, g.getArray()), this.getType(), this.getnDims());
    }

    public MathArrayDouble2D divide(double[][] g) {
        return new MathArrayDouble2D(ArrayMath.divide(f, g), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble2D divideC(double g) {
        return new MathArrayDouble2D(ArrayMath.divideC(f, g), this.getType(), this.getnDims());
    }
    @Override
    public MathArrayDouble2D divideC(float g) {
        return new MathArrayDouble2D(ArrayMath.divideC(f, g), this.getType(), this.getnDims());
    }

	@Override
	public MathArrayDouble2D divideC(Complex g) {
        throw new ClassCastException("Cannot add Complex number to double array");
	}
    
    @Override
    public MathArrayDouble2D divideC(MathArray<double[][]> g) {
        return new MathArrayDouble2D(ArrayMath.divideC(f, g.getArray()), this.getType(), this.getnDims());
    }

    public MathArrayDouble2D divideC(double[][] g) {
        return new MathArrayDouble2D(ArrayMath.divideC(f, g), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble2D log() {
        // Entries go to ArrayMath.log unfiltered, so zero or negative values get whatever that
        // method returns.
        return new MathArrayDouble2D(ArrayMath.log(f), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble2D logC() {
        return new MathArrayDouble2D(ArrayMath.logC(f), this.getType(), this.getnDims());
    }  

    @Override
    public MathArrayDouble2D multiply(double g) {
        return new MathArrayDouble2D(ArrayMath.multiply(f, g), this.getType(), this.getnDims());
    }
    
    @Override
    public MathArrayDouble2D multiply(float g) {
        return new MathArrayDouble2D(ArrayMath.multiply(f, g), this.getType(), this.getnDims());
    }
	/**
	 * Always throws; a Complex factor cannot be applied to this type.
	 */
	@Override
	public MathArrayDouble2D multiply(Complex g) {
        throw new ClassCastException("Cannot add Complex number to double array");
	}
    /**
     * Unwraps g and keeps only this instance's type and nDims on the result.
     */
    @Override
    public MathArrayDouble2D multiply(MathArray<double[][]> g) {
        return new MathArrayDouble2D(ArrayMath.multiply(f, g.getArray()), this.getType(), this.getnDims());
    }

    public MathArrayDouble2D multiply(double[][] g) {
        return new MathArrayDouble2D(ArrayMath.multiply(f, g), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble2D multiplyC(double g) {
        return new MathArrayDouble2D(ArrayMath.multiplyC(f, g), this.getType(), this.getnDims());
    }
    @Override
    public MathArrayDouble2D multiplyC(float g) {
        return new MathArrayDouble2D(ArrayMath.multiplyC(f, g), this.getType(), this.getnDims());
    }
	@Override
	public MathArrayDouble2D multiplyC(Complex g) {
        throw new ClassCastException("Cannot add Complex number to double array");
	}
    
    @Override
    public MathArrayDouble2D multiplyC(MathArray<double[][]> g) {
        return new MathArrayDouble2D(ArrayMath.multiplyC(f, g.getArray()), this.getType(), this.getnDims());
    }

    public MathArrayDouble2D multiplyC(double[][] g) {
        return new MathArrayDouble2D(ArrayMath.multiplyC(f, g), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble2D reciprocal() {
        // Zero entries are not filtered here; their outcome comes from ArrayMath.reciprocal.
        return new MathArrayDouble2D(ArrayMath.reciprocal(f), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble2D reciprocalC() {
        return new MathArrayDouble2D(ArrayMath.reciprocalC(f), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble2D sin() {
        return new MathArrayDouble2D(ArrayMath.sin(f), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble2D sinC() {
        return new MathArrayDouble2D(ArrayMath.sinC(f), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble2D sinh() {
        return new MathArrayDouble2D(ArrayMath.sinh(f), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble2D sinhC() {
        return new MathArrayDouble2D(ArrayMath.sinhC(f), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble2D sqrt() {
        // Negative entries pass through to ArrayMath.sqrt unchanged, and the result for them is
        // whatever it returns.
        return new MathArrayDouble2D(ArrayMath.sqrt(f), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble2D sqrtC() {
        return new MathArrayDouble2D(ArrayMath.sqrtC(f), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble2D square() {
        return new MathArrayDouble2D(ArrayMath.square(f), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble2D squareC() {
        return new MathArrayDouble2D(ArrayMath.squareC(f), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble2D subtract(double g) {
        return new MathArrayDouble2D(ArrayMath.subtract(f, g), this.getType(), this.getnDims());
    }
    
    @Override
    public MathArrayDouble2D subtract(float g) {
        return new MathArrayDouble2D(ArrayMath.subtract(f, g), this.getType(), this.getnDims());
    }
	/**
	 * Always throws, as do the other Complex overloads in this class.
	 */
	@Override
	public MathArrayDouble2D subtract(Complex g) {
        throw new ClassCastException("Cannot add Complex number to double array");
	}
    
    @Override
    public MathArrayDouble2D subtract(MathArray<double[][]> g) {
        // f is the minuend and g's array the subtrahend, so operand order matters.
        return new MathArrayDouble2D(ArrayMath.subtract(f, g.getArray()), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble2D subtractC(double g) {
        return new MathArrayDouble2D(ArrayMath.subtractC(f, g), this.getType(), this.getnDims());
    }
    
    @Override
    public MathArrayDouble2D subtractC(float g) {
        return new MathArrayDouble2D(ArrayMath.subtractC(f, g), this.getType(), this.getnDims());
    }
	@Override
	public MathArrayDouble2D subtractC(Complex g) {
        throw new ClassCastException("Cannot add Complex number to double array");
	}
    
    @Override
    public MathArrayDouble2D subtractC(MathArray<double[][]> g) {
        return new MathArrayDouble2D(ArrayMath.subtractC(f, g.getArray()), this.getType(), this.getnDims());
    }

    /**
     * Raw nested array form. It keeps this instance's type and nDims.
     */
    public MathArrayDouble2D subtractC(double[][] g) {
        return new MathArrayDouble2D(ArrayMath.subtractC(f, g), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble2D tan() {
        return new MathArrayDouble2D(ArrayMath.tan(f), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble2D tanC() {
        return new MathArrayDouble2D(ArrayMath.tanC(f), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble2D tanh() {
        // Each entry goes through ArrayMath.tanh, and the result is rewrapped with this instance's
        // type and nDims.
        return new MathArrayDouble2D(ArrayMath.tanh(f), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble2D tanhC() {
        // Final C-suffixed operation, built like the others: delegate to ArrayMath, then wrap the
        // result with unchanged type and nDims.
        return new MathArrayDouble2D(ArrayMath.tanhC(f), this.getType(), this.getnDims());
    }

}
