/*
 * Wraps a three-dimensional grid of Complex values behind element-wise arithmetic and
 * elementary-function methods, each of which returns a new wrapper rather than reassigning this
 * one's array. Data always flows the same way: f is handed to the same-named static ArrayMath
 * method, and the returned Complex[][][] is wrapped along with the type and nDims read from this
 * object. Operands are converted first, scalars into a Complex and wrappers into their raw grid.
 * Only abs changes the element type, and it returns a MathArrayDouble3D.
 */
package com.selvevia.arrayMath;

import org.apache.commons.numbers.complex.Complex;

/**
 * The type argument Complex[][][] makes the inherited f a three-level array, so getArray and each
 * grid overload use it without casting.
 */
public class MathArrayComplex3D extends MathArray<Complex[][][]> {
	
	/**
	 * This class does no checking of its own. It only forwards the three values to MathArray, and
	 * each operation later reads type and nDims back through the getters.
	 */
	public MathArrayComplex3D(Complex[][][] f, int type, int nDims) {
		super(f, type, nDims);
	}
	
	/**
	 * No copy is made, so code holding the returned grid can change the entries this wrapper later
	 * computes from.
	 */
	@Override
	public Complex[][][] getArray(){
		return this.f;
	}
	
	/**
	 * abs alone returns MathArrayDouble3D, since magnitudes are real numbers. type and nDims still
	 * pass through as given, even though the element type is now double.
	 */
	@Override
	public MathArrayDouble3D abs() {
		return new MathArrayDouble3D(ArrayMath.abs(this.f), this.getType(), this.getnDims());
	}

	@Override
	public MathArrayComplex3D acos() {
		return new MathArrayComplex3D(ArrayMath.acos(this.f), this.getType(), this.getnDims());	
	}

	@Override
	public MathArrayComplex3D acosC() {
		return new MathArrayComplex3D(ArrayMath.acosC(this.f), this.getType(), this.getnDims());	
	}

	/**
	 * new Complex(g) lets every scalar overload share the Complex form of ArrayMath.add. For g =
	 * -1.0, the call gets new Complex(-1.0).
	 */
	@Override
	public MathArrayComplex3D add(double g) {
		return new MathArrayComplex3D(ArrayMath.add(this.f, new Complex(g)), this.getType(), this.getnDims());
	}

	/**
	 * The float is widened exactly to double first, so 0.1f arrives as roughly 0.10000000149. Pass
	 * a double when the decimal value matters.
	 */
	@Override
	public MathArrayComplex3D add(float g) {
		return new MathArrayComplex3D(ArrayMath.add(this.f, new Complex(g)), this.getType(), this.getnDims());
	}

	@Override
	public MathArrayComplex3D add(Complex g) {
		return new MathArrayComplex3D(ArrayMath.add(this.f, g), this.getType(), this.getnDims());
	}
	
	/**
	 * Only g.getArray() is used, so the result's type and nDims come from this object, never from
	 * g. If g is null, getArray throws NullPointerException before any arithmetic runs.
	 */
	@Override
	public MathArrayComplex3D add(MathArray<Complex[][][]> g) {
		return new MathArrayComplex3D(ArrayMath.add(this.f, g.getArray()), this.getType(), this.getnDims());
	}

	/**
	 * Bare-grid overload for callers that already hold a Complex[][][]. It makes the same
	 * ArrayMath.add call as the wrapper overload.
	 */
	public MathArrayComplex3D add(Complex[][][] g) {
		return new MathArrayComplex3D(ArrayMath.add(this.f, g), this.getType(), this.getnDims());
	}
	
	/**
	 * C-suffixed methods share the shape of their plain twins and differ only in the ArrayMath
	 * method invoked, so what the suffix means is found there.
	 */
	@Override
	public MathArrayComplex3D addC(double g) {
		return new MathArrayComplex3D(ArrayMath.addC(this.f, new Complex(g)), this.getType(), this.getnDims());
	}

