/*
 * Implemented by views that can reapply their theme-dependent resources on request.
 */
package com.selvalio.otopus.widget.theme.internal;

public interface OnThemeChangeListener {

    void refreshTheme();
}
