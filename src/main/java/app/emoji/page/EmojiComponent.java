package app.emoji.page;

/**
 * This is a marker type. The fragment component implements it, and EmojiPageFragment's injection casts the
 * component manager's result to it.
 */
public interface EmojiComponent {}
