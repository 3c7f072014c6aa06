/*
 * Stand-in for the store's billing service, which can't be had here: it answers unpaid and owns
 * nothing. Only test code may set it to paid; then a purchase succeeds with purchase data
 * (product and order) and a signature computed from that data, and the product is owned.
 */
package com.velrivel.stub;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BillingService {
    private static boolean sPaid;

    private final Map<String, Purchase> mOwned = new HashMap<>();

    /** For test code alone. */
    public static void setPaid(boolean paid) {
        sPaid = paid;
    }

    /** Buys productId: the purchase, or null when it is not paid. */
    public Purchase purchase(String productId) {
        if (!sPaid) return null;
        Purchase purchase = new Purchase(productId, "order-" + UUID.randomUUID());
        mOwned.put(productId, purchase);
        return purchase;
    }

    /** The purchases of those products that the player owns. */
    public List<Purchase> queryOwned(List<String> productIds) {
        List<Purchase> owned = new ArrayList<>();
        for (String productId : productIds) {
            if (mOwned.containsKey(productId)) owned.add(mOwned.get(productId));
        }
        return owned;
    }

    /** Whether billing shows an exit prompt of its own: this one has none. */
    public boolean showExitDialog() {
        return false;
    }

    public static class Purchase {
        public final String productId;
        public final String orderId;
        public final String data;
        public final String signature;

        Purchase(String productId, String orderId) {
            this.productId = productId;
            this.orderId = orderId;
            data = "{\"productId\":\"" + productId + "\",\"orderId\":\"" + orderId + "\"}";
            try {
                byte[] digest = MessageDigest.getInstance("SHA-256").digest(data.getBytes(StandardCharsets.UTF_8));
                signature = Base64.getEncoder().encodeToString(digest);
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
