package com.briverel.base.https;

/**
 * A response whose envelope code is not {@link Envelope#CODE_OK}: the code and message the server
 * sent.
 */
public class ApiException extends RuntimeException {
    public final int code;

    public ApiException(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
