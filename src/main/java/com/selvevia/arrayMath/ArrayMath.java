/*
 * Static element-wise math over double arrays of one to three dimensions, three-dimensional float
 * arrays, and two- and three-dimensional Commons Numbers Complex arrays, plus conversions, index
 * rotations and copies. Each public arithmetic method picks an operation and passes it to a
 * private apply overload. The operation is a Math or Complex method reference, a lambda, or one of
 * the four operator constants with a scalar bound by `by`. That overload walks the array level by
 * level and overwrites each leaf element with the result. The C variants first deep-copy the
 * structure through the matching copy overload and then run the in-place method on that copy. The
 * only state shared between calls is the four constant operators. The conversion, shiftDim and
 * convertTo4d methods size their new arrays from a[0] and a[0][0], so they expect non-empty,
 * rectangular input.
 */
package com.selvevia.arrayMath;

import java.util.function.BinaryOperator;
import java.util.function.DoubleBinaryOperator;
import java.util.function.DoubleUnaryOperator;
import java.util.function.UnaryOperator;

import org.apache.commons.numbers.complex.Complex;

/**
 * Static element-wise arithmetic over double, float and Complex arrays. A name without C works in
 * place and returns the array it was given; the C form works on a copy and leaves its input
 * unchanged. An array operand must have the shape of the first argument, and a float operand of a
 * double array widens to double. Division of doubles or floats by zero gives NaN.
 */
public class ArrayMath {

    /**
     * These are the binary kernels behind every double and float arithmetic method: scalar forms
     * bind the right operand through by, and array forms hand them to the two-array apply. DIVIDE
     * tests y == 0, which also holds for -0.0, so 6 / 0 and 6 / -0.0 both give NaN rather than an
     * infinity.
     */
    private static final DoubleBinaryOperator ADD = (x, y) -> x + y,
            SUBTRACT = (x, y) -> x - y,
            MULTIPLY = (x, y) -> x * y,
            DIVIDE = (x, y) -> y == 0 ? Double.NaN : x / y;

    // double[]

    public static double[] abs(double[] a) {
        // Runs Math.abs over each element through the one-dimensional apply, overwriting a and
        // returning the same reference; -0.0 becomes 0.0 and NaN stays NaN.
        return apply(a, Math::abs);
    }

    public static double[] acos(double[] a) {
        // Math.acos returns NaN outside [-1, 1], so an element of 1.5 leaves NaN in its slot; asin
        // behaves the same way.
        return apply(a, Math::acos);
    }

    public static double[] acosC(double[] a) {
        // acos mutates the clone, so the returned array is a new reference distinct from a.
        return acos(copy(a));
    }

    public static double[] asin(double[] a) {
        return apply(a, Math::asin);
    }

    public static double[] asinC(double[] a) {
        return asin(copy(a));
    }

    public static double[] atan(double[] a) {
        return apply(a, Math::atan);
    }

    public static double[] atanC(double[] a) {
        return atan(copy(a));
    }

    public static double[] cos(double[] a) {
        return apply(a, Math::cos);
    }

    public static double[] cosC(double[] a) {
        return cos(copy(a));
    }

    public static double[] cosh(double[] a) {
        return apply(a, Math::cosh);
    }

    public static double[] coshC(double[] a) {
        return cosh(copy(a));
    }

    public static double[] log(double[] a) {
        // Math.log turns 0 into -Infinity and any negative value into NaN.
        return apply(a, Math::log);
    }

    public static double[] logC(double[] a) {
        return log(copy(a));
    }

    public static double[] reciprocal(double[] a) {
        // Uses plain 1.0 / x instead of DIVIDE, so a zero element becomes Infinity (or -Infinity
        // for -0.0) here, not NaN; 4.0 becomes 0.25.
        return apply(a, x -> 1.0 / x);
    }

    public static double[] reciprocalC(double[] a) {
        return reciprocal(copy(a));
    }

    public static double[] sin(double[] a) {
        return apply(a, Math::sin);
    }

    public static double[] sinC(double[] a) {
        return sin(copy(a));
    }

    public static double[] sinh(double[] a) {
        return apply(a, Math::sinh);
    }

    public static double[] sinhC(double[] a) {
        return sinh(copy(a));
    }

    public static double[] sqrt(double[] a) {
        // Negative elements become NaN; -0.0 stays -0.0.
        return apply(a, Math::sqrt);
    }

    public static double[] sqrtC(double[] a) {
        return sqrt(copy(a));
    }

    public static double[] square(double[] a) {
        // x * x overflows to Infinity once the magnitude passes about 1.34e154.
        return apply(a, x -> x * x);
    }

    public static double[] squareC(double[] a) {
        return square(copy(a));
    }

    public static double[] tan(double[] a) {
        return apply(a, Math::tan);
    }

    public static double[] tanC(double[] a) {
        return tan(copy(a));
    }

    public static double[] tanh(double[] a) {
        return apply(a, Math::tanh);
    }

    public static double[] tanhC(double[] a) {
        return tanh(copy(a));
    }

    public static double[] add(double[] a, double g) {
        // by fixes g as the right operand of ADD, so each element x becomes x + g; with g = 2, {1,
        // 5} becomes {3, 7}.
        return apply(a, by(ADD, g));
    }

