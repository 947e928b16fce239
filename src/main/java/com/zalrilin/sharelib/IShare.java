/*
 * Callback with one method, called when a share completes.
 */
package com.zalrilin.sharelib;

public interface IShare {
	public void onComplete();
}
