/*
 * Wraps a three-dimensional float array in the MathArray interface so that element-wise arithmetic
 * and math functions can be chained. Each call returns a new MathArrayFloat3D built with the
 * receiver's type and nDims values. Math functions such as trigonometry, logs, roots and rounding
 * widen the array with ArrayMath.float2Double, run the double routine in ArrayMath, and narrow the
 * result back with ArrayMath.double2Float. Add, subtract, multiply and divide call float overloads
 * of ArrayMath directly. Complex scalars are refused with ClassCastException instead of being
 * converted.
 */
package com.selvevia.arrayMath;

import org.apache.commons.numbers.complex.Complex;

/**
 * Binds MathArray's type parameter to float[][][]. The MathArray-typed overloads below therefore
 * accept only wrappers holding the same array type, and getArray needs no conversion.
 */
public class MathArrayFloat3D extends MathArray<float[][][]> {


    /**
     * Forwards all three values to MathArray unchanged. Type and nDims are never read or checked
     * in this class, only passed on again to every result.
     */
    public MathArrayFloat3D(float[][][] arr, int type, int nDims) {
        super(arr, type, nDims);
    }

    /**
     * Returns the stored reference itself, not a copy. Writes a caller makes into the returned
     * array show up in every later operation on this object.
     */
    @Override
    public float[][][] getArray() {
        return f;
    }

    /**
     * Takes the widen-compute-narrow path used by every function here: each element goes float to
     * double, through ArrayMath.abs, and back to float. For example, -2.5f becomes -2.5, then 2.5,
     * then 2.5f.
     */
    @Override
    public MathArrayFloat3D abs() {
        return new MathArrayFloat3D(ArrayMath.double2Float(ArrayMath.abs(ArrayMath.float2Double(f))), getType(), getnDims());
    }

    public MathArrayFloat3D absC() {
        return new MathArrayFloat3D(ArrayMath.double2Float(ArrayMath.absC(ArrayMath.float2Double(f))), getType(), getnDims());
    }

    @Override
    public MathArrayFloat3D acos() {
        return new MathArrayFloat3D(ArrayMath.double2Float(ArrayMath.acos(ArrayMath.float2Double(f))), getType(), getnDims());
    }

    @Override
    public MathArrayFloat3D acosC() {
        return new MathArrayFloat3D(ArrayMath.double2Float(ArrayMath.acosC(ArrayMath.float2Double(f))), getType(), getnDims());
    }

    /**
     * The double scalar is narrowed to float before ArrayMath sees it, so precision is lost up
     * front. For example, 0.1 becomes 0.1f, about 0.100000001, and the computation stays in float.
     */
    @Override
    public MathArrayFloat3D add(double value) {
        return new MathArrayFloat3D(ArrayMath.add(f, (float) value), getType(), getnDims());
    }

    @Override
    public MathArrayFloat3D add(float value) {
        return new MathArrayFloat3D(ArrayMath.add(f, value), getType(), getnDims());
    }

    /**
     * Always throws, whatever the value. No real part is taken from the Complex, so a float array
     * never absorbs a complex scalar.
     */
    @Override
    public MathArrayFloat3D add(Complex value) {
        throw new ClassCastException("Cannot add Complex number to double array");
    }

    /**
     * Only the argument's array is used; its type and nDims are ignored, and the result takes this
     * object's values. Any check for mismatched shapes is left to ArrayMath.add.
     */
    @Override
    public MathArrayFloat3D add(MathArray<float[][][]> m) {
        return new MathArrayFloat3D(ArrayMath.add(f, m.getArray()), getType(), getnDims());
    }

    /**
     * Does the same operation as the MathArray overload, for callers that hold a bare float[][][]
     * rather than a wrapper.
     */
    public MathArrayFloat3D add(float[][][] arr) {
        return new MathArrayFloat3D(ArrayMath.add(f, arr), getType(), getnDims());
    }

    /**
     * Narrows the scalar to float first, like add(double), then routes to ArrayMath.addC instead
     * of ArrayMath.add.
     */
    @Override
    public MathArrayFloat3D addC(double value) {
        return new MathArrayFloat3D(ArrayMath.addC(f, (float) value), getType(), getnDims());
    }

    @Override
    public MathArrayFloat3D addC(float value) {
        return new MathArrayFloat3D(ArrayMath.addC(f, value), getType(), getnDims());
    }

    /**
     * Rejects every Complex unconditionally, like add(Complex).
     */
    @Override
    public MathArrayFloat3D addC(Complex value) {
        throw new ClassCastException("Cannot add Complex number to double array");
    }

