package text;

/** ASCII-only case changes. */
public final class AsciiText {
    private AsciiText() {
    }

    public static String toUpperCase(String string) {
        char[] chars = string.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] >= 'a' && chars[i] <= 'z') {
                chars[i] = (char) (chars[i] - 32);
            }
        }
        return new String(chars);
    }
}
