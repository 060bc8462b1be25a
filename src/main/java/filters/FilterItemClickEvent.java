package filters;

/** Posted on the EventBus when a filter is picked in the filter panel: its index in the filter list. */
public final class FilterItemClickEvent {
    public final int filterId;

    public FilterItemClickEvent(int filterId) {
        this.filterId = filterId;
    }
}
