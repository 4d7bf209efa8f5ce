package dash;

/** Parses an ISO 8601 time served by a timing server. */
public final class IsoTimeParser {
}
