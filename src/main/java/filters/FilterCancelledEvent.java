package filters;

/** Posted on the EventBus when the filter panel closes: the filter index to restore. */
public final class FilterCancelledEvent {
    public final int filterId;

    public FilterCancelledEvent(int filterId) {
        this.filterId = filterId;
    }
}
