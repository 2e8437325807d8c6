package com.selvalio.otopus.ble;

/**
 * 重启服务事件
 */
public class RestartServiceEvent {
}
