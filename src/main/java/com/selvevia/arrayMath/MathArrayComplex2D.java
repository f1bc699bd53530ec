/*
 * Holds a two-dimensional grid of Complex values and offers element-wise arithmetic and elementary
 * functions, each returning a new wrapper object. Every method takes the same path: the stored
 * array f goes to the same-named static method of ArrayMath, and the array that comes back is
 * wrapped with this object's type and nDims, which pass through unchanged. Before that call,
 * scalar operands are turned into a Complex and wrapper operands into their raw grid. abs is the
 * only method whose result is wrapped as a real MathArrayDouble2D, and all others stay complex.
 */
package com.selvevia.arrayMath;

import org.apache.commons.numbers.complex.Complex;

/**
 * Binding MathArray to Complex[][] gives the inherited field f that array type, so getArray and
 * every array overload here read it directly without a cast.
 */
public class MathArrayComplex2D extends MathArray<Complex[][]> {
	
	/**
	 * All three values go straight to MathArray and are never altered in this class. Each
	 * operation reads them back through getType and getnDims, so they follow into every derived
	 * result.
	 */
	public MathArrayComplex2D(Complex[][] f, int type, int nDims) {
		super(f, type, nDims);
	}
	
	/**
	 * Returns the stored reference itself, not a copy. Writing into the returned grid changes this
	 * wrapper's contents and those of any other wrapper that shares the same array.
	 */
	@Override
	public Complex[][] getArray(){
		return this.f;
	}
	
	/**
	 * Magnitudes are real, so the result becomes a MathArrayDouble2D. type and nDims are copied
	 * over unchanged even though the element type has switched from Complex to double.
	 */
	@Override
	public MathArrayDouble2D abs() {
		return new MathArrayDouble2D(ArrayMath.abs(this.f), this.getType(), this.getnDims());
	}

	@Override
	public MathArrayComplex2D acos() {
		return new MathArrayComplex2D(ArrayMath.acos(this.f), this.getType(), this.getnDims());	
	}

	@Override
	public MathArrayComplex2D acosC() {
		return new MathArrayComplex2D(ArrayMath.acosC(this.f), this.getType(), this.getnDims());	
	}

	/**
	 * The scalar is wrapped into a Complex first, so all scalar overloads funnel into the single
	 * ArrayMath.add that takes a Complex. For example, add(2.5) reaches ArrayMath.add as new
	 * Complex(2.5).
	 */
	@Override
	public MathArrayComplex2D add(double g) {
		return new MathArrayComplex2D(ArrayMath.add(this.f, new Complex(g)), this.getType(), this.getnDims());
	}

	/**
	 * The float widens to double before the Complex constructor sees it, so its binary value is
	 * kept: add(0.1f) passes about 0.10000000149, not the double 0.1.
	 */
	@Override
	public MathArrayComplex2D add(float g) {
		return new MathArrayComplex2D(ArrayMath.add(this.f, new Complex(g)), this.getType(), this.getnDims());
	}

	@Override
	public MathArrayComplex2D add(Complex g) {
		return new MathArrayComplex2D(ArrayMath.add(this.f, g), this.getType(), this.getnDims());
	}
	
	/**
	 * Only the operand's grid is read, and its own type and nDims are dropped. Adding a wrapper
	 * with nDims 3 to this one with nDims 2 therefore yields a result with nDims 2. A null g
	 * throws NullPointerException at getArray before ArrayMath is called.
	 */
	@Override
	public MathArrayComplex2D add(MathArray<Complex[][]> g) {
		return new MathArrayComplex2D(ArrayMath.add(this.f, g.getArray()), this.getType(), this.getnDims());
	}

	/**
	 * Takes a bare grid so callers need not wrap an operand first. Given the same array, it makes
	 * the same ArrayMath.add call as the wrapper overload.
	 */
	public MathArrayComplex2D add(Complex[][] g) {
		return new MathArrayComplex2D(ArrayMath.add(this.f, g), this.getType(), this.getnDims());
	}
	
