/*
 * Adapts a Play Billing purchases-query callback to one of two static handlers on wa_2, keeping
 * the owner and a Kotlin callback captured at construction. Opcode 0 routes to wa_2.a and any
 * other opcode to wa_2.b. Both handlers receive the BillingResult and the purchase list exactly as
 * delivered.
 */
package app.runnables;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;
import com.inmobi.media.wa_2;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class PurchasesResponseHandler implements PurchasesResponseListener {
    public final int opcode;
    public final wa_2 owner;
    public final Function1 callback;

    /**
     * The opcode comes first here, unlike most of the sibling classes, which take it last.
     */
    public PurchasesResponseHandler(int opcode, wa_2 owner, Function1 callback) {
        this.opcode = opcode;
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult billingResult, List list) {
        int opcode = this.opcode;
        Function1 callback = this.callback;
        wa_2 owner = this.owner;
        switch (opcode) {
            case 0:
                wa_2.a(owner, callback, billingResult, list);
                return;
            default:
                wa_2.b(owner, callback, billingResult, list);
                return;
        }
    }
}
