package datasource;

import java.io.IOException;

/** An HTTP data source error; errorCode says which. */
public class HttpError extends IOException {
    public final int errorCode;

    public HttpError(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }
}
