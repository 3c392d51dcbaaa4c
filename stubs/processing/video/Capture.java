/*
 * Stand-in for the Mobile Processing library's Capture: a phone camera is a device these machines
 * lack. show() paints a plain viewfinder rectangle over the shown frame, hide() takes it away and
 * close() releases the camera.
 */
package processing.video;

import processing.core.PMIDlet;

public class Capture
{
    private final PMIDlet midlet;
    public boolean closed;

    public Capture(PMIDlet midlet)
    {
        this.midlet = midlet;
    }

    public void show(int x, int y, int w, int h)
    {
        if (!closed)
        {
            midlet.viewfinder = new int[] {x, y, w, h};
            midlet.canvas.repaint();
        }
    }

    public void hide()
    {
        midlet.viewfinder = null;
        midlet.canvas.repaint();
    }

    public void close()
    {
        hide();
        closed = true;
    }
}
