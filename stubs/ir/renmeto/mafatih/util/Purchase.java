/*
 * Stand-in for the billing helper's purchase record (see IabHelper): the bought SKU.
 */
package ir.renmeto.mafatih.util;

public class Purchase {
    final String sku;

    public Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
