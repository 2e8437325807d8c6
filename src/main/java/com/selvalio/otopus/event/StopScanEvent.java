package com.selvalio.otopus.event;

/**
 * Carries no fields; only its type tells a subscriber what happened.
 */
public class StopScanEvent {
}
