package com.huawei.hms.maps.provider.copyright;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

/** Logo layout of a watch: the logo centred in a vertical column. */
public class WatchCopyrightDelegate extends BaseCopyrightDelegate {
    public WatchCopyrightDelegate(Context context, int colorMode) {
        super(context, colorMode);
    }

    @Override
    public void buildLayout() {
        logoLayout.setOrientation(LinearLayout.VERTICAL);
        logoLayout.setGravity(Gravity.CENTER_HORIZONTAL);
    }
}