    public static double[] add(double[] a, double[] b) {
        // Writes a[i] + b[i] into a and only reads b; the loop runs over a's length, so a shorter
        // b throws ArrayIndexOutOfBoundsException and extra entries of a longer b are ignored.
        return apply(a, b, ADD);
    }

    public static double[] addC(double[] a, double g) {
        return add(copy(a), g);
    }

    public static double[] addC(double[] a, double[] b) {
        // Only a is copied and b is only read, so addC(x, x) returns doubled values while x itself
        // stays unchanged.
        return add(copy(a), b);
    }

    public static double[] divide(double[] a, double g) {
        // With g = 0, every element becomes NaN, including 0 itself, because DIVIDE tests the
        // divisor first; any other g gives ordinary x / g.
        return apply(a, by(DIVIDE, g));
    }

    public static double[] divide(double[] a, double[] b) {
        // Each slot is tested on its own: a = {6, 6} and b = {3, 0} give {2, NaN}.
        return apply(a, b, DIVIDE);
    }

    public static double[] divideC(double[] a, double g) {
        return divide(copy(a), g);
    }

    public static double[] divideC(double[] a, double[] b) {
        return divide(copy(a), b);
    }

    public static double[] multiply(double[] a, double g) {
        return apply(a, by(MULTIPLY, g));
    }

    public static double[] multiply(double[] a, double[] b) {
        return apply(a, b, MULTIPLY);
    }

    public static double[] multiplyC(double[] a, double g) {
        return multiply(copy(a), g);
    }

    public static double[] multiplyC(double[] a, double[] b) {
        return multiply(copy(a), b);
    }

    public static double[] subtract(double[] a, double g) {
        // g is the right operand, so subtract(a, 1) turns {4} into {3}.
        return apply(a, by(SUBTRACT, g));
    }

    public static double[] subtract(double[] a, double[] b) {
        return apply(a, b, SUBTRACT);
    }

    public static double[] subtractC(double[] a, double g) {
        return subtract(copy(a), g);
    }

    public static double[] subtractC(double[] a, double[] b) {
        return subtract(copy(a), b);
    }

    // double[][]

    public static double[][] abs(double[][] a) {
        // Delegates row by row to the one-dimensional apply, so each row keeps its own length and
        // ragged arrays work.
        return apply(a, Math::abs);
    }

    public static double[][] acos(double[][] a) {
        return apply(a, Math::acos);
    }

    public static double[][] acosC(double[][] a) {
        // copy(double[][]) allocates a fresh outer array and clones every row, so no row of the
        // result is shared with a.
        return acos(copy(a));
    }

    public static double[][] asin(double[][] a) {
        return apply(a, Math::asin);
    }

    public static double[][] asinC(double[][] a) {
        return asin(copy(a));
    }

    public static double[][] atan(double[][] a) {
        return apply(a, Math::atan);
    }

    public static double[][] atanC(double[][] a) {
        return atan(copy(a));
    }

    public static double[][] cos(double[][] a) {
        return apply(a, Math::cos);
    }

    public static double[][] cosC(double[][] a) {
        return cos(copy(a));
    }

    public static double[][] cosh(double[][] a) {
        return apply(a, Math::cosh);
    }

    public static double[][] coshC(double[][] a) {
        return cosh(copy(a));
    }

    public static double[][] log(double[][] a) {
        return apply(a, Math::log);
    }

    public static double[][] logC(double[][] a) {
        return log(copy(a));
    }

    public static double[][] reciprocal(double[][] a) {
        return apply(a, x -> 1.0 / x);
    }

    public static double[][] reciprocalC(double[][] a) {
        return reciprocal(copy(a));
    }

    public static double[][] sin(double[][] a) {
        return apply(a, Math::sin);
    }

    public static double[][] sinC(double[][] a) {
        return sin(copy(a));
    }

    public static double[][] sinh(double[][] a) {
        return apply(a, Math::sinh);
    }

    public static double[][] sinhC(double[][] a) {
        return sinh(copy(a));
    }

    public static double[][] sqrt(double[][] a) {
        return apply(a, Math::sqrt);
    }

    public static double[][] sqrtC(double[][] a) {
        return sqrt(copy(a));
    }

    public static double[][] square(double[][] a) {
        return apply(a, x -> x * x);
    }

    public static double[][] squareC(double[][] a) {
        return square(copy(a));
    }

    public static double[][] tan(double[][] a) {
        return apply(a, Math::tan);
    }

    public static double[][] tanC(double[][] a) {
        return tan(copy(a));
    }

    public static double[][] tanh(double[][] a) {
        return apply(a, Math::tanh);
    }

    public static double[][] tanhC(double[][] a) {
        return tanh(copy(a));
    }

    public static double[][] add(double[][] a, double g) {
        return apply(a, by(ADD, g));
    }

    public static double[][] add(double[][] a, double[][] b) {
        // Rows are paired by index and then elements by index. b needs at least as many rows as a,
        // and each b row must be at least as long as the matching a row.
        return apply(a, b, ADD);
    }

    public static double[][] addC(double[][] a, double g) {
        return add(copy(a), g);
    }

    public static double[][] addC(double[][] a, double[][] b) {
        return add(copy(a), b);
    }

