/*
 * Defines four consent kinds as enum constants, in a fixed order.
 */
package app.analytics;

public enum ConsentType {
    CONSENT,
    LEGITIMATE_INTEREST,
    FLEXIBLE_CONSENT,
    FLEXIBLE_LEGITIMATE_INTEREST;

    private ConsentType() {}
}
