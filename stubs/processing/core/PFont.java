/*
 * Replacement of the Mobile Processing library's PFont, which no registry serves: it holds the font
 * resource that loadFont read. The sketch draws no text with it.
 */
package processing.core;

public class PFont
{
    public final byte[] data;

    public PFont(byte[] data)
    {
        this.data = data;
    }
}
