/*
 * Declares an empty utility class with no fields or methods.
 */
package com.quatalin.quizframework.utilities;

public class AdHelper {
}
