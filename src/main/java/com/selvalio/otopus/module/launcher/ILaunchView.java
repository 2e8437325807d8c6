/*
 * Declares the launcher view, an IView that can also copy and load the database.
 */
package com.selvalio.otopus.module.launcher;

import com.selvalio.otopus.base.IView;

public interface ILaunchView extends IView {
    void CopyAndLoadDB();
}
