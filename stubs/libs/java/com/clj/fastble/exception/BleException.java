// Stand-in for FastBle's com.clj.fastble.exception.BleException.
package com.clj.fastble.exception;

/**
 * Has no error code, unlike FastBle's abstract BleException.
 */
public class BleException {
    private final String description;

    public BleException(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
