/*
 * Implements the ads SDK's RewardItem: getType and getAmount return the stored fields, while kind
 * is extra data the interface does not expose.
 */
package app.rewards;

import com.google.android.gms.ads.rewarded.RewardItem;

/** A reward: its type name and amount (kind 1: from the controller). */
public class AdRewardItem implements RewardItem {
    public final String type;
    public final int amount;
    public final int kind;

    public AdRewardItem(String type, int amount, int kind) {
        this.type = type;
        this.amount = amount;
        this.kind = kind;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public int getAmount() {
        return amount;
    }
}
