// Stand-in for the Pushwoosh 5 SDK's Result: the outcome of a call (here always its exception).
package com.pushwoosh.function;

import com.pushwoosh.exception.PushwooshException;

public class Result<T, E extends PushwooshException> {

    private final E exception;

    private Result(E exception) {
        this.exception = exception;
    }

    public static <T, E extends PushwooshException> Result<T, E> fromException(E exception) {
        return new Result<>(exception);
    }
}
