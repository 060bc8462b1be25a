/*
 * Immutable event that carries a menu item id. Two events are equal exactly when their ids match,
 * and the id itself serves as the hash code, consistent with that equality.
 */
package sticker;


/**
 * Event data class for menu item clicks
 */
public final class OnMenuItemClickEvent {

    public final int menuItemId;

    public OnMenuItemClickEvent(int id) {
        this.menuItemId = id;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else {
            return obj instanceof OnMenuItemClickEvent
                    ? menuItemId == ((OnMenuItemClickEvent) obj).menuItemId
                    : false;
        }
    }

    @Override
    public final int hashCode() {
        return menuItemId;
    }

    @Override
    public final String toString() {
        return "OnMenuItemClickEvent(id=" + menuItemId + ")";
    }
}
