/*
 * Checked exception with an optional message; the two-argument constructor ignores its int code.
 */
package app.error;

public final class AppException extends Exception {
   public AppException(String message) {
      super(message != null ? message.toString() : null);
   }

   public AppException() {
   }

   public AppException(String message, int code) {
      super(message);
   }
}
