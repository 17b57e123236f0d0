/*
 * Reports usage and payment events through AppUtil.umEventWithMap. Each call passes an event-type
 * description as the event name and a usage or pre-pay description as its value. A PRE_PAY event
 * records its value in static state so that a later success or failure call can be tied to it. The
 * pay-result calls send nothing until some PRE_PAY event has been sent.
 */
package com.ixvivel.face2.util.umevent;

import com.priratra.globallibs.AppUtil;

public class UMEvent{

    /**
     * Holds the description from the latest PRE_PAY event; it stays null until one is sent and is
     * not cleared anywhere in this class.
     */
    private static String pre_pay_cause;

    public static void sendUsageEvent(UsageType usageType) {
        AppUtil.umEventWithMap(EventType.FUNC_USAGE.getDescription(), usageType.getDescription());
    }

    public static void sendEvent(EventType eventType, PrePayType prePayType) {
        if (eventType == EventType.PRE_PAY) {
            pre_pay_cause = prePayType.getDescription();
        }
        AppUtil.umEventWithMap(eventType.getDescription(), prePayType.getDescription());
    }

    public static void sendEvent(EventType eventType, UsageType usageType) {
        if (eventType == EventType.PRE_PAY) {
            pre_pay_cause = usageType.getDescription();
        }
        AppUtil.umEventWithMap(eventType.getDescription(), usageType.getDescription());
    }

    public static void sendPaySuccessEvent() {
        if (pre_pay_cause != null) {
            AppUtil.umEventWithMap(EventType.PAY_COMPLETE_ATTRIBUTION.getDescription(), pre_pay_cause);
        }
    }

    public static void sendPayFailEvent(PrePayType prePayType) {
        if (pre_pay_cause != null) {
            AppUtil.umEventWithMap(EventType.PAY_UNSUCCESSFUL.getDescription(), prePayType.getDescription());
        }
    }
    public static void sendPayFailEvent(UsageType usageType) {
        if (pre_pay_cause != null) {
            AppUtil.umEventWithMap(EventType.PAY_UNSUCCESSFUL.getDescription(), usageType.getDescription());
        }
    }
}