    public static double[][] divide(double[][] a, double g) {
        return apply(a, by(DIVIDE, g));
    }

    public static double[][] divide(double[][] a, double[][] b) {
        return apply(a, b, DIVIDE);
    }

    public static double[][] divideC(double[][] a, double g) {
        return divide(copy(a), g);
    }

    public static double[][] divideC(double[][] a, double[][] b) {
        return divide(copy(a), b);
    }

    public static double[][] multiply(double[][] a, double g) {
        return apply(a, by(MULTIPLY, g));
    }

    public static double[][] multiply(double[][] a, double[][] b) {
        return apply(a, b, MULTIPLY);
    }

    public static double[][] multiplyC(double[][] a, double g) {
        return multiply(copy(a), g);
    }

    public static double[][] multiplyC(double[][] a, double[][] b) {
        return multiply(copy(a), b);
    }

    public static double[][] subtract(double[][] a, double g) {
        return apply(a, by(SUBTRACT, g));
    }

    public static double[][] subtract(double[][] a, double[][] b) {
        return apply(a, b, SUBTRACT);
    }

    public static double[][] subtractC(double[][] a, double g) {
        return subtract(copy(a), g);
    }

    public static double[][] subtractC(double[][] a, double[][] b) {
        return subtract(copy(a), b);
    }

    // double[][][]

    public static double[][][] abs(double[][][] a) {
        // Recurses plane by plane through the two-dimensional apply, so the same in-place rule
        // holds at every depth.
        return apply(a, Math::abs);
    }

    public static double[][][] absC(double[][][] a) {
        // copy(double[][][]) builds new planes and rows all the way down before abs overwrites
        // them.
        return abs(copy(a));
    }

    public static double[][][] acos(double[][][] a) {
        return apply(a, Math::acos);
    }

    public static double[][][] acosC(double[][][] a) {
        return acos(copy(a));
    }

    public static double[][][] asin(double[][][] a) {
        return apply(a, Math::asin);
    }

    public static double[][][] asinC(double[][][] a) {
        return asin(copy(a));
    }

    public static double[][][] atan(double[][][] a) {
        return apply(a, Math::atan);
    }

    public static double[][][] atanC(double[][][] a) {
        return atan(copy(a));
    }

    public static double[][][] ceil(double[][][] a) {
        // Math.ceil keeps the double type: 1.2 becomes 2.0 and -1.2 becomes -1.0.
        return apply(a, Math::ceil);
    }

    public static double[][][] ceilC(double[][][] a) {
        return ceil(copy(a));
    }

    public static double[][][] cos(double[][][] a) {
        return apply(a, Math::cos);
    }

    public static double[][][] cosC(double[][][] a) {
        return cos(copy(a));
    }

    public static double[][][] cosh(double[][][] a) {
        return apply(a, Math::cosh);
    }

    public static double[][][] coshC(double[][][] a) {
        return cosh(copy(a));
    }

    public static double[][][] floor(double[][][] a) {
        // Rounds toward negative infinity: -1.2 becomes -2.0 and 1.8 becomes 1.0.
        return apply(a, Math::floor);
    }

    public static double[][][] floorC(double[][][] a) {
        return floor(copy(a));
    }

    public static double[][][] log(double[][][] a) {
        return apply(a, Math::log);
    }

    public static double[][][] logC(double[][][] a) {
        return log(copy(a));
    }

    public static double[][][] reciprocal(double[][][] a) {
        return apply(a, x -> 1.0 / x);
    }

    public static double[][][] reciprocalC(double[][][] a) {
        return reciprocal(copy(a));
    }

    public static double[][][] round(double[][][] a) {
        // Math.round returns a long and rounds halves toward positive infinity, so 2.5 gives 3.0
        // and -2.5 gives -2.0. NaN gives 0.0, and values beyond the long range clamp to its limits
        // before the cast back to double.
        return apply(a, x -> (double) Math.round(x));
    }

    public static double[][][] roundC(double[][][] a) {
        return round(copy(a));
    }

    public static double[][][] sin(double[][][] a) {
        return apply(a, Math::sin);
    }

    public static double[][][] sinC(double[][][] a) {
        return sin(copy(a));
    }

    public static double[][][] sinh(double[][][] a) {
        return apply(a, Math::sinh);
    }

    public static double[][][] sinhC(double[][][] a) {
        return sinh(copy(a));
    }

    public static double[][][] sqrt(double[][][] a) {
        return apply(a, Math::sqrt);
    }

    public static double[][][] sqrtC(double[][][] a) {
        return sqrt(copy(a));
    }

    public static double[][][] square(double[][][] a) {
        return apply(a, x -> x * x);
    }

    public static double[][][] squareC(double[][][] a) {
        return square(copy(a));
    }

    public static double[][][] tan(double[][][] a) {
        return apply(a, Math::tan);
    }

    public static double[][][] tanC(double[][][] a) {
        return tan(copy(a));
    }

    public static double[][][] tanh(double[][][] a) {
        return apply(a, Math::tanh);
    }

    public static double[][][] tanhC(double[][][] a) {
        return tanh(copy(a));
    }

    public static double[][][] add(double[][][] a, double g) {
        return apply(a, by(ADD, g));
    }

    public static double[][][] add(double[][][] a, double[][][] b) {
        // Three-level pairing of a with b, each level indexed by a's lengths.
        return apply(a, b, ADD);
    }

