/*
 * Parses xs:dateTime text into milliseconds since the epoch. It first tries a form that carries an
 * offset, then falls back to a local time read as UTC.
 */
package util;

import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeParseException;

import parsing.LoadFailure;

/** xs:dateTime parsing. */
public final class TimeUtils {
    private TimeUtils() {
    }

    /** Milliseconds since the epoch; a time without an offset is taken as UTC. */
    public static long parseTimestamp(String value) throws LoadFailure {
        try {
            return OffsetDateTime.parse(value).toInstant().toEpochMilli();
        } catch (DateTimeParseException withoutOffset) {
            try {
                return LocalDateTime.parse(value).toInstant(ZoneOffset.UTC).toEpochMilli();
            } catch (DateTimeParseException e) {
                // Text that fails both ISO forms becomes a LoadFailure that carries the original
                // text.
                throw new LoadFailure("Invalid date/time format: " + value);
            }
        }
    }
}
