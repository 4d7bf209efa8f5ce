/*
 * The receiving side of an operation's reply: either one success value, or error details with a
 * message.
 */
package telravik;

public interface ResultSink {
    void onError(Object details, String message);

    void success(Object result);
}
