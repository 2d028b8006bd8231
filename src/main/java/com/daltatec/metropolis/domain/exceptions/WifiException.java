/*
 * Package-private checked base type, so outside code catches its public subclasses instead.
 */
package com.daltatec.metropolis.domain.exceptions;

class WifiException extends Exception {
    WifiException(String msg){
        super(msg);
    }
}