    public static double[][][] addC(double[][][] a, double g) {
        return add(copy(a), g);
    }

    public static double[][][] addC(double[][][] a, double[][][] b) {
        return add(copy(a), b);
    }

    public static double[][][] divide(double[][][] a, double g) {
        return apply(a, by(DIVIDE, g));
    }

    public static double[][][] divide(double[][][] a, double[][][] b) {
        return apply(a, b, DIVIDE);
    }

    public static double[][][] divideC(double[][][] a, double g) {
        return divide(copy(a), g);
    }

    public static double[][][] divideC(double[][][] a, double[][][] b) {
        return divide(copy(a), b);
    }

    public static double[][][] multiply(double[][][] a, double g) {
        return apply(a, by(MULTIPLY, g));
    }

    public static double[][][] multiply(double[][][] a, double[][][] b) {
        return apply(a, b, MULTIPLY);
    }

    public static double[][][] multiplyC(double[][][] a, double g) {
        return multiply(copy(a), g);
    }

    public static double[][][] multiplyC(double[][][] a, double[][][] b) {
        return multiply(copy(a), b);
    }

    public static double[][][] subtract(double[][][] a, double g) {
        return apply(a, by(SUBTRACT, g));
    }

    public static double[][][] subtract(double[][][] a, double[][][] b) {
        return apply(a, b, SUBTRACT);
    }

    public static double[][][] subtractC(double[][][] a, double g) {
        return subtract(copy(a), g);
    }

    public static double[][][] subtractC(double[][][] a, double[][][] b) {
        return subtract(copy(a), b);
    }

    // float[][][], computed in double and rounded back to float

    public static float[][][] add(float[][][] a, float g) {
        // g widens to double on its way into by; with g = 0.5f, an element of 1.25f becomes 1.75f.
        return apply(a, by(ADD, g));
    }

    public static float[][][] add(float[][][] a, float[][][] b) {
        // Both operands widen to double inside apply, and the sum narrows back to float before it
        // is stored in a.
        return apply(a, b, ADD);
    }

    public static float[][][] addC(float[][][] a, float g) {
        // copy(float[][][]) sizes every plane's row array from a[0].length, so every plane must
        // have as many rows as the first; each row is cloned at its own length.
        return add(copy(a), g);
    }

    public static float[][][] addC(float[][][] a, float[][][] b) {
        return add(copy(a), b);
    }

    public static float[][][] divide(float[][][] a, float g) {
        // g = 0f puts a NaN float in every slot, since the NaN from DIVIDE survives the cast to
        // float.
        return apply(a, by(DIVIDE, g));
    }

    public static float[][][] divide(float[][][] a, float[][][] b) {
        return apply(a, b, DIVIDE);
    }

    public static float[][][] divideC(float[][][] a, float g) {
        return divide(copy(a), g);
    }

    public static float[][][] divideC(float[][][] a, float[][][] b) {
        return divide(copy(a), b);
    }

    public static float[][][] multiply(float[][][] a, float g) {
        return apply(a, by(MULTIPLY, g));
    }

    public static float[][][] multiply(float[][][] a, float[][][] b) {
        return apply(a, b, MULTIPLY);
    }

    public static float[][][] multiplyC(float[][][] a, float g) {
        return multiply(copy(a), g);
    }

    public static float[][][] multiplyC(float[][][] a, float[][][] b) {
        return multiply(copy(a), b);
    }

    public static float[][][] subtract(float[][][] a, float g) {
        return apply(a, by(SUBTRACT, g));
    }

    public static float[][][] subtract(float[][][] a, float[][][] b) {
        return apply(a, b, SUBTRACT);
    }

    public static float[][][] subtractC(float[][][] a, float g) {
        return subtract(copy(a), g);
    }

    public static float[][][] subtractC(float[][][] a, float[][][] b) {
        return subtract(copy(a), b);
    }

    // Complex[][]

    /**
     * Returns a new array of the magnitudes.
     */
    public static double[][] abs(Complex[][] a) {
        // Unlike the other Complex methods, this leaves a untouched and returns doubles: 3 + 4i
        // gives 5.0.
        return magnitudes(a);
    }

    public static Complex[][] acos(Complex[][] a) {
        // Complex values are immutable, so apply stores the Complex that each method returns back
        // into the slot.
        return apply(a, Complex::acos);
    }

    public static Complex[][] acosC(Complex[][] a) {
        // copy(Complex[][]) clones only the row arrays. The copy holds the same Complex objects,
        // which suffices because apply replaces slots and never alters an element.
        return acos(copy(a));
    }

    public static Complex[][] asin(Complex[][] a) {
        return apply(a, Complex::asin);
    }

    public static Complex[][] asinC(Complex[][] a) {
        return asin(copy(a));
    }

    public static Complex[][] atan(Complex[][] a) {
        return apply(a, Complex::atan);
    }

    public static Complex[][] atanC(Complex[][] a) {
        return atan(copy(a));
    }

    public static Complex[][] cos(Complex[][] a) {
        return apply(a, Complex::cos);
    }

    public static Complex[][] cosC(Complex[][] a) {
        return cos(copy(a));
    }

    public static Complex[][] cosh(Complex[][] a) {
        return apply(a, Complex::cosh);
    }

