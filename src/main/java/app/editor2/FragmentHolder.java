/*
 * Keeps one SocialFragment reference in a final field set by the constructor.
 */
package app.editor2;

public final class FragmentHolder {
    public final SocialFragment fragment;

    public FragmentHolder(SocialFragment fragment) {
        this.fragment = fragment;
    }
}
