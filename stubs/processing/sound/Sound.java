/*
 * Replacement of the Mobile Processing library's Sound, which no registry serves: it hands the
 * resource to the phone's MMAPI player. Where the phone cannot play the type, that is said once on
 * the console and play() does nothing.
 */
package processing.sound;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

public class Sound
{
    private Player player;

    public Sound(String file, String type)
    {
        try
        {
            player = Manager.createPlayer(getClass().getResourceAsStream("/" + file), type);
        } catch (Exception e)
        {
        }
        if (player == null)
        {
            System.out.println("Sound: this phone cannot play " + file + " (" + type + ")");
        }
    }

    public void play()
    {
        if (player != null)
        {
            try
            {
                player.start();
            } catch (MediaException e)
            {
            }
        }
    }
}
