/*
 * Reports which of two file sources was chosen, onWX or onSystem.
 */
package com.priratra.globallibs.listener;

public interface IQWFilePickerListener {

    void onWX();

    void onSystem();
}
