package mc;

/** A cluster's app listener, kept by the cluster. */
public interface WidgetData {
}
