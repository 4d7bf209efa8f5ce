package textsupport;

/** Maps a numeric code to its value. */
public final class CodeMapping {
    public final int code;

    private CodeMapping(int code) {
        this.code = code;
    }

    public static CodeMapping fromCode(int code) {
        return new CodeMapping(code);
    }
}