    public static Complex[][] coshC(Complex[][] a) {
        return cosh(copy(a));
    }

    public static Complex[][] log(Complex[][] a) {
        return apply(a, Complex::log);
    }

    public static Complex[][] logC(Complex[][] a) {
        return log(copy(a));
    }

    public static Complex[][] reciprocal(Complex[][] a) {
        return apply(a, Complex::reciprocal);
    }

    public static Complex[][] reciprocalC(Complex[][] a) {
        return reciprocal(copy(a));
    }

    public static Complex[][] sin(Complex[][] a) {
        return apply(a, Complex::sin);
    }

    public static Complex[][] sinC(Complex[][] a) {
        return sin(copy(a));
    }

    public static Complex[][] sinh(Complex[][] a) {
        return apply(a, Complex::sinh);
    }

    public static Complex[][] sinhC(Complex[][] a) {
        return sinh(copy(a));
    }

    public static Complex[][] sqrt(Complex[][] a) {
        return apply(a, Complex::sqrt);
    }

    public static Complex[][] sqrtC(Complex[][] a) {
        return sqrt(copy(a));
    }

    public static Complex[][] square(Complex[][] a) {
        // Squares by multiplying z by itself: 1 + 2i becomes -3 + 4i.
        return apply(a, z -> z.multiply(z));
    }

    public static Complex[][] squareC(Complex[][] a) {
        return square(copy(a));
    }

    public static Complex[][] tan(Complex[][] a) {
        return apply(a, Complex::tan);
    }

    public static Complex[][] tanC(Complex[][] a) {
        return tan(copy(a));
    }

    public static Complex[][] tanh(Complex[][] a) {
        return apply(a, Complex::tanh);
    }

    public static Complex[][] tanhC(Complex[][] a) {
        return tanh(copy(a));
    }

    public static Complex[][] add(Complex[][] a, Complex g) {
        // g is captured by the lambda and added on the right of every element; with g = 1 + i, 2 -
        // i becomes 3 + 0i.
        return apply(a, z -> z.add(g));
    }

    public static Complex[][] add(Complex[][] a, Complex[][] b) {
        // Complex::add serves as the BinaryOperator, with the element of a as receiver and the
        // element of b as argument.
        return apply(a, b, Complex::add);
    }

    public static Complex[][] addC(Complex[][] a, Complex g) {
        return add(copy(a), g);
    }

    public static Complex[][] addC(Complex[][] a, Complex[][] b) {
        return add(copy(a), b);
    }

    public static Complex[][] divide(Complex[][] a, Complex g) {
        return apply(a, z -> z.divide(g));
    }

    public static Complex[][] divide(Complex[][] a, Complex[][] b) {
        // No zero test is applied here, unlike DIVIDE for doubles, so a zero divisor yields
        // whatever Complex.divide returns.
        return apply(a, b, Complex::divide);
    }

    public static Complex[][] divideC(Complex[][] a, Complex g) {
        return divide(copy(a), g);
    }

    public static Complex[][] divideC(Complex[][] a, Complex[][] b) {
        return divide(copy(a), b);
    }

    public static Complex[][] multiply(Complex[][] a, Complex g) {
        return apply(a, z -> z.multiply(g));
    }

    public static Complex[][] multiply(Complex[][] a, Complex[][] b) {
        return apply(a, b, Complex::multiply);
    }

    public static Complex[][] multiplyC(Complex[][] a, Complex g) {
        return multiply(copy(a), g);
    }

    public static Complex[][] multiplyC(Complex[][] a, Complex[][] b) {
        return multiply(copy(a), b);
    }

    public static Complex[][] subtract(Complex[][] a, Complex g) {
        return apply(a, z -> z.subtract(g));
    }

    public static Complex[][] subtract(Complex[][] a, Complex[][] b) {
        // The order matters: each slot becomes a[i][j] - b[i][j].
        return apply(a, b, Complex::subtract);
    }

    public static Complex[][] subtractC(Complex[][] a, Complex g) {
        return subtract(copy(a), g);
    }

    public static Complex[][] subtractC(Complex[][] a, Complex[][] b) {
        return subtract(copy(a), b);
    }

    // Complex[][][]

    /**
     * Returns a new array of the magnitudes.
     */
    public static double[][][] abs(Complex[][][] a) {
        // Built through the three-dimensional magnitudes, which allocates each level afresh.
        return magnitudes(a);
    }

    public static Complex[][][] acos(Complex[][][] a) {
        return apply(a, Complex::acos);
    }

    public static Complex[][][] acosC(Complex[][][] a) {
        // copy(Complex[][][]) copies the outer level and every row array, sharing only the
        // immutable elements.
        return acos(copy(a));
    }

    public static Complex[][][] asin(Complex[][][] a) {
        return apply(a, Complex::asin);
    }

    public static Complex[][][] asinC(Complex[][][] a) {
        return asin(copy(a));
    }

    public static Complex[][][] atan(Complex[][][] a) {
        return apply(a, Complex::atan);
    }

    public static Complex[][][] atanC(Complex[][][] a) {
        return atan(copy(a));
    }

    public static Complex[][][] cos(Complex[][][] a) {
        return apply(a, Complex::cos);
    }

