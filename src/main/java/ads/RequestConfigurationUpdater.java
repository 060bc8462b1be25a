package ads;

import android.os.RemoteException;

import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.internal.client.zzco;
import com.google.android.gms.ads.internal.client.zzej;
import com.google.android.gms.ads.internal.client.zzff;
import com.google.android.gms.ads.internal.util.client.zzm;

import java.util.ArrayList;
import java.util.List;

import media.ListUtils;

public final class RequestConfigurationUpdater implements OnInitializationCompleteListener {
    public final AdsManager adManager;

    public RequestConfigurationUpdater(AdsManager adManager) {
        this.adManager = adManager;
    }

    @Override // com.google.android.gms.ads.initialization.OnInitializationCompleteListener
    public final void a() {
        AdsManager adManager = this.adManager;
        RequestConfiguration.Builder builder = new RequestConfiguration.Builder();
        List testDeviceIds = ListUtils.listOf(new String[] { "E19B010832F2FE80A035DC5484CF9BE5", "2836A68264638632D3F5F0715D2BED8E", "A29A107F827526537DD6CE75622A163C" });
        ArrayList builderDeviceIds = builder.c;
        builderDeviceIds.clear();
        if (testDeviceIds != null) {
            builderDeviceIds.addAll(testDeviceIds);
        }
        int firstSetting;
        int secondSetting;
        RequestConfiguration configuration = new RequestConfiguration(firstSetting = builder.a, secondSetting = builder.b, builder.c, builder.d);
        zzej client = zzej.c();
        Object lock = client.e;
        // The swap and the conditional push happen under one lock, so another update cannot slip
        // in between reading the previous configuration and sending the new one.
        synchronized (lock) {
            RequestConfiguration previous = client.g;
            client.g = configuration;
            zzco service = client.f;
            // Only push the new configuration to the service when the compared settings changed
            if (service != null && (previous.a != firstSetting || previous.b != secondSetting)) {
                try {
                    service.zzu(new zzff(configuration));
                } catch (RemoteException e) {
                    zzm.e("Unable to set request configuration parcel.", e);
                }
            }
        }
        // Set even when the push fails, because the RemoteException is caught. From here on the
        // load methods request ads directly instead of deferring through a launcher.
        adManager.initialized = true;
    }
}
