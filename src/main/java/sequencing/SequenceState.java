package sequencing;

/** Progress of a create-once sequence. */
public enum SequenceState {
    PENDING, CREATING, CREATED
}
