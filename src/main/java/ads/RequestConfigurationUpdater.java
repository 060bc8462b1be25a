/*
 * Completion listener for MobileAds initialization. It installs a request configuration listing
 * test device IDs and then sets AdsManager.initialized. Because of this order, any request built
 * after the flag turns true already uses that configuration.
 */
package ads;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.List;

import media.ListUtils;

public final class RequestConfigurationUpdater implements OnInitializationCompleteListener {
    public final AdsManager adManager;

    public RequestConfigurationUpdater(AdsManager adManager) {
        this.adManager = adManager;
    }

    @Override // com.google.android.gms.ads.initialization.OnInitializationCompleteListener
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        AdsManager adManager = this.adManager;
        RequestConfiguration.Builder builder = new RequestConfiguration.Builder();
        List testDeviceIds = ListUtils.listOf(new String[] { "E1130156B87BB8CE83B1BF221129CA4A", "289937FF53398A5593A6B7FAC9F8CC43", "A20C532114B459F2F1F9823B96A2C695" });
        // The SDK serves test ads to devices whose IDs are in this list.
        builder.setTestDeviceIds(testDeviceIds);
        RequestConfiguration configuration = builder.build();
        // The SDK swaps the configuration under its lock and pushes it to its service only when
        // the compared settings changed.
        MobileAds.setRequestConfiguration(configuration);
        // The volatile write makes the flag visible to the launcher threads waiting on other
        // dispatchers.
        adManager.initialized = true;
    }
}
