package com.zendesk.sdk.network.impl;

/**
 * Exception raised when there is a configuration error.
 */
class ConfigurationException extends RuntimeException {

    /**
     * Default constructor for a configuration exception.
     */
    /*package*/ ConfigurationException() {
        // Delegates so that even the no-argument form carries a non-empty message for logs.
        this("Zendesk configuration error occurred");
    }

    /**
     * Constructs a configuration exception with the given message.
     *
     * @param upstreamMessage The message source
     */
    /*package*/ ConfigurationException(String upstreamMessage) {
        super(upstreamMessage);
    }
}
