package com.selvalio.otopus.module.devicetype;

import com.selvalio.otopus.module.homepage.HomeDividerDecoration;

/**
 * Spacing of the device-type grid, the same as the home grid's.
 */
public class DeviceTypeDecoration extends HomeDividerDecoration {

    public DeviceTypeDecoration(int spanCount, int spacing, boolean includeEdge) {
        super(spanCount, spacing, includeEdge);
    }
}
