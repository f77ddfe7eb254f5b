/*
 * A shared, stateless flow collector that treats each emitted value as a list of billing
 * ProductDetails. It gathers their product IDs in list order and logs them at debug level under
 * the tag "Billing", so two products "a" and "b" log "Loaded products: [a, b]".
 */
package app.ui;

import android.util.Log;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

import com.android.billingclient.api.ProductDetails;

import java.util.ArrayList;
import java.util.List;

public final class ProductDetailsCollector implements FlowCollector<Object> {

    public static final ProductDetailsCollector INSTANCE = new ProductDetailsCollector();

    @Override
    public final Object emit(Object value, Continuation<? super Unit> completion) {
        // Unchecked cast: an emitted value that is not a list throws ClassCastException when
        // iterated.
        List<ProductDetails> products = (List<ProductDetails>) value;
        // collectionSizeOrDefault uses the list's size as the capacity and falls back to 10 only
        // for non-collection iterables.
        ArrayList productIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(products, 10));
        for (Object productDetail : products) {
            productIds.add(((ProductDetails) productDetail).getProductId());
        }
        Log.d("Billing", "Loaded products: " + productIds);
        return Unit.INSTANCE;
    }
}
