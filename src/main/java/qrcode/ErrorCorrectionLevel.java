/*
 * Four levels, each with a fixed bits value not matching declaration order.
 */
package qrcode;

public enum ErrorCorrectionLevel {
	L(1),
	M(0),
	Q(3),
	H(2);
	public final int bits;

	private ErrorCorrectionLevel(int bits) {
		this.bits = bits;
	}
}
