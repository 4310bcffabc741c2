/*
 * Single-method callback that is handed an exception.
 */
package app.events;

public interface ErrorCallback {

    void onError(Exception e);
}
