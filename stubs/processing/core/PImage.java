/*
 * Replacement of the Mobile Processing library's PImage, which no registry serves: an lcdui Image
 * with its size.
 */
package processing.core;

import javax.microedition.lcdui.Image;

public class PImage
{
    public final Image image;
    public final int width, height;

    public PImage(Image image)
    {
        this.image = image;
        width = image.getWidth();
        height = image.getHeight();
    }
}
