package com.selvalio.otopus.event;

/**
 * 通知UI刷新
 */
public class RefreshEvent {
}
