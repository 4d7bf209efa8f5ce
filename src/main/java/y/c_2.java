package y;

import android.util.Range;
import android.util.Size;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

/** High-speed resolution support: e the supported high-speed sizes; f the default fps range. */
public class c_2 {
    public static final Range f = new Range<>(30, 30);

    public final List<Size> highSpeedSizes = new ArrayList<>();
    public final Lazy e = LazyKt.lazy(() -> highSpeedSizes);

    /** The sizes present in every list, in the first list's order. */
    public static Object a(List lists) {
        List<Object> common = new ArrayList<>();
        if (lists.isEmpty()) {
            return common;
        }
        for (Object size : (List) lists.get(0)) {
            boolean inAll = true;
            for (Object other : lists) {
                inAll &= ((List) other).contains(size);
            }
            if (inAll) {
                common.add(size);
            }
        }
        return common;
    }
}
