/*
 * Replacement of the Mobile Processing library's Phone, which no registry serves: only fullscreen(),
 * which the sketch calls.
 */
package processing.phone;

import processing.core.PMIDlet;

public class Phone
{
    private final PMIDlet midlet;

    public Phone(PMIDlet midlet)
    {
        this.midlet = midlet;
    }

    /** Puts the MIDlet's canvas in full-screen mode. */
    public void fullscreen()
    {
        midlet.canvas.setFullScreenMode(true);
    }
}
