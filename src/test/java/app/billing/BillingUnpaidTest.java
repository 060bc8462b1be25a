package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import app.billing2.BillingRepository;
import app.billing2.MediaType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Play Billing (stand-in) owns nothing: the app's billing code ends with no expiry and no SKUs. */
@RunWith(RobolectricTestRunner.class)
public class BillingUnpaidTest extends mobi.cylerix.gpstimecamera.AppTest {
    @Test
    public void setupAndInventoryQueryEndUnpaid() {
        Context context = RuntimeEnvironment.getApplication();
        BillingRepository repository = new BillingRepository(context);
        BillingManager manager = new BillingManager(context, new MediaType(repository));
        // Setup, the subscription history query, the in-app query and PurchaseTimeCalculator.
        for (int i = 0; i < 5; i++) shadowOf(Looper.getMainLooper()).idle();

        assertTrue(manager.getReady());
        assertEquals(0, manager.getLastResponseCode$gpstimecamera());
        assertTrue(repository.getInventoryLoaded());
        assertEquals(Long.valueOf(-1L), repository.getBillingExpiry().getValue());
        assertTrue(repository.getOwnedSkus().getValue().isEmpty());
        assertFalse(repository.isSubscriber());
    }
}
