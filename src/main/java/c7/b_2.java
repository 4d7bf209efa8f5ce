package c7;

import java.io.File;

/** Gives the preferences file. */
public interface b_2 {
    File invoke();
}
