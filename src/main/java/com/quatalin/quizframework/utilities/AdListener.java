/*
 * Callback pair told when an ad opens and when it closes.
 */
package com.quatalin.quizframework.utilities;

public interface AdListener {
	void onAdOpen();
	void onAdClosed();
}