    public static Complex[][][] cosC(Complex[][][] a) {
        return cos(copy(a));
    }

    public static Complex[][][] cosh(Complex[][][] a) {
        return apply(a, Complex::cosh);
    }

    public static Complex[][][] coshC(Complex[][][] a) {
        return cosh(copy(a));
    }

    public static Complex[][][] log(Complex[][][] a) {
        return apply(a, Complex::log);
    }

    public static Complex[][][] logC(Complex[][][] a) {
        return log(copy(a));
    }

    public static Complex[][][] reciprocal(Complex[][][] a) {
        return apply(a, Complex::reciprocal);
    }

    public static Complex[][][] reciprocalC(Complex[][][] a) {
        return reciprocal(copy(a));
    }

    public static Complex[][][] sin(Complex[][][] a) {
        return apply(a, Complex::sin);
    }

    public static Complex[][][] sinC(Complex[][][] a) {
        return sin(copy(a));
    }

    public static Complex[][][] sinh(Complex[][][] a) {
        return apply(a, Complex::sinh);
    }

    public static Complex[][][] sinhC(Complex[][][] a) {
        return sinh(copy(a));
    }

    public static Complex[][][] sqrt(Complex[][][] a) {
        return apply(a, Complex::sqrt);
    }

    public static Complex[][][] sqrtC(Complex[][][] a) {
        return sqrt(copy(a));
    }

    public static Complex[][][] square(Complex[][][] a) {
        return apply(a, z -> z.multiply(z));
    }

    public static Complex[][][] squareC(Complex[][][] a) {
        return square(copy(a));
    }

    public static Complex[][][] tan(Complex[][][] a) {
        return apply(a, Complex::tan);
    }

    public static Complex[][][] tanC(Complex[][][] a) {
        return tan(copy(a));
    }

    public static Complex[][][] tanh(Complex[][][] a) {
        return apply(a, Complex::tanh);
    }

    public static Complex[][][] tanhC(Complex[][][] a) {
        return tanh(copy(a));
    }

    public static Complex[][][] add(Complex[][][] a, Complex g) {
        // The same captured-scalar form as the two-dimensional add, applied plane by plane.
        return apply(a, z -> z.add(g));
    }

    public static Complex[][][] add(Complex[][][] a, Complex[][][] b) {
        return apply(a, b, Complex::add);
    }

    public static Complex[][][] addC(Complex[][][] a, Complex g) {
        return add(copy(a), g);
    }

    public static Complex[][][] addC(Complex[][][] a, Complex[][][] b) {
        return add(copy(a), b);
    }

    public static Complex[][][] divide(Complex[][][] a, Complex g) {
        return apply(a, z -> z.divide(g));
    }

    public static Complex[][][] divide(Complex[][][] a, Complex[][][] b) {
        return apply(a, b, Complex::divide);
    }

    public static Complex[][][] divideC(Complex[][][] a, Complex g) {
        return divide(copy(a), g);
    }

    public static Complex[][][] divideC(Complex[][][] a, Complex[][][] b) {
        return divide(copy(a), b);
    }

    public static Complex[][][] multiply(Complex[][][] a, Complex g) {
        return apply(a, z -> z.multiply(g));
    }

    public static Complex[][][] multiply(Complex[][][] a, Complex[][][] b) {
        return apply(a, b, Complex::multiply);
    }

    public static Complex[][][] multiplyC(Complex[][][] a, Complex g) {
        return multiply(copy(a), g);
    }

    public static Complex[][][] multiplyC(Complex[][][] a, Complex[][][] b) {
        return multiply(copy(a), b);
    }

    public static Complex[][][] subtract(Complex[][][] a, Complex g) {
        return apply(a, z -> z.subtract(g));
    }

    public static Complex[][][] subtract(Complex[][][] a, Complex[][][] b) {
        return apply(a, b, Complex::subtract);
    }

    public static Complex[][][] subtractC(Complex[][][] a, Complex g) {
        return subtract(copy(a), g);
    }

    public static Complex[][][] subtractC(Complex[][][] a, Complex[][][] b) {
        return subtract(copy(a), b);
    }

    // conversions and shapes

    public static double[][][] float2Double(float[][][] a) {
        // Sizes the result from a[0] and a[0][0] and loops with those same bounds, so a must be
        // non-empty and rectangular; a zero-length a throws ArrayIndexOutOfBoundsException. Each
        // float widens to double exactly.
        double[][][] d = new double[a.length][a[0].length][a[0][0].length];
        for (int i = 0; i < a.length; i++)
            for (int j = 0; j < a[0].length; j++)
                for (int k = 0; k < a[0][0].length; k++)
                    d[i][j][k] = a[i][j][k];
        return d;
    }

    public static float[][][] double2Float(double[][][] a) {
        // Narrowing rounds each value to the nearest float, and doubles beyond the float range
        // become infinities. The same non-empty, rectangular precondition as float2Double applies.
        float[][][] f = new float[a.length][a[0].length][a[0][0].length];
        for (int i = 0; i < a.length; i++)
            for (int j = 0; j < a[0].length; j++)
                for (int k = 0; k < a[0][0].length; k++)
                    f[i][j][k] = (float) a[i][j][k];
        return f;
    }