	/**
	 * Like every C-suffixed method, this differs from its plain twin only in the ArrayMath entry
	 * point it calls, so whatever the suffix changes is decided there.
	 */
	@Override
	public MathArrayComplex2D addC(double g) {
		return new MathArrayComplex2D(ArrayMath.addC(this.f, new Complex(g)), this.getType(), this.getnDims());
	}

	@Override
	public MathArrayComplex2D addC(float g) {
		return new MathArrayComplex2D(ArrayMath.addC(this.f, new Complex(g)), this.getType(), this.getnDims());
	}

	@Override
	public MathArrayComplex2D addC(Complex g) {
		return new MathArrayComplex2D(ArrayMath.addC(this.f, g), this.getType(), this.getnDims());
	}
	
	@Override
	public MathArrayComplex2D addC(MathArray<Complex[][]> g) {
		return new MathArrayComplex2D(ArrayMath.addC(this.f, g.getArray()), this.getType(), this.getnDims());
	}

	public MathArrayComplex2D addC(Complex[][] g) {
		return new MathArrayComplex2D(ArrayMath.addC(this.f, g), this.getType(), this.getnDims());
	}
	
	@Override
	public MathArrayComplex2D asin() {
		return new MathArrayComplex2D(ArrayMath.asin(this.f), this.getType(), this.getnDims());	
	}

	@Override
	public MathArrayComplex2D asinC() {
		return new MathArrayComplex2D(ArrayMath.asinC(this.f), this.getType(), this.getnDims());	
	}
	
	@Override
	public MathArrayComplex2D atan() {
		return new MathArrayComplex2D(ArrayMath.atan(this.f), this.getType(), this.getnDims());	
	}

	@Override
	public MathArrayComplex2D atanC() {
		return new MathArrayComplex2D(ArrayMath.atanC(this.f), this.getType(), this.getnDims());	
	}

	@Override
	public MathArrayComplex2D cos() {
		return new MathArrayComplex2D(ArrayMath.cos(this.f), this.getType(), this.getnDims());	
	}

	@Override
	public MathArrayComplex2D cosC() {
		return new MathArrayComplex2D(ArrayMath.cosC(this.f), this.getType(), this.getnDims());	
	}

	@Override
	public MathArrayComplex2D cosh() {
		return new MathArrayComplex2D(ArrayMath.cosh(this.f), this.getType(), this.getnDims());	
	}

	@Override
	public MathArrayComplex2D coshC() {
		return new MathArrayComplex2D(ArrayMath.coshC(this.f), this.getType(), this.getnDims());	
	}
	
	/**
	 * divide(0) is not caught here. new Complex(0) is built and passed on, and the outcome for a
	 * zero divisor depends on ArrayMath.divide.
	 */
	@Override
	public MathArrayComplex2D divide(double g) {
		return new MathArrayComplex2D(ArrayMath.divide(this.f, new Complex(g)), this.getType(), this.getnDims());
	}

	@Override
	public MathArrayComplex2D divide(float g) {
		return new MathArrayComplex2D(ArrayMath.divide(this.f, new Complex(g)), this.getType(), this.getnDims());
	}

	@Override
	public MathArrayComplex2D divide(Complex g) {
		return new MathArrayComplex2D(ArrayMath.divide(this.f, g), this.getType(), this.getnDims());
	}
	
	@Override
	public MathArrayComplex2D divide(MathArray<Complex[][]> g) {
		return new MathArrayComplex2D(ArrayMath.divide(this.f, g.getArray()), this.getType(), this.getnDims());
	}

	public MathArrayComplex2D divide(Complex[][] g) {
		return new MathArrayComplex2D(ArrayMath.divide(this.f, g), this.getType(), this.getnDims());
	}
	
	@Override
	public MathArrayComplex2D divideC(double g) {
		return new MathArrayComplex2D(ArrayMath.divideC(this.f, new Complex(g)), this.getType(), this.getnDims());
	}

	@Override
	public MathArrayComplex2D divideC(float g) {
		return new MathArrayComplex2D(ArrayMath.divideC(this.f, new Complex(g)), this.getType(), this.getnDims());
	}

