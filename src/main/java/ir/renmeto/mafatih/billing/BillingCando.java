/*
 * Runs the same donation flow as BillingBazaar with different settings: the key comes from the
 * ghcando asset at line index 6, the three products are Toman1000, Toman2000 and Toman5000, and
 * the helper receives the type "cando". The constructor builds the IabHelper and starts setup,
 * which queries inventory on success. Button clicks launch purchases, and the purchase callback
 * shows a thanks or error dialog. The callbacks after setup's failure check return early once the
 * shared mHelper is null.
 */
package ir.renmeto.mafatih.billing;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import ir.renmeto.mafatih.R;
import ir.renmeto.mafatih.util.IabHelper;
import ir.renmeto.mafatih.util.IabResult;
import ir.renmeto.mafatih.util.Inventory;
import ir.renmeto.mafatih.util.Purchase;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class BillingCando {

    // Debug tag, for logging
    public final String TAG = "SahifeSajjadieh Donate";
    /**
     * Public and mutable. Clearing it from outside makes later callbacks stop at their null
     * checks.
     */
    public IabHelper mHelper;

    /**
     * Request code for every launchPurchaseFlow call, the same value BillingBazaar uses.
     */
    private static final int RC_REQUEST = 10001;
    /**
     * Matched as switch case labels against purchase.getSku(), so these must stay compile-time
     * constants and match the ids exactly, case included.
     */
    private static final String SKU_DONATE_1 = "Toman1000";
    private static final String SKU_DONATE_2 = "Toman2000";
    private static final String SKU_DONATE_5 = "Toman5000";

    /**
     * Shared by all instances. Its value at construction is what each new helper receives.
     */
    public static String type = "cando";

    private Activity activity;

    public BillingCando(Activity activity) {
        // Must be set before readFile, which reads assets through it. The key is line index 6, the
        // seventh line of ghcando. If the asset is missing or has fewer lines, the split has too
        // few elements and the index throws ArrayIndexOutOfBoundsException from the constructor.
        this.activity = activity;
        // The public key is kept in an asset line with its prefix masked
        String base64EncodedPublicKey = readFile().split("\n")[6].replace("SIG", "MIG");

        // Create the helper, passing it our context and the public key to verify signatures with
        Log.d(TAG, "Creating IAB helper.");
        mHelper = new IabHelper(this.activity, base64EncodedPublicKey, type);

        Log.d(TAG, "Starting setup.");
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                Log.d(TAG, "Setup finished.");
                // Checked before the null check, so a setup failure is shown even after mHelper
                // was cleared.
                if (!result.isSuccess()) {
                    showAlert("Problem setting up in-app billing: \n" + result);
                    return;
                }

                // Have we been disposed of in the meantime? If so, quit.
                if (mHelper == null) return;

                // IAB is fully set up. Now, let's get an inventory of stuff we own.
                Log.d(TAG, "Setup successful. Querying inventory.");
                mHelper.queryInventoryAsync(mGotInventoryListener);
            }
        });
    }

    /**
     * Example: button1 launches Toman1000 with payload "_1", button2 launches Toman2000 with "_2",
     * and button3 launches Toman5000 with "_5". Other view ids launch nothing.
     */
    public void onDonateButtonClicked(View view) {
        Log.d(TAG, "Donate button clicked\nLaunching purchase flow for donate");

        // Runs for every click while a helper exists, before the id is examined.
        if (mHelper != null)
            mHelper.flagEndAsync();

        switch (view.getId()) {
            case R.id.button1:

                mHelper.launchPurchaseFlow(this.activity, SKU_DONATE_1, RC_REQUEST, mPurchaseFinishedListener, "".concat("_1"));
                break;
            case R.id.button2:

                mHelper.launchPurchaseFlow(this.activity, SKU_DONATE_2, RC_REQUEST, mPurchaseFinishedListener, "".concat("_2"));
                break;
            case R.id.button3:

                mHelper.launchPurchaseFlow(this.activity, SKU_DONATE_5, RC_REQUEST, mPurchaseFinishedListener, "".concat("_5"));
                break;

        }
    }

    /**
     * Puts msg into the question layout's title view and hides both of its buttons. The dialog can
     * only be closed by cancelling it, such as with the back key, and every call opens a new
     * dialog.
     */
    private void showAlert(String msg) {
        Dialog alert = new Dialog(this.activity);
        // Window features have to be requested before setContentView.
        alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alert.setContentView(R.layout.dialog_question);
        TextView dialog_title = alert.findViewById(R.id.dialog_title);
        dialog_title.setText(msg);
        View noBtn = alert.findViewById(R.id.noBtn);
        noBtn.setVisibility(View.GONE);
        View yesBtn = alert.findViewById(R.id.yesBtn);
        yesBtn.setVisibility(View.GONE);
        alert.show();
    }

    // Listener that's called when we finish querying the items and subscriptions we own
    private IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            Log.d(TAG, "Query inventory finished.");

            // Have we been disposed of in the meantime? If so, quit.
            if (mHelper == null) return;

            // Is it a failure?
            if (result.isFailure()) {
                Log.d(TAG, "Failed to query inventory: " + result);
                return;
            }

            Log.d(TAG, "Query inventory was successful.");
        }
    };

    // Callback for when a purchase is finished
    private IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        // A failure shows donate_err1. Each of the three known SKUs shows donate_thanks and logs
        // its amount. A successful purchase of any other SKU shows nothing.
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);

            // if we were disposed of in the meantime, quit.
            if (mHelper == null) return;

            if (result.isFailure()) {
                showAlert(activity.getString(R.string.donate_err1));
                return;
            }

            Log.d(TAG, "Purchase successful.");

            switch (purchase.getSku()) {

                case SKU_DONATE_1:

                    Log.d(TAG, "Donate 1000.");
                    showAlert(activity.getString(R.string.donate_thanks));
                    break;
                case SKU_DONATE_2:

                    Log.d(TAG, "Donate 2000.");
                    showAlert(activity.getString(R.string.donate_thanks));
                    break;
                case SKU_DONATE_5:

                    Log.d(TAG, "Donate 5000.");
                    showAlert(activity.getString(R.string.donate_thanks));
                    break;
            }
        }
    };

    /**
     * Returns the ghcando asset with "\n" after every line so the constructor can index lines. An
     * IOException is only printed, leaving whatever was read, possibly "".
     */
    private String readFile() {
        StringBuilder aBuffer = new StringBuilder();
        try {
            // read the key file from assets
            InputStream is = activity.getResources().getAssets().open("ghcando");
            // 8000 is the buffer size in chars, not a cap on how much is read.
            BufferedReader readerHelp = new BufferedReader(new InputStreamReader(is), 8000);
            String mLine;
            while ((mLine = readerHelp.readLine()) != null) {
                aBuffer.append(mLine).append("\n");
            }
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return aBuffer.toString();
    }
}
