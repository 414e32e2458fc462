package ir.renmeto.mafatih;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import ir.renmeto.mafatih.billing.BillingCando;
import ir.renmeto.mafatih.util.IabHelper;
import ir.renmeto.mafatih.util.IabResult;
import ir.renmeto.mafatih.util.Purchase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DonateActivityTest {
    DonateActivity donate;

    @Before
    public void openDonate() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnDonate).performClick();
        donate = Robolectric.buildActivity(DonateActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    static String latestDialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title)).getText().toString();
    }

    /** A store that takes every payment: the one place where the billing stand-in answers paid. */
    static class PaidHelper extends IabHelper {
        final List<String> skus = new ArrayList<>();

        PaidHelper(Activity activity) {
            super(activity, "", "test");
        }

        @Override
        public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                       OnIabPurchaseFinishedListener listener, String extraData) {
            skus.add(sku);
            listener.onIabPurchaseFinished(new IabResult(0, "OK"), new Purchase(sku));
        }
    }

    @Test
    public void theUnpaidStoreShowsTheSetupProblemAndTheDonateError() {
        assertTrue(latestDialogText().startsWith("Problem setting up in-app billing"));
        donate.findViewById(R.id.button1).performClick();
        assertEquals(donate.getString(R.string.donate_err1), latestDialogText());
    }

    @Test
    public void candoOnTheDonateScreenAnswersUnpaidToo() {
        BillingCando cando = new BillingCando(donate);
        assertTrue(latestDialogText().startsWith("Problem setting up in-app billing"));
        cando.onDonateButtonClicked(donate.findViewById(R.id.button2));
        assertEquals(donate.getString(R.string.donate_err1), latestDialogText());
    }

    @Test
    public void aPaidDonationThanksForEachSkuAndAnotherViewLaunchesNothing() {
        PaidHelper paid = new PaidHelper(donate);
        donate.billingBazaar.mHelper = paid;
        for (int id : new int[]{R.id.button1, R.id.button2, R.id.button3}) {
            donate.findViewById(id).performClick();
            assertEquals(donate.getString(R.string.donate_thanks), latestDialogText());
        }
        assertEquals(List.of("1$", "3$", "5$"), paid.skus);

        Dialog before = ShadowDialog.getLatestDialog();
        donate.onDonateButtonClicked(new TextView(donate));
        assertEquals(3, paid.skus.size());
        assertSame(before, ShadowDialog.getLatestDialog());
    }
}
