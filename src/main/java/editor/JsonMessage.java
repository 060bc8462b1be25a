package editor;

/**
 * This is a marker type. The fragment component implements it, and SharePanelFragment's injection casts the
 * component manager's result to it.
 */
public interface JsonMessage {}
