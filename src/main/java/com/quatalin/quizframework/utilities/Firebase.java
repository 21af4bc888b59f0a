/*
 * Declares event logging by name, either alone or with string key-value parameters.
 */
package com.quatalin.quizframework.utilities;

import java.util.Map;

public interface Firebase {
	
	public void logEvent(String name);
	public void logEvent(String name, Map<String, String> params);

}
