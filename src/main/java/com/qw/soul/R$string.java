/*
 * Holds the integer resource IDs of the permission-related strings: one constant per permission
 * group, plus entries named permission_jump_failed and permission_undefined. The values are
 * consecutive and are looked up as text through the platform's resources.
 */
package com.qw.soul;

public final class R$string {
    public static final int permission_calender = 2131492916;
    public static final int permission_call = 2131492917;
    public static final int permission_camera = 2131492918;
    public static final int permission_contact = 2131492919;
    public static final int permission_jump_failed = 2131492920;
    public static final int permission_location = 2131492921;
    public static final int permission_microphone = 2131492922;
    public static final int permission_phone_status = 2131492923;
    public static final int permission_sensor = 2131492924;
    public static final int permission_sms = 2131492925;
    public static final int permission_storage = 2131492926;
    public static final int permission_undefined = 2131492927;
}
