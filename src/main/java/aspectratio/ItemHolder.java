/*
 * Event wrapper for a tapped picker item; the item may be null.
 */
package aspectratio;

public final class ItemHolder {

    public final AspectRatioItem item;

    public ItemHolder(AspectRatioItem aspectRatioItem) {
        this.item = aspectRatioItem;
    }
}
