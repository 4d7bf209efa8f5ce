/*
 * Collects Writer output in a caller-supplied StringBuilder; each write and append goes straight
 * to it, so flush and close have nothing to do.
 */
package androidx.fragment.app;

import java.io.Writer;

/** A Writer appending to a StringBuilder. */
public final class e2_2 extends Writer {
  private final StringBuilder builder;

  public e2_2(StringBuilder builder) {
    this.builder = builder;
  }

  @Override
  public void write(char[] chars, int offset, int length) {
    builder.append(chars, offset, length);
  }

  @Override
  public void write(int c) {
    builder.append((char) c);
  }

  @Override
  public Writer append(CharSequence csq) {
    builder.append(csq);
    return this;
  }

  @Override
  public Writer append(CharSequence csq, int start, int end) {
    builder.append(csq, start, end);
    return this;
  }

  @Override
  public void write(String str, int off, int len) {
    // Writer passes a length but StringBuilder.append wants an end index, hence off + len; off 2
    // with len 3 appends chars 2 to 4.
    builder.append(str, off, off + len);
  }

  @Override
  public void flush() {
  }

  @Override
  public void close() {
  }
}
