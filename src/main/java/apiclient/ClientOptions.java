package apiclient;

/** Options an API client is built with. */
public interface ClientOptions {
}