	@Override
	public MathArrayComplex3D addC(float g) {
		return new MathArrayComplex3D(ArrayMath.addC(this.f, new Complex(g)), this.getType(), this.getnDims());
	}

	@Override
	public MathArrayComplex3D addC(Complex g) {
		return new MathArrayComplex3D(ArrayMath.addC(this.f, g), this.getType(), this.getnDims());
	}
	
	@Override
	public MathArrayComplex3D addC(MathArray<Complex[][][]> g) {
		return new MathArrayComplex3D(ArrayMath.addC(this.f, g.getArray()), this.getType(), this.getnDims());
	}

	public MathArrayComplex3D addC(Complex[][][] g) {
		return new MathArrayComplex3D(ArrayMath.addC(this.f, g), this.getType(), this.getnDims());
	}
	
	@Override
	public MathArrayComplex3D asin() {
		return new MathArrayComplex3D(ArrayMath.asin(this.f), this.getType(), this.getnDims());	
	}

	@Override
	public MathArrayComplex3D asinC() {
		return new MathArrayComplex3D(ArrayMath.asinC(this.f), this.getType(), this.getnDims());	
	}
	
	@Override
	public MathArrayComplex3D atan() {
		return new MathArrayComplex3D(ArrayMath.atan(this.f), this.getType(), this.getnDims());	
	}

	@Override
	public MathArrayComplex3D atanC() {
		return new MathArrayComplex3D(ArrayMath.atanC(this.f), this.getType(), this.getnDims());	
	}

	@Override
	public MathArrayComplex3D cos() {
		return new MathArrayComplex3D(ArrayMath.cos(this.f), this.getType(), this.getnDims());	
	}

	@Override
	public MathArrayComplex3D cosC() {
		return new MathArrayComplex3D(ArrayMath.cosC(this.f), this.getType(), this.getnDims());	
	}

	@Override
	public MathArrayComplex3D cosh() {
		return new MathArrayComplex3D(ArrayMath.cosh(this.f), this.getType(), this.getnDims());	
	}

	@Override
	public MathArrayComplex3D coshC() {
		return new MathArrayComplex3D(ArrayMath.coshC(this.f), this.getType(), this.getnDims());	
	}
	
	/**
	 * A zero scalar is not trapped: divide(0.0) forwards new Complex(0.0), leaving the result for
	 * a zero divisor to ArrayMath.divide.
	 */
	@Override
	public MathArrayComplex3D divide(double g) {
		return new MathArrayComplex3D(ArrayMath.divide(this.f, new Complex(g)), this.getType(), this.getnDims());
	}

	@Override
	public MathArrayComplex3D divide(float g) {
		return new MathArrayComplex3D(ArrayMath.divide(this.f, new Complex(g)), this.getType(), this.getnDims());
	}

	@Override
	public MathArrayComplex3D divide(Complex g) {
		return new MathArrayComplex3D(ArrayMath.divide(this.f, g), this.getType(), this.getnDims());
	}
	
	@Override
	public MathArrayComplex3D divide(MathArray<Complex[][][]> g) {
		return new MathArrayComplex3D(ArrayMath.divide(this.f, g.getArray()), this.getType(), this.getnDims());
	}
	
	public MathArrayComplex3D divide(Complex[][][] g) {
		return new MathArrayComplex3D(ArrayMath.divide(this.f, g), this.getType(), this.getnDims());
	}

	@Override
	public MathArrayComplex3D divideC(double g) {
		return new MathArrayComplex3D(ArrayMath.divideC(this.f, new Complex(g)), this.getType(), this.getnDims());
	}

	@Override
	public MathArrayComplex3D divideC(float g) {
		return new MathArrayComplex3D(ArrayMath.divideC(this.f, new Complex(g)), this.getType(), this.getnDims());
	}

	@Override
	public MathArrayComplex3D divideC(Complex g) {
		return new MathArrayComplex3D(ArrayMath.divideC(this.f, g), this.getType(), this.getnDims());
	}
	
	
	@Override
	public MathArrayComplex3D divideC(MathArray<Complex[][][]> g) {
		return new MathArrayComplex3D(ArrayMath.divideC(this.f, g.getArray()), this.getType(), this.getnDims());
	}
	
