package app.format;

/** Outlined helper of generated toString code. */
public final class AuthorityBuilder {
    private AuthorityBuilder() {
    }

    public static String finishWithInt(StringBuilder sb, int value, String tail) {
        sb.append(value);
        sb.append(tail);
        return sb.toString();
    }
}
