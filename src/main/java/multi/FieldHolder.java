package multi;

/**
 * Holder of four collaborators. As the passkey credential manager: pending signals by request id,
 * the credential service, the owning activity and the executor results run on. As the
 * datatransport scheduler: the event store (service) and the uploader (worker).
 */
public class FieldHolder {
    public Object pending;
    public Object service;
    public Object owner;
    public Object worker;
}
