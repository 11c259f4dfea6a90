package com.zennerel.mayimall;

public final class R$xml {
    /**
     * The only XML resource: type byte 0x0f, entry 0.
     */
    public static final int network_security_config = 0x7f0f0000;
}
