package app.collections;

/** An item of a concurrent list; RemovedMarker wraps one that was taken out. */
public class PhotoDetailFragment {
}
