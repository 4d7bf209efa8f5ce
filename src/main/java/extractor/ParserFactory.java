package extractor;

/** The default set of media container parsers. */
public final class ParserFactory {
}
