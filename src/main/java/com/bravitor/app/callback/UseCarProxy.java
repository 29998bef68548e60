/*
 * Declares two no-argument request hooks, startCarRequest and lockCarRequest.
 */
package com.bravitor.app.callback;

public interface UseCarProxy {
    void startCarRequest();

    void lockCarRequest();
}
