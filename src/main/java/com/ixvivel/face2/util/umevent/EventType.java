package com.ixvivel.face2.util.umevent;

/**
 * Analytics events sent by UMEvent. The description is the event id passed to the analytics SDK,
 * so editing a description changes reported data but renaming a constant does not.
 */
public enum EventType {
    FUNC_USAGE("func_usage"),
    PRE_PAY("pre_pay"),
    PAY_COMPLETE_ATTRIBUTION("pay_complete_attribution"),
    PAY_UNSUCCESSFUL("pay_unsuccessful");

    private final String description;

    EventType(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
