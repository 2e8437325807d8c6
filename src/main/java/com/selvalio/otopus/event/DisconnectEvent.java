/*
 * Empty marker class; AirTestActivity posts it on EventBus in onDestroy.
 */
package com.selvalio.otopus.event;

public class DisconnectEvent {
}
