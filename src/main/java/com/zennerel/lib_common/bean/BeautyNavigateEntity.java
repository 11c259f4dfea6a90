package com.zennerel.lib_common.bean;

/**
 * One entry of BeautyEntityResp's nav list (JSON key nav). No field of it is read yet.
 */
public class BeautyNavigateEntity {
}
