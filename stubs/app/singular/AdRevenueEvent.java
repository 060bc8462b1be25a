// Stand-in for the Singular SDK's ad revenue event (com.singular.sdk.SingularAdData, not served).
package app.singular;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

public class AdRevenueEvent extends JSONObject {
    public final List<String> requiredKeys = Arrays.asList("ad_platform", "ad_currency", "ad_revenue");

    public AdRevenueEvent(String adPlatform, String currency, double revenue) {
        try {
            put("ad_platform", adPlatform);
            put("ad_currency", currency);
            put("ad_revenue", revenue);
            put("r", revenue);
            put("pcc", currency);
            put("is_admon_revenue", true);
            put("is_revenue_event", true);
        } catch (JSONException e) {
            // stays without the attribute
        }
    }
}
