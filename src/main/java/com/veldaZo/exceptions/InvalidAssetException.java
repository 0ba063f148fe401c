/*
 * Unchecked exception type whose only state is the message it is given.
 */
package com.veldaZo.exceptions;

public class InvalidAssetException extends RuntimeException {
    public InvalidAssetException(String msg) {
        super(msg);
    }
}
