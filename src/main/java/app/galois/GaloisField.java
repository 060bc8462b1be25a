package app.galois;


/**
 * Finite field of the given size built from a primitive polynomial, with generator 2. Nonzero
 * elements are represented by exp and log tables.
 */
public final class GaloisField
{
    public static final GaloisField field4201 = new GaloisField(4201, 4096, 1); // x^12 + x^6 + x^5 + x^3 + x^0
    public static final GaloisField field1033 = new GaloisField(1033, 1024, 1); // x^10 + x^3 + x^0
    public static final GaloisField field67 = new GaloisField(67, 64, 1); // x^6 + x^1 + x^0
    public static final GaloisField field19 = new GaloisField(19, 16, 1); // x^4 + x^1 + x^0
    public static final GaloisField field285 = new GaloisField(285, 256, 0); // x^8 + x^4 + x^3 + x^2 + x^0
    public static final GaloisField field301 = new GaloisField(301, 256, 1); // x^8 + x^5 + x^3 + x^2 + x^0

    public final int[] expTable;
    public final int[] logTable;
    public final GaloisPolynomial zero;
    public final int primitivePoly;
    public final int size;
    public final int generatorBase;

    public GaloisField(final int primitivePoly, final int size, final int generatorBase)
    {
        this.primitivePoly = primitivePoly;
        this.size = size;
        this.generatorBase = generatorBase;
        this.expTable = new int[size];
        this.logTable = new int[size];
        int x = 1;
        // Each step doubles x. An overflow past size is reduced by the polynomial. For field19:
        // 1,2,4,8, then 16^19=3, so expTable[4]=3.
        for (int i = 0; i < size; i++) {
            this.expTable[i] = x;
            x <<= 1; // x = x * 2; we're assuming the generator alpha is 2
            if (x >= size) {
                x ^= primitivePoly;
                x &= size - 1;
            }
        }
        // Only size-1 logs are filled because 0 has no logarithm. logTable[0] stays 0, so callers
        // must handle zero themselves.
        for (int i = 0; i < size - 1; i++) {
            this.logTable[this.expTable[i]] = i;
        }
        this.zero = new GaloisPolynomial(this, new int[] { 0 });
        new GaloisPolynomial(this, new int[] { 1 });
    }

    /**
     * Multiplies two field elements using the log and exp tables.
     */
    public final int multiply(final int a, final int b) {
        // Zero is special-cased because logTable[0] is not a real log.
        if (a == 0 || b == 0) {
            return 0;
        }
        // Logs are added modulo size-1, the order of the multiplicative group. For field19, 8*8:
        // logs 3+3=6, and expTable[6]=12.
        return this.expTable[(this.logTable[a] + this.logTable[b]) % (this.size - 1)];
    }

    @Override
    public final String toString() {
        return new StringBuilder("GF(0x").append(Integer.toHexString(this.primitivePoly)).append(',').append(this.size).append(')').toString();
    }
}
