package com.veldaZo;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Finds and works the game's windows the way a player sees them.
 */
public class Windows
{
    /**
     * The showing frame with this title, waiting up to the given time for it; null if none shows.
     */
    public static JFrame find(String title, long millis) throws Exception
    {
        long deadline = System.currentTimeMillis() + millis;
        do
        {
            SwingUtilities.invokeAndWait(new Runnable()
            {
                public void run()
                {
                }
            });
            for (Frame frame : Frame.getFrames())
            {
                if (frame.isShowing() && frame.getTitle().equals(title))
                {
                    return (JFrame) frame;
                }
            }
            Thread.sleep(50);
        }
        while (System.currentTimeMillis() < deadline);
        return null;
    }

    /**
     * Every component within, at any depth.
     */
    public static List<Component> all(Container container)
    {
        List<Component> all = new ArrayList<Component>();
        for (Component component : container.getComponents())
        {
            all.add(component);
            if (component instanceof Container)
            {
                all.addAll(all((Container) component));
            }
        }
        return all;
    }

    /**
     * The text of every label and text field within, one a line.
     */
    public static String text(Container container)
    {
        String text = "";
        for (Component component : all(container))
        {
            if (component instanceof JLabel)
            {
                text += ((JLabel) component).getText() + "\n";
            }
            if (component instanceof JTextComponent)
            {
                text += ((JTextComponent) component).getText() + "\n";
            }
        }
        return text;
    }

    /**
     * The text of the frame with this title, which is then closed; null if none shows in time.
     */
    public static String readAndClose(String title, long millis) throws Exception
    {
        JFrame frame = find(title, millis);
        if (frame == null)
        {
            return null;
        }
        frame.dispose();
        return text(frame.getContentPane());
    }

    /**
     * A mouse button released over the middle of tile [x][y] of a 32 pixel tile map.
     */
    public static void click(Component map, int x, int y, int button) throws Exception
    {
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                map.dispatchEvent(new MouseEvent(map, MouseEvent.MOUSE_RELEASED, 0, 0, x * 32 + 16,
                        y * 32 + 16, 1, false, button));
            }
        });
    }

    /**
     * The first component of this type within.
     */
    public static <T> T component(Container container, Class<T> type)
    {
        for (Component component : all(container))
        {
            if (type.isInstance(component))
            {
                return type.cast(component);
            }
        }
        return null;
    }

    /**
     * The button with this text within.
     */
    public static JButton button(Container container, String text)
    {
        for (Component component : all(container))
        {
            if (component instanceof JButton && ((JButton) component).getText().equals(text))
            {
                return (JButton) component;
            }
        }
        return null;
    }
}
