// Stand-in for the Batch push SDK's configuration (not served): holds the API key.
package com.batch.android;

public final class Config {
    public final String apiKey;

    public Config(String apiKey) {
        this.apiKey = apiKey;
    }
}
