package common;

/** A cryptographic key. */
public abstract class Key {
}
