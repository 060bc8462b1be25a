/*
 * Parses CSS selectors by moving one shared position through the text. A successful read leaves
 * position just past what it read, and nextIdentifier, nextQuotedString and the consume methods
 * leave it unchanged when they fail. nextSelectorGroup splits the text at commas and at '>' and
 * '+', calling nextSimpleSelector for each compound part. That method reads a tag or '*' and then
 * the part's '#', '.', '[' and ':' conditions.
 */
package svg;

import java.util.ArrayList;

import app.ad.MatchContext;
import chars.CharUtils;

/**
 * Reads CSS text: input is the whole text (a String) and position the index of the next
 * character.
 */
public class CssScanner {
    /**
     * Typed Object but read only through text(), which casts it to String, so any other value
     * makes the next read throw ClassCastException.
     */
    public Object input;
    public int position;

    public CssScanner(String input) {
        this.input = input;
        this.position = 0;
    }

    private String text() {
        return (String) input;
    }

    public boolean empty() {
        return position >= text().length();
    }

    /** Moves one character on and returns the character now under the position, -1 at the end. */
    public int advance() {
        String text = text();
        // At the end nothing moves; otherwise position moves even onto the end. For example, on
        // "ab" at 1 it becomes 2 and -1 is returned.
        if (position >= text.length()) {
            return -1;
        }
        position++;
        return position < text.length() ? text.charAt(position) : -1;
    }

    /** Returns the character under the position and moves past it, -1 at the end. */
    public int nextChar() {
        String text = text();
        if (position >= text.length()) {
            return -1;
        }
        return text.charAt(position++);
    }

    public void skipWhitespace() {
        String text = text();
        while (position < text.length() && CharUtils.isWhitespace(text.charAt(position))) {
            position++;
        }
    }

    /** Skips blanks, a comma and blanks after it; true only if a comma was there. */
    public boolean skipCommaWhitespace() {
        skipWhitespace();
        String text = text();
        // Without a comma, false is returned, but the blanks before it stay consumed.
        if (position >= text.length() || text.charAt(position) != ',') {
            return false;
        }
        position++;
        skipWhitespace();
        return true;
    }

    public boolean consumeChar(char c) {
        String text = text();
        if (position < text.length() && text.charAt(position) == c) {
            position++;
            return true;
        }
        return false;
    }

    public boolean consumeText(String s) {
        // startsWith with an offset tests in place and returns false when s would run past the
        // end.
        if (text().startsWith(s, position)) {
            position += s.length();
            return true;
        }
        return false;
    }

    /** The value of a hex digit, -1 if it is none. */
    public static int hexValue(char c) {
        if (c >= '0' && c <= '9') {
            return c - '0';
        }
        if (c >= 'A' && c <= 'F') {
            return c - 'A' + 10;
        }
        if (c >= 'a' && c <= 'f') {
            return c - 'a' + 10;
        }
        return -1;
    }

    /** A CSS identifier (letters, digits, '-' and '_', not starting with a digit), or null. */
    public String nextIdentifier() {
        String text = text();
        int start = position;
        int end = start;
        // One leading '-' is allowed, as in "-x". A lone '-', or one followed by a digit or a
        // second '-', gives null.
        if (end < text.length() && text.charAt(end) == '-') {
            end++;
        }
        if (end >= text.length() || !isNameStart(text.charAt(end))) {
            return null;
        }
        end++;
        // After the first letter, digits and '-' are allowed, so "h2-a" is read whole.
        while (end < text.length() && (isNameStart(text.charAt(end)) || text.charAt(end) == '-'
                || (text.charAt(end) >= '0' && text.charAt(end) <= '9'))) {
            end++;
        }
        // position moves only once the whole name is known, so a null result never consumes input.
        position = end;
        return text.substring(start, end);
    }

