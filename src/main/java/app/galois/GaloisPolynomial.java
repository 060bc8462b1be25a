/*
 * Represents a polynomial over a GaloisField, with coefficients stored highest degree first. Index
 * 0 holds the leading term, and the array length minus one is the degree. The constructor strips
 * leading zeros, so addOrSubtract and getDegree can treat coefficients[0] == 0 as the zero
 * polynomial. Addition and subtraction are the same operation: an XOR of aligned coefficients.
 * toString writes each nonzero coefficient as a power of the field's generator, using the field's
 * log table.
 */
package app.galois;

public final class GaloisPolynomial
{
    public final GaloisField field;
    public final int[] coefficients;

    public GaloisPolynomial(final GaloisField field, final int[] coefficients) {
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        }
        this.field = field;
        final int coefficientsLength = coefficients.length;
        // Leading zeros are stripped so the degree is exact, and an all-zero array of any length
        // collapses to the single-element {0}. Example: {0, 0, 3, 1} becomes {3, 1}, which has
        // degree 1.
        if (coefficientsLength > 1 && coefficients[0] == 0) {
            int firstNonZero = 1;
            while (firstNonZero < coefficientsLength && coefficients[firstNonZero] == 0) {
                ++firstNonZero;
            }
            if (firstNonZero == coefficientsLength) {
                this.coefficients = new int[] { 0 };
            }
            else {
                System.arraycopy(coefficients, firstNonZero, this.coefficients = new int[coefficientsLength - firstNonZero], 0, this.coefficients.length);
            }
        }
        else {
            // An array whose leading term is nonzero, or that has one element, is kept as the
            // given reference rather than copied.
            this.coefficients = coefficients;
        }
    }

    public final GaloisPolynomial addOrSubtract(final GaloisPolynomial other) {
        // GaloisField does not override equals, so both operands must share the same field
        // instance.
        if (!this.field.equals(other.field)) {
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        }
        // Adding the zero polynomial returns the other operand itself, not a new object.
        if (this.coefficients[0] == 0) {
            return other;
        }
        if (other.coefficients[0] == 0) {
            return this;
        }
        int[] smallerCoefficients = this.coefficients;
        int[] largerCoefficients = other.coefficients;
        if (smallerCoefficients.length > largerCoefficients.length) {
            final int[] temp = smallerCoefficients;
            smallerCoefficients = largerCoefficients;
            largerCoefficients = temp;
        }
        // Coefficients are aligned at the constant end. The first lengthDiff high-order terms come
        // only from the longer array, and the rest are XORed pairwise. Example: {1, 2, 3} with {5,
        // 6} gives {1, 2^5, 3^6} = {1, 7, 5}. When the leading terms are equal they cancel, and
        // the constructor then trims the result.
        final int[] sumDiff = new int[largerCoefficients.length];
        final int lengthDiff = largerCoefficients.length - smallerCoefficients.length;
        System.arraycopy(largerCoefficients, 0, sumDiff, 0, lengthDiff);
        for (int i = lengthDiff; i < largerCoefficients.length; ++i) {
            sumDiff[i] = (smallerCoefficients[i - lengthDiff] ^ largerCoefficients[i]);
        }
        return new GaloisPolynomial(this.field, sumDiff);
    }

    public final int getDegree() {
        return this.coefficients.length - 1;
    }

    @Override
    public final String toString() {
        final StringBuilder result = new StringBuilder(8 * this.getDegree());
        for (int degree = this.getDegree(); degree >= 0; --degree) {
            // With highest degree first, the coefficient of x^d sits at index length - 1 - d.
            int coefficient = this.coefficients[this.coefficients.length - 1 - degree];
            if (coefficient != 0) {
                if (coefficient < 0) {
                    result.append(" - ");
                    coefficient = -coefficient;
                }
                else if (result.length() > 0) {
                    result.append(" + ");
                }
                // A coefficient of 1 on a non-constant term prints nothing before its power of x.
                if (degree != 0 && coefficient == 1) {
                    // a coefficient of 1 is implied for non-constant terms
                    ;
                }
                else {
                    final GaloisField field = this.field;
                    if (coefficient == 0) {
                        throw new IllegalArgumentException();
                    }
                    // Each coefficient is written through its logarithm. GaloisField builds its
                    // tables with generator 2, so coefficient 4 has log 2 and prints as a^2. For
                    // {1, 4, 0} the whole output is x^2 + a^2x.
                    final int exponent = field.logTable[coefficient];
                    if (exponent == 0) {
                        result.append('1');
                    }
                    else if (exponent == 1) {
                        result.append('a');
                    }
                    else {
                        result.append("a^");
                        result.append(exponent);
                    }
                }
                if (degree != 0) {
                    if (degree == 1) {
                        result.append('x');
                    }
                    else {
                        result.append("x^");
                        result.append(degree);
                    }
                }
            }
        }
        return result.toString();
    }
}
