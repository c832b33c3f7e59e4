/* Stand-in for the GM mediation ad SDK, which no registry serves (see README); only what the module calls. */
package com.bytedance.msdk.api;

public class AdError {
    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
