package subtitle;

/** Makes parsers for caption formats. */
public interface CaptionParserFactory {
}
