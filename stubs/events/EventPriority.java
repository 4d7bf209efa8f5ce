package events;

/** Stands in for Firebase data transport's Priority. */
public enum EventPriority {
  DEFAULT,
  VERY_LOW,
  HIGHEST
}
