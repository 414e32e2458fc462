/*
 * Stand-in for the billing helper's inventory (see IabHelper). The billing classes never read it,
 * so it holds nothing.
 */
package ir.renmeto.mafatih.util;

public class Inventory {
}
