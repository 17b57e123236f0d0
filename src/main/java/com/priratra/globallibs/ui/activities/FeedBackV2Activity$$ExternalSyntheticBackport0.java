/*
 * Declares an empty final class with no fields or methods.
 */
package com.priratra.globallibs.ui.activities;

public final class FeedBackV2Activity$$ExternalSyntheticBackport0 {
}
