package eb;

import java.io.IOException;

/** Object encoder of a log-proto type (the tables' interface). */
public interface d_2 extends a_2 {
    @Override
    void a(Object value, Object context) throws IOException;
}
