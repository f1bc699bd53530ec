/*
 * Defines the abstract contract for wrappers that hold an array of element type T together with an
 * integer type code and a dimension count. The base only stores and exposes those three values.
 * Every arithmetic, trigonometric and hyperbolic operation is abstract, and each is declared in a
 * plain form and a C-suffixed form. Binary operations take a double, a float, a Complex or another
 * wrapper of the same T, so each concrete class decides which operand kinds it supports and what
 * it does with the rest.
 */
package com.selvevia.arrayMath;

import org.apache.commons.numbers.complex.Complex;

/**
 * Base of the array wrappers. Each wrapper holds one array in f and maps every operation onto the
 * matching static ArrayMath call, returning a new wrapper that carries the same type code and
 * nDims. A name without C works in place on the held array; the C form works on a copy.
 */
public abstract class MathArray<T> {

    /**
     * Left protected and non-final so subclasses can read it directly when calling ArrayMath;
     * nothing in the base reassigns it after construction.
     */
    protected T f;
    /**
     * An opaque code that concrete wrappers copy unchanged into every result; the base never
     * interprets it.
     */
    private final int type;
    private final int nDims;

    /**
     * Accepts any values without checking that nDims matches the shape of T.
     */
    public MathArray(T f, int type, int nDims) {
        this.f = f;
        this.type = type;
        this.nDims = nDims;
    }

    public int getType() {
        return type;
    }

    public int getnDims() {
        return nDims;
    }

    public abstract T getArray();

    /**
     * Complex wrappers return a double wrapper of the magnitudes.
     */
    public abstract MathArray<?> abs();

    public abstract MathArray<T> acos();
    public abstract MathArray<T> acosC();

    public abstract MathArray<T> add(double g);
    public abstract MathArray<T> add(float g);
    /**
     * Declared for every T, so wrappers of real arrays must still implement it; the double 3D
     * wrapper does so by throwing ClassCastException.
     */
    public abstract MathArray<T> add(Complex g);
    /**
     * The generic bound only ties the operand's array type to T; agreement of shapes is left to
     * each implementation.
     */
    public abstract MathArray<T> add(MathArray<T> g);
    public abstract MathArray<T> addC(double g);
    public abstract MathArray<T> addC(float g);
    public abstract MathArray<T> addC(Complex g);
    public abstract MathArray<T> addC(MathArray<T> g);

    public abstract MathArray<T> asin();
    public abstract MathArray<T> asinC();

    public abstract MathArray<T> atan();
    public abstract MathArray<T> atanC();

    public abstract MathArray<T> cos();
    public abstract MathArray<T> cosC();

    public abstract MathArray<T> cosh();
    public abstract MathArray<T> coshC();

    public abstract MathArray<T> divide(double g);
    public abstract MathArray<T> divide(float g);
    public abstract MathArray<T> divide(Complex g);
    public abstract MathArray<T> divide(MathArray<T> g);
    public abstract MathArray<T> divideC(double g);
    public abstract MathArray<T> divideC(float g);
    public abstract MathArray<T> divideC(Complex g);
    public abstract MathArray<T> divideC(MathArray<T> g);

    public abstract MathArray<T> log();
    public abstract MathArray<T> logC();

    public abstract MathArray<T> multiply(double g);
    public abstract MathArray<T> multiply(float g);
    public abstract MathArray<T> multiply(Complex g);
    public abstract MathArray<T> multiply(MathArray<T> g);
    public abstract MathArray<T> multiplyC(double g);
    public abstract MathArray<T> multiplyC(float g);
    public abstract MathArray<T> multiplyC(Complex g);
    public abstract MathArray<T> multiplyC(MathArray<T> g);

    public abstract MathArray<T> reciprocal();
    public abstract MathArray<T> reciprocalC();

    public abstract MathArray<T> sin();
    public abstract MathArray<T> sinC();

    public abstract MathArray<T> sinh();
    public abstract MathArray<T> sinhC();

    public abstract MathArray<T> sqrt();
    public abstract MathArray<T> sqrtC();

    public abstract MathArray<T> square();
    public abstract MathArray<T> squareC();

    public abstract MathArray<T> subtract(double g);
    public abstract MathArray<T> subtract(float g);
    public abstract MathArray<T> subtract(Complex g);
    public abstract MathArray<T> subtract(MathArray<T> g);
    public abstract MathArray<T> subtractC(double g);
    public abstract MathArray<T> subtractC(float g);
    public abstract MathArray<T> subtractC(Complex g);
    public abstract MathArray<T> subtractC(MathArray<T> g);

    public abstract MathArray<T> tan();
    public abstract MathArray<T> tanC();

    public abstract MathArray<T> tanh();
    public abstract MathArray<T> tanhC();
}
