package com.huawei.hms.maps.provider.copyright;

import android.content.Context;
import android.widget.LinearLayout;

/** Logo layout of a phone: the logo in a horizontal row. */
public class PhoneCopyrightDelegate extends BaseCopyrightDelegate {
    public PhoneCopyrightDelegate(Context context, int colorMode) {
        super(context, colorMode);
    }

    @Override
    public void buildLayout() {
        logoLayout.setOrientation(LinearLayout.HORIZONTAL);
    }
}
