package b7;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

/**
 * R8-merged: a credential request callback (f(error) reports a failure; the callbacks override it)
 * and a tint typed array, the styled attributes of a view (E, d, s, I).
 */
public class m_2 {
    public final Context context;
    public final TypedArray d;

    public m_2() {
        this(null, null);
    }

    public m_2(Context context, TypedArray d) {
        this.context = context;
        this.d = d;
    }

    /** obtainStyledAttributes. */
    public static m_2 E(Context context, AttributeSet set, int[] attrs, int defStyleAttr) {
        return new m_2(context, context.obtainStyledAttributes(set, attrs, defStyleAttr, 0));
    }

    public ColorStateList s(int index) {
        return d.getColorStateList(index);
    }

    /** recycle. */
    public void I() {
        d.recycle();
    }

    /** Reports a failure; only a credential callback takes one. */
    public void f(Object error) {
        throw new UnsupportedOperationException("not a credential callback");
    }
}
