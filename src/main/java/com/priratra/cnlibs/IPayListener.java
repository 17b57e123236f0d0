/*
 * Callback pair for a payment: a transaction id string on success, an integer error code on
 * failure.
 */
package com.priratra.cnlibs;

public interface IPayListener {

    void success(String transactionId);

    void failed(int errorCode);
}
