/*
 * Empty interface with no methods, so implementers take on no obligations.
 */
package com.zennerel.lib_common.base;

public interface BaseViewImp {
}
