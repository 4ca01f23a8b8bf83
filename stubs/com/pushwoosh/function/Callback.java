// Stand-in for the Pushwoosh 5 SDK's Callback: process(Result) receives the outcome of a call.
package com.pushwoosh.function;

import com.pushwoosh.exception.PushwooshException;

public interface Callback<T, E extends PushwooshException> {
    void process(Result<T, E> result);
}
