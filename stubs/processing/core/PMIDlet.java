/*
 * Replacement of the Mobile Processing library's PMIDlet, which no registry serves: only the members
 * that the sketch calls, written on the MIDP API. setup() runs once at start; then one thread runs
 * the sketch's keyReleased() for each key released and draw() once a frame, into an off-screen frame
 * that is kept between frames, and shows it on a Canvas.
 */
package processing.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.midlet.MIDlet;

public abstract class PMIDlet extends MIDlet implements Runnable
{
    /** Processing's ellipse mode 3, the default: x, y is the centre (mode 0, CORNER, puts the corner there). */
    private static final int CENTER = 3;
    private static final int TOP_LEFT = Graphics.TOP | Graphics.LEFT;

    public int width, height, keyCode;
    /** The canvas the frames are shown on; Phone puts it in full-screen mode. */
    public final Canvas canvas = new PCanvas();
    /** The rectangle x, y, w, h painted over the shown frame while a Capture shows, else null. */
    public int[] viewfinder;

    private Image frame;
    private Graphics g;
    private final Vector keys = new Vector();
    private boolean started, looping = true, running = true, stroke = true;
    private int fill = 255, ellipseMode = CENTER;

    public void setup() {}
    public void draw() {}
    public void keyReleased() {}
    /** Runs when the MIDlet ends. */
    public void destroy() {}

    protected void startApp()
    {
        Display.getDisplay(this).setCurrent(canvas);
        if (!started)
        {
            started = true;
            setup();
            width = canvas.getWidth();
            height = canvas.getHeight();
            frame = Image.createImage(width, height);
            g = frame.getGraphics();
            new Thread(this).start();
        }
    }

    protected void pauseApp() {}

    protected void destroyApp(boolean unconditional)
    {
        synchronized (keys)
        {
            running = false;
            keys.notifyAll();
        }
        destroy();
    }

    public void run()
    {
        while (true)
        {
            Integer key = null;
            synchronized (keys)
            {
                while (running && !looping && keys.isEmpty())
                {
                    try { keys.wait(); } catch (InterruptedException e) { return; }
                }
                if (!running) return;
                if (!keys.isEmpty())
                {
                    key = (Integer) keys.elementAt(0);
                    keys.removeElementAt(0);
                }
            }
            if (key != null)
            {
                keyCode = key.intValue();
                keyReleased();
            } else
            {
                draw();
                canvas.repaint();
                canvas.serviceRepaints();
                try { Thread.sleep(50); } catch (InterruptedException e) { return; }
            }
        }
    }

    /** Stops calling draw() once the current frame is shown. */
    public void noLoop()
    {
        looping = false;
    }

    public void loop()
    {
        synchronized (keys)
        {
            looping = true;
            keys.notifyAll();
        }
    }

    /** Runs the destroy() hook and ends the MIDlet. */
    public void exit()
    {
        destroyApp(true);
        notifyDestroyed();
    }

    public PImage loadImage(String name)
    {
        try
        {
            return new PImage(Image.createImage("/" + name));
        } catch (IOException e)
        {
            throw new RuntimeException("cannot load " + name + ": " + e);
        }
    }

    public PFont loadFont(String name)
    {
        InputStream in = getClass().getResourceAsStream("/" + name);
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        try
        {
            for (int b = in.read(); b != -1; b = in.read())
            {
                data.write(b);
            }
            in.close();
        } catch (IOException e)
        {
            throw new RuntimeException("cannot load " + name + ": " + e);
        }
        return new PFont(data.toByteArray());
    }

    public void image(PImage img, int x, int y)
    {
        g.drawImage(img.image, x, y, TOP_LEFT);
    }

    /** Draws the sw x sh region at sx, sy of the image with its corner at dx, dy. */
    public void image(PImage img, int sx, int sy, int sw, int sh, int dx, int dy)
    {
        g.drawRegion(img.image, sx, sy, sw, sh, Sprite.TRANS_NONE, dx, dy, TOP_LEFT);
    }

    public void background(int gray)
    {
        g.setColor(gray, gray, gray);
        g.fillRect(0, 0, width, height);
    }

    public void fill(int gray)
    {
        fill = gray;
    }

    public void noStroke()
    {
        stroke = false;
    }

    public void ellipseMode(int mode)
    {
        ellipseMode = mode;
    }

    public void ellipse(int x, int y, int w, int h)
    {
        if (ellipseMode == CENTER)
        {
            x -= w / 2;
            y -= h / 2;
        }
        g.setColor(fill, fill, fill);
        g.fillArc(x, y, w, h, 0, 360);
        if (stroke)
        {
            g.setColor(0);
            g.drawArc(x, y, w, h, 0, 360);
        }
    }

    public void rect(int x, int y, int w, int h)
    {
        g.setColor(fill, fill, fill);
        g.fillRect(x, y, w, h);
        if (stroke)
        {
            g.setColor(0);
            g.drawRect(x, y, w, h);
        }
    }

    /** Draws s in the fill colour with its baseline at y. */
    public void text(String s, int x, int y)
    {
        g.setColor(fill, fill, fill);
        g.drawString(s, x, y, Graphics.BASELINE | Graphics.LEFT);
    }

    public void println(String s)
    {
        System.out.println(s);
    }

    /** Shows a text box with OK and Cancel and waits for one: the text, or null on Cancel. */
    public String textInput(String title, String text, int max)
    {
        TextBox box = new TextBox(title, text, max, TextField.ANY);
        final Command ok = new Command("OK", Command.OK, 1);
        final Command[] chosen = new Command[1];
        box.addCommand(ok);
        box.addCommand(new Command("Cancel", Command.CANCEL, 1));
        box.setCommandListener(new CommandListener()
        {
            public void commandAction(Command c, Displayable d)
            {
                synchronized (chosen)
                {
                    chosen[0] = c;
                    chosen.notifyAll();
                }
            }
        });
        Display display = Display.getDisplay(this);
        display.setCurrent(box);
        synchronized (chosen)
        {
            while (chosen[0] == null)
            {
                try { chosen.wait(); } catch (InterruptedException e) { return null; }
            }
        }
        display.setCurrent(canvas);
        return chosen[0] == ok ? box.getString() : null;
    }

    private class PCanvas extends Canvas
    {
        /** The key last pressed on this canvas: a release whose press went to a text box is not a key here. */
        private int pressed;

        protected void paint(Graphics screen)
        {
            if (frame != null)
            {
                screen.drawImage(frame, 0, 0, TOP_LEFT);
            }
            int[] v = viewfinder;
            if (v != null)
            {
                screen.setColor(0x404040);
                screen.fillRect(v[0], v[1], v[2], v[3]);
            }
        }

        /** The key's game action where it has one (UP 1, LEFT 2, RIGHT 5, DOWN 6, FIRE 8), else its code. */
        protected void keyPressed(int code)
        {
            pressed = code;
        }

        protected void keyReleased(int code)
        {
            if (code != pressed)
            {
                return;
            }
            pressed = 0;
            int action = 0;
            try
            {
                action = getGameAction(code);
            } catch (IllegalArgumentException e)
            {
            }
            synchronized (keys)
            {
                keys.addElement(new Integer(action != 0 ? action : code));
                keys.notifyAll();
            }
        }
    }
}
