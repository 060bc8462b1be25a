/*
 * Holds one compound selector's tag, combinator and conditions, with each condition list created
 * only when its first entry arrives.
 */
package svg;

import java.util.ArrayList;

/**
 * A compound selector. combinator: 1 descendant (also used for the first part), 2 child, 3
 * following sibling. tag is null for any element.
 */
public class SimpleSelector {
    public int combinator;
    public String tag;
    public ArrayList attributes;
    public ArrayList pseudos;

    public SimpleSelector(int combinator, String tag) {
        this.combinator = combinator;
        this.tag = tag;
    }

    /**
     * attributes stays null while there are none; entries keep insertion order, and duplicates are
     * kept too.
     */
    public void addAttribute(String name, String value) {
        if (attributes == null) {
            attributes = new ArrayList();
        }
        attributes.add(new Attribute(name, value));
    }

    /**
     * Uses the same lazy creation as attributes, so readers must handle a null pseudos.
     */
    public void addPseudo(PseudoClass pseudo) {
        if (pseudos == null) {
            pseudos = new ArrayList();
        }
        pseudos.add(pseudo);
    }
}
