/*
 * Draws a tile map with fog shading, units and the current selection, and turns mouse input into
 * pan, zoom, select and move requests. Client supplies unit details, moves and the mask of
 * reachable tiles. update stores new unit and fog arrays and repaints. Tiles are 32 px in map
 * space, and paintComponent maps them to the screen by translating and then scaling, which
 * mouseReleased reverses. The inner TranslateHandler listens on the same panel and writes
 * translateX, translateY and scale directly, so one press, drag and release reaches both it and
 * the panel's own listener.
 */
package com.veldaZo.onlineskirmish;

import com.veldaZo.assets.Map;
import com.veldaZo.assets.Unit;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.MouseInfo;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.geom.AffineTransform;

import javax.swing.JPanel;

class MapPanel extends JPanel implements MouseListener
{
    private Map map;
    /**
     * Unit grid indexed [x][y], held by reference from the last update call and null until then.
     */
    private Unit[][] units;
    /**
     * Fog flags indexed [x][y], where a true tile is darkened; null until the first update.
     */
    private Boolean[][] fogofwar;
    /**
     * Tile of the last left click; -1 in selectedX means nothing is selected.
     */
    private int selectedX = -1;
    private int selectedY = -1;

    private Client player;

    /**
     * Lets the inner handlers reach this panel's fields.
     */
    private MapPanel me = this;
    /**
     * Screen offset in pixels of the map origin, applied before scale; with offset 0,0 and scale
     * 1, tiles are drawn at 32 px from the panel's corner.
     */
    private int translateX;
    private int translateY;
    private double scale;

    /**
     * Registers itself for clicks and one TranslateHandler for press, drag and wheel, so a single
     * button press both anchors a pan and, on release, counts as a click.
     */
    protected MapPanel(Map map, Client player)
    {
        super();
        this.addMouseListener(this);
        TranslateHandler transHand = new TranslateHandler();
        this.addMouseListener(transHand);
        this.addMouseMotionListener(transHand);
        this.addMouseWheelListener(transHand);
        this.map = map;
        this.player = player;
        translateX = 0;
        translateY = 0;
        scale = 1;
    }

    @Override
    public Dimension getPreferredSize()
    {
        return new Dimension(720, 380);
    }

    /**
     * Returns null instead of failing while units has not been set yet or while the column at x is
     * null.
     */
    private Unit getUnit(int x, int y)
    {
        try
        {
            return units[x][y];
        }
        catch (NullPointerException e)
        {
            return null;
        }
    }

    /**
     * Copies fogMask into a new boxed array sized from its first row, so the mask must be
     * rectangular with at least one row; an empty mask throws on fogMask[0].
     */
    public void update(Unit[][] units, boolean[][] fogMask)
    {
        this.units = units;
        fogofwar = new Boolean[fogMask.length][fogMask[0].length];
        for (int i = 0; i < fogMask.length; i++)
        {
            for (int j = 0; j < fogMask[0].length; j++)
            {
                fogofwar[i][j] = fogMask[i][j];
            }
        }
        this.repaint();
    }

    @Override
    public void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        // Translating and then scaling puts map point p at translate + scale * p on screen, so
        // tile 2 at scale 1.5 with translateX 20 starts at 20 + 1.5 * 64 = 116.
        AffineTransform af = new AffineTransform();
        af.translate(translateX, translateY);
        af.scale(scale, scale);
        ((Graphics2D) g).transform(af);

        g.setColor(Color.BLACK);
        // This debug line is drawn in map coordinates, so it pans and zooms with the map.
        g.drawString(
                "Scale: " + Double.toString(scale) + " translateX: "
                        + Integer.toString(translateX) + " translateY: "
                        + Integer.toString(translateY), 0, 0);

        boolean[][] canMove = null;

