/*
 * Checked exception whose only job is to carry another throwable as its cause.
 */
package app.imaging;

public final class WrappedException extends Exception {
	public WrappedException(Throwable cause) {
		super(cause);
	}
}
