/*
 * Callback that receives a task's result with the request code that started it.
 */
package com.app.network;

public interface AsyncTaskCompleteListener<T> {

	void onTaskComplete(T result, int requestCode);
}
