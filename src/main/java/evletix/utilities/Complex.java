/*
 * Each operation works on the float parts and returns a new value, leaving both operands
 * unchanged.
 */
package evletix.utilities;

/**
 * An immutable complex number in float precision.
 */
public class Complex {
    private final float re;
    private final float im;

    public Complex() {
        this(0f, 0f);
    }

    public Complex(float re, float im) {
        this.re = re;
        this.im = im;
    }

    public float getReal() {
        return re;
    }

    public float getImaginary() {
        return im;
    }

    public Complex plus(Complex other) {
        return new Complex(re + other.re, im + other.im);
    }

    public Complex minus(Complex other) {
        return new Complex(re - other.re, im - other.im);
    }

    /**
     * (a+bi)(c+di) = (ac-bd)+(ad+bc)i. For example, (1+2i)(3+4i) = -5+10i.
     */
    public Complex times(Complex other) {
        return new Complex(re * other.re - im * other.im, re * other.im + im * other.re);
    }

    public Complex multiply(float factor) {
        return new Complex(re * factor, im * factor);
    }

    @Override
    public String toString() {
        // The plus sign is added only for a non-negative imaginary part, since a negative one
        // prints its own minus, as in 1.0-2.0i.
        return re + (im < 0 ? "" : "+") + im + "i";
    }
}
