package editor;

/**
 * This is a marker type. The fragment component implements it, and injection casts the component manager's result to it.
 */
public interface CropBottomPanelInjector {}
