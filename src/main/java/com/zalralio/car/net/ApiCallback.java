/*
 * Receives a request's outcome: parsed data, or an error code with description.
 */
package com.zalralio.car.net;

public interface ApiCallback<T> {
    public void onDataChanged(T data, ApiRequest<T> request);
    public void onErrorHappened(int error, int httpCode, String description, ApiRequest<T> request);
}