    @Override
    public MathArrayFloat3D addC(MathArray<float[][][]> m) {
        return new MathArrayFloat3D(ArrayMath.addC(f, m.getArray()), getType(), getnDims());
    }

    @Override
    public MathArrayFloat3D asin() {
        return new MathArrayFloat3D(ArrayMath.double2Float(ArrayMath.asin(ArrayMath.float2Double(f))), getType(), getnDims());
    }

    @Override
    public MathArrayFloat3D asinC() {
        return new MathArrayFloat3D(ArrayMath.double2Float(ArrayMath.asinC(ArrayMath.float2Double(f))), getType(), getnDims());
    }

    @Override
    public MathArrayFloat3D atan() {
        return new MathArrayFloat3D(ArrayMath.double2Float(ArrayMath.atan(ArrayMath.float2Double(f))), getType(), getnDims());
    }

    @Override
    public MathArrayFloat3D atanC() {
        return new MathArrayFloat3D(ArrayMath.double2Float(ArrayMath.atanC(ArrayMath.float2Double(f))), getType(), getnDims());
    }

    /**
     * Rounding also passes through double. Every float is exactly representable as a double, so
     * the widening step changes no value; only the final narrowing back to float can.
     */
    public MathArrayFloat3D ceil() {
        return new MathArrayFloat3D(ArrayMath.double2Float(ArrayMath.ceil(ArrayMath.float2Double(f))), getType(), getnDims());
    }

    public MathArrayFloat3D ceilC() {
        return new MathArrayFloat3D(ArrayMath.double2Float(ArrayMath.ceilC(ArrayMath.float2Double(f))), getType(), getnDims());
    }

    @Override
    public MathArrayFloat3D cos() {
        return new MathArrayFloat3D(ArrayMath.double2Float(ArrayMath.cos(ArrayMath.float2Double(f))), getType(), getnDims());
    }

    @Override
    public MathArrayFloat3D cosC() {
        return new MathArrayFloat3D(ArrayMath.double2Float(ArrayMath.cosC(ArrayMath.float2Double(f))), getType(), getnDims());
    }

    @Override
    public MathArrayFloat3D cosh() {
        return new MathArrayFloat3D(ArrayMath.double2Float(ArrayMath.cosh(ArrayMath.float2Double(f))), getType(), getnDims());
    }

    @Override
    public MathArrayFloat3D coshC() {
        return new MathArrayFloat3D(ArrayMath.double2Float(ArrayMath.coshC(ArrayMath.float2Double(f))), getType(), getnDims());
    }

    /**
     * Casts the divisor to float before the call, so the double value 0.1 arrives as 0.1f and the
     * division runs in float.
     */
    @Override
    public MathArrayFloat3D divide(double value) {
        return new MathArrayFloat3D(ArrayMath.divide(f, (float) value), getType(), getnDims());
    }

    @Override
    public MathArrayFloat3D divide(float value) {
        return new MathArrayFloat3D(ArrayMath.divide(f, value), getType(), getnDims());
    }

    /**
     * Always throws; a complex divisor is never accepted, whatever its value.
     */
    @Override
    public MathArrayFloat3D divide(Complex value) {
        throw new ClassCastException("Cannot divide Complex number to double array");
    }

    /**
     * Passes the receiver's array as the first operand and the argument's as the second, so
     * a.divide(b) keeps that operand order.
     */
    @Override
    public MathArrayFloat3D divide(MathArray<float[][][]> m) {
        return new MathArrayFloat3D(ArrayMath.divide(f, m.getArray()), getType(), getnDims());
    }

    public MathArrayFloat3D divide(float[][][] arr) {
        return new MathArrayFloat3D(ArrayMath.divide(f, arr), getType(), getnDims());
    }

    /**
     * Uses the same float cast as divide(double) but delegates to ArrayMath.divideC.
     */
    @Override
    public MathArrayFloat3D divideC(double value) {
        return new MathArrayFloat3D(ArrayMath.divideC(f, (float) value), getType(), getnDims());
    }

    @Override
    public MathArrayFloat3D divideC(float value) {
        return new MathArrayFloat3D(ArrayMath.divideC(f, value), getType(), getnDims());
    }

    @Override
    public MathArrayFloat3D divideC(Complex value) {
        throw new ClassCastException("Cannot divide Complex number to double array");
    }

    @Override
    public MathArrayFloat3D divideC(MathArray<float[][][]> m) {
        return new MathArrayFloat3D(ArrayMath.divideC(f, m.getArray()), getType(), getnDims());
    }