	public MathArrayComplex3D divideC(Complex[][][] g) {
		return new MathArrayComplex3D(ArrayMath.divideC(this.f, g), this.getType(), this.getnDims());
	}

	/**
	 * Unary methods such as log need no operand; each one only chooses which ArrayMath function is
	 * applied to f.
	 */
	@Override
	public MathArrayComplex3D log() {
		return new MathArrayComplex3D(ArrayMath.log(this.f), this.getType(), this.getnDims());	
	}

	@Override
	public MathArrayComplex3D logC() {
		return new MathArrayComplex3D(ArrayMath.logC(this.f), this.getType(), this.getnDims());	
	}

	@Override
	public MathArrayComplex3D multiply(double g) {
		return new MathArrayComplex3D(ArrayMath.multiply(this.f, new Complex(g)), this.getType(), this.getnDims());
	}

	@Override
	public MathArrayComplex3D multiply(float g) {
		return new MathArrayComplex3D(ArrayMath.multiply(this.f, new Complex(g)), this.getType(), this.getnDims());
	}

	@Override
	public MathArrayComplex3D multiply(Complex g) {
		return new MathArrayComplex3D(ArrayMath.multiply(this.f, g), this.getType(), this.getnDims());
	}
	
	@Override
	public MathArrayComplex3D multiply(MathArray<Complex[][][]> g) {
		return new MathArrayComplex3D(ArrayMath.multiply(this.f, g.getArray()), this.getType(), this.getnDims());
	}

	public MathArrayComplex3D multiply(Complex[][][] g) {
		return new MathArrayComplex3D(ArrayMath.multiply(this.f, g), this.getType(), this.getnDims());
	}
	
	@Override
	public MathArrayComplex3D multiplyC(double g) {
		return new MathArrayComplex3D(ArrayMath.multiplyC(this.f, new Complex(g)), this.getType(), this.getnDims());
	}

	@Override
	public MathArrayComplex3D multiplyC(float g) {
		return new MathArrayComplex3D(ArrayMath.multiplyC(this.f, new Complex(g)), this.getType(), this.getnDims());
	}

	@Override
	public MathArrayComplex3D multiplyC(Complex g) {
		return new MathArrayComplex3D(ArrayMath.multiplyC(this.f, g), this.getType(), this.getnDims());
	}
	
	
	/**
	 * Declared ahead of its wrapper overload, the reverse of the other groups. Java's overload
	 * choice ignores declaration order.
	 */
	public MathArrayComplex3D multiplyC(Complex[][][] g) {
		return new MathArrayComplex3D(ArrayMath.multiplyC(this.f, g), this.getType(), this.getnDims());
	}
	
	@Override
	public MathArrayComplex3D multiplyC(MathArray<Complex[][][]> g) {
		return new MathArrayComplex3D(ArrayMath.multiplyC(this.f, g.getArray()), this.getType(), this.getnDims());
	}

	/**
	 * No zero test is made here, so zero entries go to ArrayMath.reciprocal unchanged.
	 */
	@Override
	public MathArrayComplex3D reciprocal() {
		return new MathArrayComplex3D(ArrayMath.reciprocal(this.f), this.getType(), this.getnDims());	
	}

	@Override
	public MathArrayComplex3D reciprocalC() {
		return new MathArrayComplex3D(ArrayMath.reciprocalC(this.f), this.getType(), this.getnDims());	
	}

	@Override
	public MathArrayComplex3D sin() {
		return new MathArrayComplex3D(ArrayMath.sin(this.f), this.getType(), this.getnDims());	
	}

	@Override
	public MathArrayComplex3D sinC() {
		return new MathArrayComplex3D(ArrayMath.sinC(this.f), this.getType(), this.getnDims());	
	}
	
	@Override
	public MathArrayComplex3D sinh() {
		return new MathArrayComplex3D(ArrayMath.sinh(this.f), this.getType(), this.getnDims());	
	}