    /**
     * Returns a new array with the two indices swapped.
     */
    public static double[][] shiftDim(double[][] a) {
        // A 2 by 3 input gives a 3 by 2 result in which s[2][1] receives a[1][2]; the shape comes
        // from the first row.
        double[][] s = new double[a[0].length][a.length];
        for (int i = 0; i < a.length; i++)
            for (int j = 0; j < a[0].length; j++)
                s[j][i] = a[i][j];
        return s;
    }

    /**
     * Returns a new array with the first index moved last: [i][j][k] becomes [j][k][i], so three
     * calls restore the original order.
     */
    public static double[][][] shiftDim(double[][][] a) {
        // A 2 x 3 x 4 input gives a 3 x 4 x 2 result.
        double[][][] s = new double[a[0].length][a[0][0].length][a.length];
        for (int i = 0; i < a.length; i++)
            for (int j = 0; j < a[0].length; j++)
                for (int k = 0; k < a[0][0].length; k++)
                    s[j][k][i] = a[i][j][k];
        return s;
    }

    /**
     * Moves the first index last n times; n = 3 turns [x][y][z][t] into [t][x][y][z].
     */
    public static double[][][][] shiftDim(double[][][][] a, int n) {
        // Each pass builds a new array and copies every element, so the work grows with n. n = 4
        // restores the original order in new storage, and an n of zero or less skips the loop and
        // returns a itself.
        for (int shift = 0; shift < n; shift++) {
            // Sized from the current a, so each pass sees the shape the previous pass produced.
            double[][][][] s = new double[a[0].length][a[0][0].length][a[0][0][0].length][a.length];
            for (int i = 0; i < a.length; i++)
                for (int j = 0; j < a[0].length; j++)
                    for (int k = 0; k < a[0][0].length; k++)
                        for (int l = 0; l < a[0][0][0].length; l++)
                            s[j][k][l][i] = a[i][j][k][l];
            // Rebinding the parameter feeds this pass's result into the next pass without touching
            // the caller's array.
            a = s;
        }
        return a;
    }

    /**
     * Entries start to end of the first index, both inclusive; the entries themselves are shared.
     */
    public static double[][][][] subset1d(int start, int end, double[][][][] a) {
        // copyOfRange takes an exclusive upper bound, hence end + 1: start 2 and end 4 give
        // entries 2, 3 and 4. An end past the last index pads with null entries, start greater
        // than end + 1 throws IllegalArgumentException, and a start outside 0 to length throws
        // ArrayIndexOutOfBoundsException.
        return java.util.Arrays.copyOfRange(a, start, end + 1);
    }

    /**
     * Wraps each value of a volume as a single time point: [x][y][z] becomes [x][y][z][1].
     */
    public static double[][][][] convertTo4d(double[][][] a) {
        // d[i][j][k][0] holds a[i][j][k], so a 4 x 5 x 6 volume becomes 4 x 5 x 6 x 1; the first
        // row and plane fix the shape.
        double[][][][] d = new double[a.length][a[0].length][a[0][0].length][1];
        for (int i = 0; i < a.length; i++)
            for (int j = 0; j < a[0].length; j++)
                for (int k = 0; k < a[0][0].length; k++)
                    d[i][j][k][0] = a[i][j][k];
        return d;
    }

    public static double[][][] nanToZero(double[][][] a) {
        // Works in place on a and returns it. Only NaN is mapped, so infinities pass through
        // unchanged.
        return apply(a, x -> Double.isNaN(x) ? 0 : x);
    }

    /**
     * A w by h test image whose value rises by one with each step along either index.
     */
    public static double[][] gradient(int w, int h) {
        // Indexed as [i][j] with i below w, giving w rows of h values: w = 3 and h = 2 give {{0,
        // 1}, {1, 2}, {2, 3}}.
        double[][] g = new double[w][h];
        for (int i = 0; i < w; i++)
            for (int j = 0; j < h; j++)
                g[i][j] = i + j;
        return g;
    }

    // element-wise helpers: each applies its function in place and returns its first argument

    private static DoubleUnaryOperator by(DoubleBinaryOperator op, double g) {
        // Fixes g as the right operand of op, producing the one-argument form the unary apply
        // overloads take; by(SUBTRACT, 1) maps 4 to 3.
        return x -> op.applyAsDouble(x, g);
    }

    private static double[] apply(double[] a, DoubleUnaryOperator op) {
        // Storing each result back into a[i] is the in-place behaviour every uncopied method
        // relies on. A zero-length array is returned as it is.
        for (int i = 0; i < a.length; i++)
            a[i] = op.applyAsDouble(a[i]);
        return a;
    }

    private static double[][] apply(double[][] a, DoubleUnaryOperator op) {
        // Returns the outer array it was given once the nested calls have overwritten its leaves;
        // the inner return values are not used.
        for (double[] row : a)
            apply(row, op);
        return a;
    }

    private static double[][][] apply(double[][][] a, DoubleUnaryOperator op) {
        for (double[][] plane : a)
            apply(plane, op);
        return a;
    }

    private static float[][][] apply(float[][][] a, DoubleUnaryOperator op) {
        // Each element widens to double for op, and the result is cast back to float, so results
        // beyond the float range become float infinities.
        for (float[][] plane : a)
            for (float[] row : plane)
                for (int k = 0; k < row.length; k++)
                    row[k] = (float) op.applyAsDouble(row[k]);
        return a;
    }

