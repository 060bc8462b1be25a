/*
 * A plain holder whose raw list field is null until assigned.
 */
package config;

import java.util.ArrayList;

/** The SDK's link settings: the app's own link domains, besides sng.link. */
public final class ActivityModule {
    public ArrayList linkDomains;
}
