package media;

/** Identifies a media period. */
public class PeriodId {
}