	@Override
	public MathArrayComplex3D sinhC() {
		return new MathArrayComplex3D(ArrayMath.sinhC(this.f), this.getType(), this.getnDims());	
	}
	
	/**
	 * The result is wrapped as MathArrayComplex3D, so, unlike abs, the element type stays Complex
	 * after the root is taken.
	 */
	@Override
	public MathArrayComplex3D sqrt() {
		return new MathArrayComplex3D(ArrayMath.sqrt(this.f), this.getType(), this.getnDims());	
	}

	@Override
	public MathArrayComplex3D sqrtC() {
		return new MathArrayComplex3D(ArrayMath.sqrtC(this.f), this.getType(), this.getnDims());	
	}

	@Override
	public MathArrayComplex3D square() {
		return new MathArrayComplex3D(ArrayMath.square(this.f), this.getType(), this.getnDims());	
	}

	@Override
	public MathArrayComplex3D squareC() {
		return new MathArrayComplex3D(ArrayMath.squareC(this.f), this.getType(), this.getnDims());	
	}
	
	@Override
	public MathArrayComplex3D subtract(double g) {
		return new MathArrayComplex3D(ArrayMath.subtract(this.f, new Complex(g)), this.getType(), this.getnDims());
	}

	@Override
	public MathArrayComplex3D subtract(float g) {
		return new MathArrayComplex3D(ArrayMath.subtract(this.f, new Complex(g)), this.getType(), this.getnDims());
	}

	@Override
	public MathArrayComplex3D subtract(Complex g) {
		return new MathArrayComplex3D(ArrayMath.subtract(this.f, g), this.getType(), this.getnDims());
	}
	
	/**
	 * f goes in before g's grid, and ArrayMath.subtract takes them by position, so that order must
	 * be kept when editing.
	 */
	@Override
	public MathArrayComplex3D subtract(MathArray<Complex[][][]> g) {
		return new MathArrayComplex3D(ArrayMath.subtract(this.f, g.getArray()), this.getType(), this.getnDims());
	}

	public MathArrayComplex3D subtract(Complex[][][] g) {
		return new MathArrayComplex3D(ArrayMath.subtract(this.f, g), this.getType(), this.getnDims());
	}
	
	@Override
	public MathArrayComplex3D subtractC(double g) {
		return new MathArrayComplex3D(ArrayMath.subtractC(this.f, new Complex(g)), this.getType(), this.getnDims());
	}

	@Override
	public MathArrayComplex3D subtractC(float g) {
		return new MathArrayComplex3D(ArrayMath.subtractC(this.f, new Complex(g)), this.getType(), this.getnDims());
	}

	@Override
	public MathArrayComplex3D subtractC(Complex g) {
		return new MathArrayComplex3D(ArrayMath.subtractC(this.f, g), this.getType(), this.getnDims());
	}
	
	@Override
	public MathArrayComplex3D subtractC(MathArray<Complex[][][]> g) {
		return new MathArrayComplex3D(ArrayMath.subtractC(this.f, g.getArray()), this.getType(), this.getnDims());
	}

	public MathArrayComplex3D subtractC(Complex[][][] g) {
		return new MathArrayComplex3D(ArrayMath.subtractC(this.f, g), this.getType(), this.getnDims());
	}

	@Override
	public MathArrayComplex3D tan() {
		return new MathArrayComplex3D(ArrayMath.tan(this.f), this.getType(), this.getnDims());	
	}

	@Override
	public MathArrayComplex3D tanC() {
		return new MathArrayComplex3D(ArrayMath.tanC(this.f), this.getType(), this.getnDims());	
	}

	@Override
	public MathArrayComplex3D tanh() {
		return new MathArrayComplex3D(ArrayMath.tanh(this.f), this.getType(), this.getnDims());	
	}

	@Override
	public MathArrayComplex3D tanhC() {
		return new MathArrayComplex3D(ArrayMath.tanhC(this.f), this.getType(), this.getnDims());	
	}

}
