package com.daltatec.metropolis.domain;

/**
 * A captured captive-portal page: its URL as label, a code as priority and its HTML as value.
 */
public class Option {
    private final String label;
    private final int priority;
    private final String value;

    public Option(String label, int priority, String value) {
        this.label = label;
        this.priority = priority;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public int getPriority() {
        return priority;
    }

    public String getValue() {
        return value;
    }
}
