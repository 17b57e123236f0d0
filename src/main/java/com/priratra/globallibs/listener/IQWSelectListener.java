/*
 * Four-way choice callback with onBrowser, onQW, onSystem and onCancel.
 */
package com.priratra.globallibs.listener;

public interface IQWSelectListener<T> {

    void onBrowser();

    void onQW();

    void onSystem();

    void onCancel();
}