        for (int x = 0; x < map.getXInTiles(); x++)
        {
            for (int y = 0; y < map.getYInTiles(); y++)
            {
                g.drawImage(map.getTerrainAt(x, y).getImage(), x * 32, y * 32, 32, 32, null);
                // Before the first update fogofwar is null, and the caught exception leaves every
                // tile unshaded.
                try
                {
                    if (fogofwar[x][y])
                    {
                        g.setColor(new Color(0, 0, 0, 130));
                        g.fillRect(x * 32, y * 32, 32, 32);
                    }
                }
                catch (NullPointerException npe)
                {
                }
                // Units are drawn after the fog shade, so they sit on top of it without being
                // dimmed.
                if (getUnit(x, y) != null)
                {
                    g.drawImage(units[x][y].getImage(), x * 32, y * 32, 32, 32, null);
                }
            }
        }
        // Only a selected tile that holds a unit gets the blue outline and the reachable-tile
        // overlay; a selected empty tile draws nothing extra.
        if (selectedX != -1)
        {
            if (getUnit(selectedX, selectedY) != null)
            {
                g.setColor(Color.BLUE);
                g.drawRect(selectedX * 32, selectedY * 32, 32, 32);
                // canMove comes from Client, indexed [x][y], and must cover at least the map's
                // size; true tiles get a green tint.
                canMove = player.canMove(selectedX, selectedY);

                for (int x = 0; x < map.getXInTiles(); x++)
                {
                    for (int y = 0; y < map.getYInTiles(); y++)
                    {
                        if (canMove[x][y])
                        {
                            g.setColor(new Color(0, 255, 0, 130));
                            g.fillRect(x * 32, y * 32, 32, 32);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void mouseClicked(MouseEvent arg0)
    {
    }

    @Override
    public void mouseEntered(MouseEvent arg0)
    {
    }

    @Override
    public void mouseExited(MouseEvent arg0)
    {
    }

    @Override
    public void mousePressed(MouseEvent arg0)
    {
    }

    @Override
    public void mouseReleased(MouseEvent arg0)
    {
        int locX = arg0.getX();
        int locY = arg0.getY();

        // Reverses the paint transform and rounds down, so a click left of or above the map falls
        // outside it. Pixel 202 with translate 10 and scale 2 gives (202-10)/64 = 3.
        locX = (int) Math.floor((locX - translateX) / (32 * scale));
        locY = (int) Math.floor((locY - translateY) / (32 * scale));

        // Clicks outside the map change nothing but still repaint.
        if (locX >= 0 && locX < map.getXInTiles())
        {
            if (locY >= 0 && locY < map.getYInTiles())
            {
                switch (arg0.getButton())
                {
                // Any other button only triggers a repaint.
                case MouseEvent.BUTTON1:
                    // A left click selects any in-map tile, even an empty one, and asks Client for
                    // that tile's unit details.
                    selectedX = locX;
                    selectedY = locY;
                    System.out.println("X: " + selectedX + " Y: " + selectedY);
                    player.getUnitInformation(locX, locY);
                    break;
                case MouseEvent.BUTTON3:
                    // A right click asks Client to move only when a unit is selected and the
                    // target tile has no unit, and then requests fresh state; the selection is
                    // cleared either way.
                    if (selectedX != -1)
                    {
                        if (getUnit(selectedX, selectedY) != null)
                        {
                            if (getUnit(locX, locY) == null)
                            {
                                player.moveUnit(selectedX, selectedY, locX, locY);
                                player.requestUpdate();
                            }
                        }
                    }
                    selectedX = -1;
                    selectedY = -1;
                    break;
                }
            }
        }
        this.repaint();
    }

    /**
     * Pans while any mouse button is dragged and zooms with the wheel, writing the panel's fields
     * through me.
     */
    private class TranslateHandler implements MouseListener, MouseMotionListener,
            MouseWheelListener
    {
        /**
         * Pointer position at the previous press or drag event, in panel pixels.
         */
        private int lastOffsetX;
        private int lastOffsetY;

        @Override
        public void mouseClicked(MouseEvent e)
        {
        }

        @Override
        public void mouseEntered(MouseEvent e)
        {
        }

        @Override
        public void mouseExited(MouseEvent e)
        {
        }

        @Override
        public void mousePressed(MouseEvent e)
        {
            lastOffsetX = e.getX();
            lastOffsetY = e.getY();
        }

        @Override
        public void mouseReleased(MouseEvent e)
        {
        }

        @Override
        public void mouseDragged(MouseEvent e)
        {
            int newX = e.getX();
            int newY = e.getY();

            // Only the movement since the previous event is applied, and then the anchor moves, so
            // a drag from 100 to 130 in two steps of 15 pans by 30 in all.
            int deltaX = newX - lastOffsetX;
            int deltaY = newY - lastOffsetY;

            lastOffsetX += deltaX;
            lastOffsetY += deltaY;

            me.translateX += deltaX;
            me.translateY += deltaY;

            me.repaint();
        }

        @Override
        public void mouseWheelMoved(MouseWheelEvent e)
        {
            // Each wheel notch changes scale by 0.1 within 0.4 to 5, so from 0.45 a rotation of -1
            // gives 0.35, which is raised to 0.4. The offsets stay the same, so zoom pivots on the
            // map origin's screen point.
            if (e.getScrollType() == MouseWheelEvent.WHEEL_UNIT_SCROLL)
            {
                me.scale += .1 * e.getWheelRotation();

                if (me.scale < .4d)
                {
                    me.scale = .4;
                }
                if (me.scale > 5)
                {
                    me.scale = 5;
                }

                me.repaint();
            }

        }

        @SuppressWarnings("unused")
        public int getXRelativeTo()
        {
            // The panel's screen x minus the pointer's, which is negative when the pointer is
            // right of the panel's left edge.
            return me.getLocationOnScreen().x
                    - MouseInfo.getPointerInfo().getLocation().x;
        }

        @SuppressWarnings("unused")
        public int getYRelativeTo()
        {
            return me.getLocationOnScreen().y
                    - MouseInfo.getPointerInfo().getLocation().y;
        }

        @Override
        public void mouseMoved(MouseEvent e)
        {
        }
    }

    @SuppressWarnings("unused")
    private class ScaleHandler implements MouseWheelListener
    {
        @Override
        public void mouseWheelMoved(MouseWheelEvent e)
        {

            if (e.getScrollType() == MouseWheelEvent.WHEEL_UNIT_SCROLL)
            {
                // Steps by 0.1 per notch with only a tiny positive floor and no upper cap.
                me.scale += .1 * e.getWheelRotation();
                me.scale = Math.max(.00001d, me.scale);
                // on scaling change we repaint
                me.repaint();

            }

        }
    }

}