    private static double[] apply(double[] a, double[] b, DoubleBinaryOperator op) {
        // The bound is a.length, so b must be at least that long.
        for (int i = 0; i < a.length; i++)
            a[i] = op.applyAsDouble(a[i], b[i]);
        return a;
    }

    private static double[][] apply(double[][] a, double[][] b, DoubleBinaryOperator op) {
        // Shapes are matched level by level as the loops descend rather than checked up front, so
        // a mismatch throws partway through, after earlier rows of a have already been
        // overwritten.
        for (int i = 0; i < a.length; i++)
            apply(a[i], b[i], op);
        return a;
    }

    private static double[][][] apply(double[][][] a, double[][][] b, DoubleBinaryOperator op) {
        for (int i = 0; i < a.length; i++)
            apply(a[i], b[i], op);
        return a;
    }

    private static float[][][] apply(float[][][] a, float[][][] b, DoubleBinaryOperator op) {
        // Bounds are read from a at each level, so a ragged a works as long as b has the same
        // shape.
        for (int i = 0; i < a.length; i++)
            for (int j = 0; j < a[i].length; j++)
                for (int k = 0; k < a[i][j].length; k++)
                    a[i][j][k] = (float) op.applyAsDouble(a[i][j][k], b[i][j][k]);
        return a;
    }

    private static Complex[][] apply(Complex[][] a, UnaryOperator<Complex> op) {
        // Writing through row[j] reaches the row object held by a, so the change shows in the
        // caller's array.
        for (Complex[] row : a)
            for (int j = 0; j < row.length; j++)
                row[j] = op.apply(row[j]);
        return a;
    }

    private static Complex[][][] apply(Complex[][][] a, UnaryOperator<Complex> op) {
        for (Complex[][] plane : a)
            apply(plane, op);
        return a;
    }

    private static Complex[][] apply(Complex[][] a, Complex[][] b, BinaryOperator<Complex> op) {
        // Each slot is replaced with op(a element, b element); b is only read.
        for (int i = 0; i < a.length; i++)
            for (int j = 0; j < a[i].length; j++)
                a[i][j] = op.apply(a[i][j], b[i][j]);
        return a;
    }

    private static Complex[][][] apply(Complex[][][] a, Complex[][][] b, BinaryOperator<Complex> op) {
        for (int i = 0; i < a.length; i++)
            apply(a[i], b[i], op);
        return a;
    }

    private static double[][] magnitudes(Complex[][] a) {
        // Each row of m is sized from its own source row, so ragged input keeps its shape; abs()
        // gives the modulus, so 3 - 4i becomes 5.0.
        double[][] m = new double[a.length][];
        for (int i = 0; i < a.length; i++) {
            m[i] = new double[a[i].length];
            for (int j = 0; j < a[i].length; j++)
                m[i][j] = a[i][j].abs();
        }
        return m;
    }

    private static double[][][] magnitudes(Complex[][][] a) {
        // Only the outer level is allocated here; the two-dimensional overload builds each plane.
        double[][][] m = new double[a.length][][];
        for (int i = 0; i < a.length; i++)
            m[i] = magnitudes(a[i]);
        return m;
    }

    // copies for the C forms

    private static double[] copy(double[] a) {
        // clone on a primitive array copies every value, so the result shares nothing with a.
        return a.clone();
    }

    private static double[][] copy(double[][] a) {
        // Recursion through the smaller copy overloads gives a deep copy down to the double rows,
        // and ragged shapes are kept.
        double[][] c = new double[a.length][];
        for (int i = 0; i < a.length; i++)
            c[i] = copy(a[i]);
        return c;
    }

    private static double[][][] copy(double[][][] a) {
        double[][][] c = new double[a.length][][];
        for (int i = 0; i < a.length; i++)
            c[i] = copy(a[i]);
        return c;
    }

    /**
     * The one public copy: it deep-copies a four-dimensional array through the three-dimensional
     * overload, so the result can be changed without affecting a.
     */
    public static double[][][][] copy(double[][][][] a) {
        double[][][][] c = new double[a.length][][][];
        for (int i = 0; i < a.length; i++)
            c[i] = copy(a[i]);
        return c;
    }

    private static float[][][] copy(float[][][] a) {
        // The second level is preallocated from a[0].length before each row is replaced by a clone
        // of the source row; a zero-length a throws ArrayIndexOutOfBoundsException.
        float[][][] c = new float[a.length][a[0].length][];
        for (int i = 0; i < a.length; i++)
            for (int j = 0; j < a[i].length; j++)
                c[i][j] = a[i][j].clone();
        return c;
    }

    private static Complex[][] copy(Complex[][] a) {
        Complex[][] c = new Complex[a.length][];
        // Only the row arrays are new; the Complex objects are shared with a.
        for (int i = 0; i < a.length; i++)
            c[i] = a[i].clone();
        return c;
    }

    private static Complex[][][] copy(Complex[][][] a) {
        // Each plane goes through the two-dimensional copy, so every row array is new at this
        // depth too.
        Complex[][][] c = new Complex[a.length][][];
        for (int i = 0; i < a.length; i++)
            c[i] = copy(a[i]);
        return c;
    }
}