	@Override
	public MathArrayComplex2D divideC(Complex g) {
		return new MathArrayComplex2D(ArrayMath.divideC(this.f, g), this.getType(), this.getnDims());
	}
	
	@Override
	public MathArrayComplex2D divideC(MathArray<Complex[][]> g) {
		return new MathArrayComplex2D(ArrayMath.divideC(this.f, g.getArray()), this.getType(), this.getnDims());
	}

	public MathArrayComplex2D divideC(Complex[][] g) {
		return new MathArrayComplex2D(ArrayMath.divideC(this.f, g), this.getType(), this.getnDims());
	}
	
	/**
	 * log, like the other unary methods, takes no operand and differs only in which ArrayMath
	 * function is applied to f.
	 */
	@Override
	public MathArrayComplex2D log() {
		return new MathArrayComplex2D(ArrayMath.log(this.f), this.getType(), this.getnDims());	
	}

	@Override
	public MathArrayComplex2D logC() {
		return new MathArrayComplex2D(ArrayMath.logC(this.f), this.getType(), this.getnDims());	
	}

	@Override
	public MathArrayComplex2D multiply(double g) {
		return new MathArrayComplex2D(ArrayMath.multiply(this.f, new Complex(g)), this.getType(), this.getnDims());
	}

	@Override
	public MathArrayComplex2D multiply(float g) {
		return new MathArrayComplex2D(ArrayMath.multiply(this.f, new Complex(g)), this.getType(), this.getnDims());
	}

	@Override
	public MathArrayComplex2D multiply(Complex g) {
		return new MathArrayComplex2D(ArrayMath.multiply(this.f, g), this.getType(), this.getnDims());
	}
	
	@Override
	public MathArrayComplex2D multiply(MathArray<Complex[][]> g) {
		return new MathArrayComplex2D(ArrayMath.multiply(this.f, g.getArray()), this.getType(), this.getnDims());
	}

	public MathArrayComplex2D multiply(Complex[][] g) {
		return new MathArrayComplex2D(ArrayMath.multiply(this.f, g), this.getType(), this.getnDims());
	}
	
	@Override
	public MathArrayComplex2D multiplyC(double g) {
		return new MathArrayComplex2D(ArrayMath.multiplyC(this.f, new Complex(g)), this.getType(), this.getnDims());
	}

	@Override
	public MathArrayComplex2D multiplyC(float g) {
		return new MathArrayComplex2D(ArrayMath.multiplyC(this.f, new Complex(g)), this.getType(), this.getnDims());
	}

	@Override
	public MathArrayComplex2D multiplyC(Complex g) {
		return new MathArrayComplex2D(ArrayMath.multiplyC(this.f, g), this.getType(), this.getnDims());
	}
	
	
	/**
	 * The bare-array overload sits ahead of the wrapper one here, the opposite of the other
	 * groups. Declaration order has no effect on which overload Java picks.
	 */
	public MathArrayComplex2D multiplyC(Complex[][] g) {
		return new MathArrayComplex2D(ArrayMath.multiplyC(this.f, g), this.getType(), this.getnDims());
	}
	
	@Override
	public MathArrayComplex2D multiplyC(MathArray<Complex[][]> g) {
		return new MathArrayComplex2D(ArrayMath.multiplyC(this.f, g.getArray()), this.getType(), this.getnDims());
	}


	/**
	 * There is no zero check, so zero entries reach ArrayMath.reciprocal as they are.
	 */
	@Override
	public MathArrayComplex2D reciprocal() {
		return new MathArrayComplex2D(ArrayMath.reciprocal(this.f), this.getType(), this.getnDims());	
	}

	@Override
	public MathArrayComplex2D reciprocalC() {
		return new MathArrayComplex2D(ArrayMath.reciprocalC(this.f), this.getType(), this.getnDims());	
	}

	@Override
	public MathArrayComplex2D sin() {
		return new MathArrayComplex2D(ArrayMath.sin(this.f), this.getType(), this.getnDims());	
	}

	@Override
	public MathArrayComplex2D sinC() {
		return new MathArrayComplex2D(ArrayMath.sinC(this.f), this.getType(), this.getnDims());	
	}
	
