package com.qw.soul.permission.bean;

/**
 * 需要到系统设置页开启的特殊权限.
 */
public enum Special {
    NOTIFICATION,
    SYSTEM_ALERT,
    UNKNOWN_APP_SOURCES,
    WRITE_SETTINGS
}