    /**
     * Floors through the double round trip; floorC below differs only in calling ArrayMath.floorC.
     */
    public MathArrayFloat3D floor() {
        return new MathArrayFloat3D(ArrayMath.double2Float(ArrayMath.floor(ArrayMath.float2Double(f))), getType(), getnDims());
    }

    public MathArrayFloat3D floorC() {
        return new MathArrayFloat3D(ArrayMath.double2Float(ArrayMath.floorC(ArrayMath.float2Double(f))), getType(), getnDims());
    }

    /**
     * Passes the widened copy to ArrayMath.log, so the logarithm is computed in double and only
     * the stored result returns to float precision.
     */
    @Override
    public MathArrayFloat3D log() {
        return new MathArrayFloat3D(ArrayMath.double2Float(ArrayMath.log(ArrayMath.float2Double(f))), getType(), getnDims());
    }

    @Override
    public MathArrayFloat3D logC() {
        return new MathArrayFloat3D(ArrayMath.double2Float(ArrayMath.logC(ArrayMath.float2Double(f))), getType(), getnDims());
    }

    /**
     * Casts the factor to float before multiplying. A double such as 1.0000000001 collapses to
     * 1.0f, so the call then leaves values as a factor of one would.
     */
    @Override
    public MathArrayFloat3D multiply(double value) {
        return new MathArrayFloat3D(ArrayMath.multiply(f, (float) value), getType(), getnDims());
    }

    @Override
    public MathArrayFloat3D multiply(float value) {
        return new MathArrayFloat3D(ArrayMath.multiply(f, value), getType(), getnDims());
    }

    /**
     * Always throws; multiplying by a Complex is never carried out here.
     */
    @Override
    public MathArrayFloat3D multiply(Complex value) {
        throw new ClassCastException("Cannot multiply Complex number to double array");
    }

    /**
     * Uses only the argument's array, never its type or nDims, and keeps this object's values on
     * the result.
     */
    @Override
    public MathArrayFloat3D multiply(MathArray<float[][][]> m) {
        return new MathArrayFloat3D(ArrayMath.multiply(f, m.getArray()), getType(), getnDims());
    }

    public MathArrayFloat3D multiply(float[][][] arr) {
        return new MathArrayFloat3D(ArrayMath.multiply(f, arr), getType(), getnDims());
    }

    @Override
    public MathArrayFloat3D multiplyC(double value) {
        return new MathArrayFloat3D(ArrayMath.multiplyC(f, (float) value), getType(), getnDims());
    }

    @Override
    public MathArrayFloat3D multiplyC(float value) {
        return new MathArrayFloat3D(ArrayMath.multiplyC(f, value), getType(), getnDims());
    }

    @Override
    public MathArrayFloat3D multiplyC(Complex value) {
        throw new ClassCastException("Cannot multiply Complex number to double array");
    }

    @Override
    public MathArrayFloat3D multiplyC(MathArray<float[][][]> m) {
        return new MathArrayFloat3D(ArrayMath.multiplyC(f, m.getArray()), getType(), getnDims());
    }

    /**
     * Takes reciprocals in double and narrows the result, like the other functions, rather than
     * dividing in float.
     */
    @Override
    public MathArrayFloat3D reciprocal() {
        return new MathArrayFloat3D(ArrayMath.double2Float(ArrayMath.reciprocal(ArrayMath.float2Double(f))), getType(), getnDims());
    }

    @Override
    public MathArrayFloat3D reciprocalC() {
        return new MathArrayFloat3D(ArrayMath.double2Float(ArrayMath.reciprocalC(ArrayMath.float2Double(f))), getType(), getnDims());
    }

    /**
     * Rounds through double. Both round and roundC return floats, never an integer array, and keep
     * the receiver's type and nDims.
     */
    public MathArrayFloat3D round() {
        return new MathArrayFloat3D(ArrayMath.double2Float(ArrayMath.round(ArrayMath.float2Double(f))), getType(), getnDims());
    }

    public MathArrayFloat3D roundC() {
        return new MathArrayFloat3D(ArrayMath.double2Float(ArrayMath.roundC(ArrayMath.float2Double(f))), getType(), getnDims());
    }

    @Override
    public MathArrayFloat3D sin() {
        return new MathArrayFloat3D(ArrayMath.double2Float(ArrayMath.sin(ArrayMath.float2Double(f))), getType(), getnDims());
    }

    @Override
    public MathArrayFloat3D sinC() {
        return new MathArrayFloat3D(ArrayMath.double2Float(ArrayMath.sinC(ArrayMath.float2Double(f))), getType(), getnDims());
    }

