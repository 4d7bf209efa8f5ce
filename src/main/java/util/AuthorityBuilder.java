/*
 * Starts a StringBuilder that already holds the given text.
 */
package util;

public abstract class AuthorityBuilder {
    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }
}
