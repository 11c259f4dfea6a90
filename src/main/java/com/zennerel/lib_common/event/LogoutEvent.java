package com.zennerel.lib_common.event;

/**
 * 退出登录(或登录失效)事件
 */
public class LogoutEvent {
}
