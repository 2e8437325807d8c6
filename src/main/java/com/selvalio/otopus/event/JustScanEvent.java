/*
 * Scan request flag; the no-argument constructor sets needToClear to true.
 */
package com.selvalio.otopus.event;

public class JustScanEvent {
    public boolean needToClear;

    public JustScanEvent() {
        needToClear = true;
    }

    public JustScanEvent(boolean needToClear) {
        this.needToClear = needToClear;
    }
}
