// Stand-in for the Facebook Audience Network SDK: the only error it ever reports is "no fill".
package com.facebook.ads;

/**
 * Carries no error code, unlike the real AdError with its getErrorCode.
 */
public class AdError {
    public static final AdError NO_FILL = new AdError("No fill");

    private final String errorMessage;

    private AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
