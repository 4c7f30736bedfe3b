/*
 * An icon code for any single character of any font, for glyphs that no icon enum lists; its name
 * is just the character itself.
 */
package jiconfont;

/**
 * An icon code for any character of any font family.
 */
public class DefaultIconCode implements IconCode {

    private final String fontFamily;
    private final char unicode;

    public DefaultIconCode(String fontFamily, char unicode) {
        this.fontFamily = fontFamily;
        this.unicode = unicode;
    }

    @Override
    public String name() {
        // The name is the one-character string, so codes with the same character get equal names
        // even when their families differ.
        return String.valueOf(unicode);
    }

    @Override
    public char getUnicode() {
        return unicode;
    }

    @Override
    public String getFontFamily() {
        return fontFamily;
    }

}
