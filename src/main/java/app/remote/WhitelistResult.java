/*
 * Wraps the entry list in a fixed response-then-payload nesting, read as response.payload.entries.
 * The nested constructors are package-private, so only this package builds them.
 */
package app.remote;

import java.util.List;

/** The whitelist query's answer: the entries found for the signed-in user. */
public final class WhitelistResult {
    public final Response response;

    public WhitelistResult(List<?> entries) {
        this.response = new Response(new Payload(entries));
    }

    public static final class Response {
        public final Payload payload;

        Response(Payload payload) {
            this.payload = payload;
        }
    }

    public static final class Payload {
        public final List<?> entries;

        Payload(List<?> entries) {
            this.entries = entries;
        }
    }
}
