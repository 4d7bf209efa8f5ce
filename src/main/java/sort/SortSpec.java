package sort;

/** An order-by entry: a column and its direction. */
public final class SortSpec {
    private final String column;
    private final boolean isAsc;

    public SortSpec(String column, boolean isAsc) {
        this.column = column;
        this.isAsc = isAsc;
    }

    public String getColumn() {
        return column;
    }

    public boolean isAsc() {
        return isAsc;
    }
}