    private static boolean isNameStart(char c) {
        return (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || c == '_' || c >= 128;
    }

    /**
     * A string in single or double quotes, with backslash escapes resolved; null (position kept) if
     * there is no quote here. An unterminated string runs to the end of the input.
     */
    public String nextQuotedString() {
        String text = text();
        if (position >= text.length()) {
            return null;
        }
        char quote = text.charAt(position);
        if (quote != '\'' && quote != '"') {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        int i = position + 1;
        while (i < text.length()) {
            char c = text.charAt(i++);
            // Only the opening quote's kind ends the string, so a quote of the other kind is kept
            // as text.
            if (c == quote) {
                break;
            }
            // A backslash as the last character fails this test and is kept as a literal
            // backslash.
            if (c == '\\' && i < text.length()) {
                char escaped = text.charAt(i++);
                // A backslash before LF, CR or form feed drops both characters.
                if (escaped == '\n' || escaped == '\r' || escaped == '\f') {
                    continue;
                }
                int value = hexValue(escaped);
                if (value != -1) {
                    // Reads the first hex digit plus at most five more; for example, the escape 4e
                    // gives 4 * 16 + 14 = 78.
                    for (int n = 1; n <= 5 && i < text.length() && hexValue(text.charAt(i)) != -1; n++) {
                        value = value * 16 + hexValue(text.charAt(i++));
                    }
                    builder.append((char) value);
                    continue;
                }
                // Any other escaped character is kept literally, so an escaped quote does not end
                // the string.
                builder.append(escaped);
                continue;
            }
            builder.append(c);
        }
        position = i;
        return builder.toString();
    }

    /**
     * The comma-separated selectors before a '{', or null if there is none here. Type, '*', '#id'
     * and '.class' parts are read with the ' ', '>' and '+' combinators; "[name]" and
     * "[name=value]" become attribute conditions, and pseudo-classes become conditions that never
     * match.
     */
    public ArrayList nextSelectorGroup() throws CssParseException {
        if (empty()) {
            return null;
        }
        ArrayList selectors = new ArrayList();
        Selector selector = new Selector();
        // combinator is 1 (descendant) by default and is reset to 1 after each part and each
        // comma. Blanks between parts therefore mean descendant, while '>' or '+' sets 2 or 3 for
        // the next part only.
        int combinator = 1;
        while (!empty()) {
            String text = text();
            char c = text.charAt(position);
            if (c == '{') {
                break;
            }
            if (c == ',') {
                // A comma with nothing before it throws, whether it is a leading comma or the
                // second comma in "a,,b".
                if (selector.parts == null) {
                    throw new CssParseException("Invalid selector: empty part");
                }
                selectors.add(selector);
                selector = new Selector();
                combinator = 1;
                position++;
                skipWhitespace();
                continue;
            }
            if (c == '>' || c == '+') {
                if (selector.parts == null) {
                    throw new CssParseException("Invalid selector: combinator without a selector before it");
                }
                combinator = c == '>' ? 2 : 3;
                position++;
                skipWhitespace();
                continue;
            }
            // Anything else must start a part. A leading blank or a character such as ';' gives
            // null and throws, so callers must skip blanks before the first call.
            SimpleSelector part = nextSimpleSelector(combinator);
            if (part == null) {
                throw new CssParseException("Invalid selector at position " + position);
            }
            selector.add(part);
            combinator = 1;
            skipWhitespace();
        }
        if (selector.parts != null) {
            selectors.add(selector);
        }
        // The list is empty only when the text began with '{', since every other way of adding no
        // selector throws.
        return selectors.isEmpty() ? null : selectors;
    }

    private SimpleSelector nextSimpleSelector(int combinator) throws CssParseException {
        String tag = null;
        boolean found = false;
        // Both '*' and a missing tag leave tag null; found records that '*' alone is still a valid
        // part.
        if (consumeChar('*')) {
            found = true;
        } else {
            tag = nextIdentifier();
            found = tag != null;
        }
        SimpleSelector part = new SimpleSelector(combinator, tag);
        // Conditions may follow in any number and order, as in "p.a#b[c]", and are added in text
        // order.
        while (!empty()) {
            if (consumeChar('#')) {
                String id = nextIdentifier();
                if (id == null) {
                    throw new CssParseException("Invalid \"#id\" selector");
                }
                part.addAttribute("id", id);
            } else if (consumeChar('.')) {
                String className = nextIdentifier();
                if (className == null) {
                    throw new CssParseException("Invalid \".class\" selector");
                }
                part.addAttribute("class", className);
            } else if (consumeChar('[')) {
                skipWhitespace();
                String name = nextIdentifier();
                if (name == null) {
                    throw new CssParseException("Invalid attribute selector");
                }
                skipWhitespace();
                String value = null;
                if (consumeChar('=')) {
                    skipWhitespace();
                    value = nextQuotedString();
                    if (value == null) {
                        value = nextIdentifier();
                    }
                    skipWhitespace();
                }
                if (!consumeChar(']')) {
                    throw new CssParseException("Invalid attribute selector");
                }
                part.addAttribute(name, value);
            } else if (consumeChar(':')) {
                // The second colon is optional, so ":a" and "::a" are read alike.
                consumeChar(':');
                String name = nextIdentifier();
                if (name == null) {
                    throw new CssParseException("Invalid pseudo class");
                }
                if (consumeChar('(')) {
                    // Skips the arguments up to and including the first ')', or to the end if none
                    // follows.
                    while (!empty() && nextChar() != ')') {
                    }
                }
                part.addPseudo(new PseudoClass() {
                    @Override
                    public boolean matches(MatchContext context, SvgElement element) {
                        return false;
                    }
                });
            } else {
                break;
            }
            found = true;
        }
        // found is set by a tag, by '*' or by any condition, so ".x" alone gives a part with a
        // null tag.
        return found ? part : null;
    }
}
