package ir.renmeto.mafatih;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import ir.renmeto.mafatih.billing.BillingBazaar;
import ir.renmeto.mafatih.billing.BillingCando;

/**
 * Donation buttons. The string resource "store" picks the billing class by its type: "market"
 * for BillingBazaar, "cando" for BillingCando. Each button's click goes to that class.
 */
public class DonateActivity extends AppCompatActivity
{
    BillingBazaar billingBazaar;
    BillingCando billingCando;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_donate);

        String store = getString(R.string.store);
        if ( store.equals(BillingBazaar.type) ){
            billingBazaar = new BillingBazaar(this);
        }else if ( store.equals(BillingCando.type) ){
            billingCando = new BillingCando(this);
        }
    }

    public void onDonateButtonClicked(View view)
    {
        if ( billingBazaar != null ){
            billingBazaar.onDonateButtonClicked(view);
        }else if ( billingCando != null ){
            billingCando.onDonateButtonClicked(view);
        }
    }
}
