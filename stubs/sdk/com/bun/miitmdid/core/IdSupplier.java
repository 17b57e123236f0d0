/*
 * Stand-in for the MSA OAID SDK (com.bun.miitmdid), which no Maven registry serves. It is not the
 * vendor's code: only the members this project calls, and no device id is ever available.
 */
package com.bun.miitmdid.core;

public interface IdSupplier {
    boolean isSupported();

    String getOAID();
}
