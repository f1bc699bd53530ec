/*
 * Wraps a double[][][] and implements each MathArray operation by calling the ArrayMath overload
 * for three-dimensional double arrays on the held array f. Whatever array comes back is wrapped in
 * a new MathArrayDouble3D. The receiver's type code and nDims are copied to each result, so they
 * carry through a chain of calls unchanged. Operations with another wrapper pass that wrapper's
 * getArray() result as the second operand. Every Complex-operand overload throws
 * ClassCastException before any arithmetic, and each method narrows its return type to this class,
 * so calls chain without casts.
 */
package com.selvevia.arrayMath;

import org.apache.commons.numbers.complex.Complex;

/**
 * Three-dimensional counterpart of the double wrapper, as MathArrayComplex3D.abs returns it. Each
 * operation delegates to the ArrayMath overload for double[][][] and wraps the returned array
 * with this object's type code and nDims unchanged.
 */
public class MathArrayDouble3D extends MathArray<double[][][]> {

    /**
     * Stores the given array reference as f with no shape or value check; type and nDims are taken
     * as given, and nothing here checks that nDims is 3.
     */
    public MathArrayDouble3D(double[][][] f, int type, int nDims) {
        super(f, type, nDims);
    }

    @Override
    public double[][][] getArray() {
        // Returns the held reference itself, so a caller that writes into it changes what later
        // operations on this wrapper see.
        return f;
    }

