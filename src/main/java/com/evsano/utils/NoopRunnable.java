/*
 * A Runnable whose constructor and run method both do nothing.
 */
package com.evsano.utils;

final class NoopRunnable implements Runnable {
	NoopRunnable(BindActivity bindActivity) {
	}

	@Override
	public final void run() {
	}
}
