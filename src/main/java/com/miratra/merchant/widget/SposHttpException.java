/*
 * Checked exception that carries only a message, with no cause or error code.
 */
package com.miratra.merchant.widget;

public class SposHttpException extends Exception {
    public SposHttpException(String s) {
        super(s);
    }
}