    @Override
    public MathArrayFloat3D sinh() {
        return new MathArrayFloat3D(ArrayMath.double2Float(ArrayMath.sinh(ArrayMath.float2Double(f))), getType(), getnDims());
    }

    @Override
    public MathArrayFloat3D sinhC() {
        return new MathArrayFloat3D(ArrayMath.double2Float(ArrayMath.sinhC(ArrayMath.float2Double(f))), getType(), getnDims());
    }

    /**
     * Computes sqrt in double before narrowing, so float inputs get double-precision intermediate
     * values.
     */
    @Override
    public MathArrayFloat3D sqrt() {
        return new MathArrayFloat3D(ArrayMath.double2Float(ArrayMath.sqrt(ArrayMath.float2Double(f))), getType(), getnDims());
    }

    @Override
    public MathArrayFloat3D sqrtC() {
        return new MathArrayFloat3D(ArrayMath.double2Float(ArrayMath.sqrtC(ArrayMath.float2Double(f))), getType(), getnDims());
    }

    @Override
    public MathArrayFloat3D square() {
        return new MathArrayFloat3D(ArrayMath.double2Float(ArrayMath.square(ArrayMath.float2Double(f))), getType(), getnDims());
    }

    @Override
    public MathArrayFloat3D squareC() {
        return new MathArrayFloat3D(ArrayMath.double2Float(ArrayMath.squareC(ArrayMath.float2Double(f))), getType(), getnDims());
    }

    /**
     * Casts the subtrahend to float first, matching the other scalar overloads.
     */
    @Override
    public MathArrayFloat3D subtract(double value) {
        return new MathArrayFloat3D(ArrayMath.subtract(f, (float) value), getType(), getnDims());
    }

    @Override
    public MathArrayFloat3D subtract(float value) {
        return new MathArrayFloat3D(ArrayMath.subtract(f, value), getType(), getnDims());
    }

    @Override
    public MathArrayFloat3D subtract(Complex value) {
        throw new ClassCastException("Cannot subtract Complex number to double array");
    }

    /**
     * Passes the receiver's array first and the argument's second, so a.subtract(b) keeps that
     * order rather than b minus a.
     */
    @Override
    public MathArrayFloat3D subtract(MathArray<float[][][]> m) {
        return new MathArrayFloat3D(ArrayMath.subtract(f, m.getArray()), getType(), getnDims());
    }

    public MathArrayFloat3D subtract(float[][][] arr) {
        return new MathArrayFloat3D(ArrayMath.subtract(f, arr), getType(), getnDims());
    }

    @Override
    public MathArrayFloat3D subtractC(double value) {
        return new MathArrayFloat3D(ArrayMath.subtractC(f, (float) value), getType(), getnDims());
    }

    @Override
    public MathArrayFloat3D subtractC(float value) {
        return new MathArrayFloat3D(ArrayMath.subtractC(f, value), getType(), getnDims());
    }

    /**
     * Rejects every Complex, like the other complex-scalar overloads in this class.
     */
    @Override
    public MathArrayFloat3D subtractC(Complex value) {
        throw new ClassCastException("Cannot subtract Complex number to double array");
    }

    @Override
    public MathArrayFloat3D subtractC(MathArray<float[][][]> m) {
        return new MathArrayFloat3D(ArrayMath.subtractC(f, m.getArray()), getType(), getnDims());
    }

    /**
     * Takes the same double round trip as sin and cos, handing the widened array to ArrayMath.tan.
     */
    @Override
    public MathArrayFloat3D tan() {
        return new MathArrayFloat3D(ArrayMath.double2Float(ArrayMath.tan(ArrayMath.float2Double(f))), getType(), getnDims());
    }

    @Override
    public MathArrayFloat3D tanC() {
        return new MathArrayFloat3D(ArrayMath.double2Float(ArrayMath.tanC(ArrayMath.float2Double(f))), getType(), getnDims());
    }

    @Override
    public MathArrayFloat3D tanh() {
        return new MathArrayFloat3D(ArrayMath.double2Float(ArrayMath.tanh(ArrayMath.float2Double(f))), getType(), getnDims());
    }

    /**
     * Like every C function here, reads the array, converts it to double, calls the matching
     * ArrayMath routine, narrows back, and wraps the result with this object's type and nDims.
     */
    @Override
    public MathArrayFloat3D tanhC() {
        return new MathArrayFloat3D(ArrayMath.double2Float(ArrayMath.tanhC(ArrayMath.float2Double(f))), getType(), getnDims());
    }
}
