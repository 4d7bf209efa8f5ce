/*
 * Collects a call's body and method key by field assignment, then build copies them into an
 * immutable Call.
 */
package requests;

/** Builds an API call from its body and method key. */
public final class CallBuilder {
    public Object body;
    public int methodKey;

    public static CallBuilder create() {
        return new CallBuilder();
    }

    public Call build() {
        // Only a null body is rejected; methodKey is not checked, so a key never set builds as 0.
        if (body == null) {
            throw new IllegalArgumentException("execute parameter required");
        }
        return new Call(body, methodKey);
    }

    public static final class Call {
        public final Object body;
        public final int methodKey;

        Call(Object body, int methodKey) {
            this.body = body;
            this.methodKey = methodKey;
        }
    }
}
