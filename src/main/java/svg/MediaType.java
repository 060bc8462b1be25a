/*
 * valueOf takes the keyword exactly as written, for example "print", and matching is
 * case-sensitive.
 */
package svg;

/**
 * CSS media types, spelled as in @media rules.
 */
public enum MediaType {
    all,
    aural,
    braille,
    embossed,
    handheld,
    print,
    projection,
    screen,
    speech,
    tty,
    tv
}