    @Override
    public MathArrayDouble3D abs() {
        // Narrows abs from MathArray<?> to this class, so the magnitudes of a double wrapper stay
        // a double wrapper, as the complex 3D wrapper's abs also gives.
        return new MathArrayDouble3D(ArrayMath.abs(f), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble3D acos() {
        // Like every unary operation below, this builds a new wrapper around whatever ArrayMath
        // returns; this object's f is never reassigned here, so callers should continue with the
        // returned wrapper rather than assume this one changed.
        return new MathArrayDouble3D(ArrayMath.acos(f), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble3D acosC() {
        // The C form differs from acos only in which ArrayMath method it calls; the wrapping is
        // identical.
        return new MathArrayDouble3D(ArrayMath.acosC(f), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble3D add(double g) {
        return new MathArrayDouble3D(ArrayMath.add(f, g), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble3D add(float g) {
        // The float operand reaches ArrayMath.add as a float; the compiler picks a float overload
        // if one exists and otherwise widens it to double.
        return new MathArrayDouble3D(ArrayMath.add(f, g), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble3D add(Complex g) {
        // Throws before touching f, so the wrapper and its array are left as they were; every
        // other Complex overload in this class behaves the same way.
        throw new ClassCastException("Cannot add Complex number to double array");
    }

    @Override
    public MathArrayDouble3D add(MathArray<double[][][]> g) {
        // Only g's array is used and its type code and nDims are ignored, so a.add(b) with a of
        // type 5 and b of type 7 yields a wrapper of type 5. Agreement of the two shapes is not
        // checked here but left to ArrayMath.
        return new MathArrayDouble3D(ArrayMath.add(f, g.getArray()), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble3D addC(double g) {
        return new MathArrayDouble3D(ArrayMath.addC(f, g), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble3D addC(float g) {
        return new MathArrayDouble3D(ArrayMath.addC(f, g), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble3D addC(Complex g) {
        throw new ClassCastException("Cannot add Complex number to double array");
    }

    @Override
    public MathArrayDouble3D addC(MathArray<double[][][]> g) {
        // Same pairing as add(MathArray), but through ArrayMath.addC; the receiver's metadata
        // again wins over g's.
        return new MathArrayDouble3D(ArrayMath.addC(f, g.getArray()), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble3D asin() {
        return new MathArrayDouble3D(ArrayMath.asin(f), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble3D asinC() {
        return new MathArrayDouble3D(ArrayMath.asinC(f), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble3D atan() {
        return new MathArrayDouble3D(ArrayMath.atan(f), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble3D atanC() {
        return new MathArrayDouble3D(ArrayMath.atanC(f), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble3D cos() {
        return new MathArrayDouble3D(ArrayMath.cos(f), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble3D cosC() {
        return new MathArrayDouble3D(ArrayMath.cosC(f), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble3D cosh() {
        return new MathArrayDouble3D(ArrayMath.cosh(f), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble3D coshC() {
        return new MathArrayDouble3D(ArrayMath.coshC(f), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble3D divide(double g) {
        return new MathArrayDouble3D(ArrayMath.divide(f, g), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble3D divide(float g) {
        return new MathArrayDouble3D(ArrayMath.divide(f, g), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble3D divide(Complex g) {
        throw new ClassCastException("Cannot divide Complex number to double array");
    }

    @Override
    public MathArrayDouble3D divide(MathArray<double[][][]> g) {
        // Passes g's array straight to ArrayMath.divide; this wrapper does no check on its
        // entries, so how zero divisors come out is decided there.
        return new MathArrayDouble3D(ArrayMath.divide(f, g.getArray()), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble3D divideC(double g) {
        return new MathArrayDouble3D(ArrayMath.divideC(f, g), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble3D divideC(float g) {
        return new MathArrayDouble3D(ArrayMath.divideC(f, g), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble3D divideC(Complex g) {
        throw new ClassCastException("Cannot divide Complex number to double array");
    }

    @Override
    public MathArrayDouble3D divideC(MathArray<double[][][]> g) {
        return new MathArrayDouble3D(ArrayMath.divideC(f, g.getArray()), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble3D log() {
        return new MathArrayDouble3D(ArrayMath.log(f), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble3D logC() {
        return new MathArrayDouble3D(ArrayMath.logC(f), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble3D multiply(double g) {
        return new MathArrayDouble3D(ArrayMath.multiply(f, g), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble3D multiply(float g) {
        return new MathArrayDouble3D(ArrayMath.multiply(f, g), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble3D multiply(Complex g) {
        throw new ClassCastException("Cannot multiply Complex number to double array");
    }

    @Override
    public MathArrayDouble3D multiply(MathArray<double[][][]> g) {
        return new MathArrayDouble3D(ArrayMath.multiply(f, g.getArray()), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble3D multiplyC(double g) {
        return new MathArrayDouble3D(ArrayMath.multiplyC(f, g), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble3D multiplyC(float g) {
        return new MathArrayDouble3D(ArrayMath.multiplyC(f, g), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble3D multiplyC(Complex g) {
        throw new ClassCastException("Cannot multiply Complex number to double array");
    }

    @Override
    public MathArrayDouble3D multiplyC(MathArray<double[][][]> g) {
        return new MathArrayDouble3D(ArrayMath.multiplyC(f, g.getArray()), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble3D reciprocal() {
        // Zero entries in f are handed to ArrayMath.reciprocal as they are; the wrapper adds no
        // handling of its own.
        return new MathArrayDouble3D(ArrayMath.reciprocal(f), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble3D reciprocalC() {
        return new MathArrayDouble3D(ArrayMath.reciprocalC(f), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble3D sin() {
        return new MathArrayDouble3D(ArrayMath.sin(f), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble3D sinC() {
        return new MathArrayDouble3D(ArrayMath.sinC(f), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble3D sinh() {
        return new MathArrayDouble3D(ArrayMath.sinh(f), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble3D sinhC() {
        return new MathArrayDouble3D(ArrayMath.sinhC(f), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble3D sqrt() {
        // Negative entries go to ArrayMath.sqrt unchanged, and the result is still wrapped as a
        // double array, never as a complex one.
        return new MathArrayDouble3D(ArrayMath.sqrt(f), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble3D sqrtC() {
        return new MathArrayDouble3D(ArrayMath.sqrtC(f), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble3D square() {
        return new MathArrayDouble3D(ArrayMath.square(f), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble3D squareC() {
        return new MathArrayDouble3D(ArrayMath.squareC(f), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble3D subtract(double g) {
        return new MathArrayDouble3D(ArrayMath.subtract(f, g), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble3D subtract(float g) {
        return new MathArrayDouble3D(ArrayMath.subtract(f, g), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble3D subtract(Complex g) {
        throw new ClassCastException("Cannot subtract Complex number to double array");
    }

    @Override
    public MathArrayDouble3D subtract(MathArray<double[][][]> g) {
        // f goes first and g's array second; swapping them would change the result of the
        // non-commutative subtraction.
        return new MathArrayDouble3D(ArrayMath.subtract(f, g.getArray()), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble3D subtractC(double g) {
        return new MathArrayDouble3D(ArrayMath.subtractC(f, g), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble3D subtractC(float g) {
        return new MathArrayDouble3D(ArrayMath.subtractC(f, g), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble3D subtractC(Complex g) {
        throw new ClassCastException("Cannot subtract Complex number to double array");
    }

    @Override
    public MathArrayDouble3D subtractC(MathArray<double[][][]> g) {
        return new MathArrayDouble3D(ArrayMath.subtractC(f, g.getArray()), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble3D tan() {
        return new MathArrayDouble3D(ArrayMath.tan(f), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble3D tanC() {
        return new MathArrayDouble3D(ArrayMath.tanC(f), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble3D tanh() {
        return new MathArrayDouble3D(ArrayMath.tanh(f), this.getType(), this.getnDims());
    }

    @Override
    public MathArrayDouble3D tanhC() {
        // Last of the pass-through methods. Any operation added to MathArray needs a matching
        // override here and in every other concrete wrapper, because the base declares them all
        // abstract.
        return new MathArrayDouble3D(ArrayMath.tanhC(f), this.getType(), this.getnDims());
    }

}