	@Override
	public MathArrayComplex2D sinh() {
		return new MathArrayComplex2D(ArrayMath.sinh(this.f), this.getType(), this.getnDims());	
	}

	@Override
	public MathArrayComplex2D sinhC() {
		return new MathArrayComplex2D(ArrayMath.sinhC(this.f), this.getType(), this.getnDims());	
	}
	
	/**
	 * Unlike abs, the result is wrapped as complex, so entries keep Complex type after the root is
	 * taken.
	 */
	@Override
	public MathArrayComplex2D sqrt() {
		return new MathArrayComplex2D(ArrayMath.sqrt(this.f), this.getType(), this.getnDims());	
	}

	@Override
	public MathArrayComplex2D sqrtC() {
		return new MathArrayComplex2D(ArrayMath.sqrtC(this.f), this.getType(), this.getnDims());	
	}

	@Override
	public MathArrayComplex2D square() {
		return new MathArrayComplex2D(ArrayMath.square(this.f), this.getType(), this.getnDims());	
	}

	@Override
	public MathArrayComplex2D squareC() {
		return new MathArrayComplex2D(ArrayMath.squareC(this.f), this.getType(), this.getnDims());	
	}
	
	@Override
	public MathArrayComplex2D subtract(double g) {
		return new MathArrayComplex2D(ArrayMath.subtract(this.f, new Complex(g)), this.getType(), this.getnDims());
	}

	@Override
	public MathArrayComplex2D subtract(float g) {
		return new MathArrayComplex2D(ArrayMath.subtract(this.f, new Complex(g)), this.getType(), this.getnDims());
	}

	@Override
	public MathArrayComplex2D subtract(Complex g) {
		return new MathArrayComplex2D(ArrayMath.subtract(this.f, g), this.getType(), this.getnDims());
	}
	
	/**
	 * f is passed before g's grid, and ArrayMath.subtract receives them by position, so keep that
	 * order when editing.
	 */
	@Override
	public MathArrayComplex2D subtract(MathArray<Complex[][]> g) {
		return new MathArrayComplex2D(ArrayMath.subtract(this.f, g.getArray()), this.getType(), this.getnDims());
	}

	public MathArrayComplex2D subtract(Complex[][] g) {
		return new MathArrayComplex2D(ArrayMath.subtract(this.f, g), this.getType(), this.getnDims());
	}
	
	@Override
	public MathArrayComplex2D subtractC(double g) {
		return new MathArrayComplex2D(ArrayMath.subtractC(this.f, new Complex(g)), this.getType(), this.getnDims());
	}

	@Override
	public MathArrayComplex2D subtractC(float g) {
		return new MathArrayComplex2D(ArrayMath.subtractC(this.f, new Complex(g)), this.getType(), this.getnDims());
	}

	@Override
	public MathArrayComplex2D subtractC(Complex g) {
		return new MathArrayComplex2D(ArrayMath.subtractC(this.f, g), this.getType(), this.getnDims());
	}
	
	@Override
	public MathArrayComplex2D subtractC(MathArray<Complex[][]> g) {
		return new MathArrayComplex2D(ArrayMath.subtractC(this.f, g.getArray()), this.getType(), this.getnDims());
	}

	public MathArrayComplex2D subtractC(Complex[][] g) {
		return new MathArrayComplex2D(ArrayMath.subtractC(this.f, g), this.getType(), this.getnDims());
	}

	@Override
	public MathArrayComplex2D tan() {
		return new MathArrayComplex2D(ArrayMath.tan(this.f), this.getType(), this.getnDims());	
	}

	@Override
	public MathArrayComplex2D tanC() {
		return new MathArrayComplex2D(ArrayMath.tanC(this.f), this.getType(), this.getnDims());	
	}

	@Override
	public MathArrayComplex2D tanh() {
		return new MathArrayComplex2D(ArrayMath.tanh(this.f), this.getType(), this.getnDims());	
	}

	@Override
	public MathArrayComplex2D tanhC() {
		return new MathArrayComplex2D(ArrayMath.tanhC(this.f), this.getType(), this.getnDims());	
	}

}
