/*
 * Declares DialogUtil, a public class with no fields or methods.
 */
package com.miratra.merchant.util;

public class DialogUtil {
}
