package s3;

import com.google.common.collect.ImmutableListMultimap;
import java.util.List;

/** RTSP headers. */
public final class o_2 {
    public final ImmutableListMultimap a;

    public o_2(n8.h_2 builder) {
        this.a = builder.headers.build();
    }

    /** The first value of the header, or null. */
    public String b(String name) {
        List values = a.get(name);
        return values.isEmpty() ? null : (String) values.get(0);
    }
}
