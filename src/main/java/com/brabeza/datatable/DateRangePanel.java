/*
 * Draws a title line and a date line on a white panel, underlines the start and end dates, and
 * lets the user click either date to edit it in DateInputDialog. An accepted edit is pushed to the
 * shared DateFilter. The constructor registers the panel with DateFilter and with the date-format
 * and separator settings. setDates, setTitle and onDataChanged set the dirty flag and repaint.
 * paintComponent rebuilds the text layout into the Flags renderer only while dirty, recording the
 * hit rectangles that the mouse and tooltip handlers read, then replays the renderer on every
 * paint.
 */
package com.brabeza.datatable;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JPanel;

/**
 * Panel which displays start and end date and provides
 * visual interface to modify them and propagate edits back.
 *
 */
public class DateRangePanel extends JPanel implements MouseMotionListener, MouseListener, DateRangeListener, SettingListener {

    private static final Color textColor = Color.black;


    /**
     * Passed as the second argument to DateInputDialog.show when the start or the end date is
     * edited, respectively.
     */
    private static final String startKey = StringDecoder.decode(unmask(prepareChars("")));
    private static final String endKey = StringDecoder.decode(unmask(prepareChars("")));

    /**
     * Remembers whether the hand cursor is showing, so mouseMoved changes the cursor only when the
     * pointer enters or leaves a date, not on every move.
     */
    private boolean hovered = false;

    private Date startDate, endDate;
    private String title;

    /**
     * Holds the drawing commands built during a dirty paint; later paints replay them without
     * measuring the text again.
     */
    Flags textRenderer = null;

    /**
     * Set on each rebuild in paintComponent and read by mouseMoved, mouseClicked and
     * getToolTipText.
     */
    private Rectangle startBounds, endBounds;
    private int panelWidth;
    private int panelHeight;
    /**
     * Starts true so the first paint builds the layout.
     */
    private boolean dirty = true;

    /**
     * Indexed table of pieces. Entries 0 and 2 are decoded prefixes for the title and date lines,
     * and 3 follows each prefix. Entry 1 separates the two dates. Entries 4, 5 and 8 are date
     * pattern parts, 6 and 7 are compared with the format setting, and 10 and 9 are the start and
     * end tooltips.
     */
    private static final String[] strings = {
            unmask(prepareChars("")),
            unmask(prepareChars("")),
            unmask(prepareChars("")),
            unmask(prepareChars("")),
            unmask(prepareChars("")),
            unmask(prepareChars("")),
            unmask(prepareChars("")),
            unmask(prepareChars("")),
            unmask(prepareChars("")),
            unmask(prepareChars("")),
            unmask(prepareChars("")),
    };

    public DateRangePanel()
    {
        super();
        this.setFocusable(true);
        textRenderer = new Flags();
        Font f = Fonts.getDefaultFont();
        this.setFont(f);

        // The setting's value is truncated to int. The height is two font lines plus 25, 2 and 10
        // pixels, e.g. a font height of 15 gives 30 + 37 = 67.
        panelWidth = (int) LicenseInfo.getDateRangeWidth().floatValue();
        panelHeight = (int) (getFontMetrics(f).getHeight() * 2 +
                                25.0F +
                                2.0F +
                                10.0F);

        // These registrations deliver range and format changes through the listener interfaces the
        // panel implements; onDataChanged then forces a rebuild.
        DateFilter.getInstance().addListener(this);

        // listen for format change events
        LicenseInfo.getDateFormat().addListener(this);
        LicenseInfo.getDateSeparator().addListener(this);
    }

    @Override
    public void paintComponent(Graphics g)
    {
        Graphics2D g2d = (Graphics2D) g;

        // The background is set before super.paintComponent so the superclass fills the panel
        // white.
        this.setBackground(Color.WHITE);
        super.paintComponent(g2d);

        if (dirty) {
            // Old commands are dropped so a rebuild does not draw the new text over stale text.
            textRenderer.clear();

            StringBuffer sb = new StringBuffer();
            sb.append(StringDecoder.decode(strings[0]));
            sb.append(strings[3]);

            if (title != null) {
                sb.append(title);
            }

            SimpleDateFormat dateFormat = createDateFormat();

            // paint title
            StringBuffer dateTitleBfr = new StringBuffer();
            dateTitleBfr.append(StringDecoder.decode(strings[2]));
            dateTitleBfr.append(strings[3]);
            String startDateStr = "", endDateStr = "";
            if (startDate != null) {
                startDateStr = dateFormat.format(startDate);
            }
            if (endDate != null) {
                endDateStr = dateFormat.format(endDate);
            }

            textRenderer.setFont(false, getFont());
            FontMetrics fontMetrics = getFontMetrics(getFont());

            // Both lines share one left edge, centred on the wider line, e.g. a panel width of 300
            // and a widest line of 180 gives a left edge of (300 − 180) / 2 = 60.
            int titleWidth = Math.max(fontMetrics.stringWidth(dateTitleBfr + startDateStr + strings[1] + endDateStr),
                    fontMetrics.stringWidth(sb.toString()));
            float titleBaseLeft = (getPanelWidth() - titleWidth) / 2f;

            // draw log name
            textRenderer.setColor(false, textColor);

            textRenderer.drawString(false, sb.toString(), titleBaseLeft, 25.0F);

            // draw date title and date
            float dateBaseTop = 25.0F + fontMetrics.getHeight() + 5.0F;
            float dateBaseLeft = titleBaseLeft;

            textRenderer.drawString(false, dateTitleBfr.toString(), dateBaseLeft, dateBaseTop);
            dateBaseLeft += fontMetrics.stringWidth(dateTitleBfr.toString());

            textRenderer.drawString(false, startDateStr, dateBaseLeft, dateBaseTop);
            int startDateWidth = fontMetrics.stringWidth(startDateStr);
            // draw underline below startDate
            textRenderer.drawLine(false, dateBaseLeft, dateBaseTop + 1, dateBaseLeft + startDateWidth, dateBaseTop + 1);

            // The hit area reaches from the baseline up one font height; x and y are truncated to
            // int.
            startBounds = new Rectangle((int) dateBaseLeft, (int) dateBaseTop - fontMetrics.getHeight(), startDateWidth, fontMetrics.getHeight());

            dateBaseLeft += startDateWidth;
            textRenderer.drawString(false, strings[1], dateBaseLeft, dateBaseTop);
            dateBaseLeft += fontMetrics.stringWidth(strings[1]);

            textRenderer.drawString(false, endDateStr, dateBaseLeft, dateBaseTop);
            int endDateWidth = fontMetrics.stringWidth(endDateStr);
            // draw underline below endDate
            textRenderer.drawLine(false, dateBaseLeft, dateBaseTop + 1, dateBaseLeft + endDateWidth, dateBaseTop + 1);

            endBounds = new Rectangle((int) dateBaseLeft, (int) dateBaseTop - fontMetrics.getHeight(), endDateWidth, fontMetrics.getHeight());
            // Cleared only after both bounds are stored, so a rebuild always refreshes the text
            // and the hit areas together.
            dirty = false;
        }

        // Runs on every paint, whether or not the layout was rebuilt.
        textRenderer.paint(g2d);

    } // paintComponent()

    private static SimpleDateFormat createDateFormat() {
        StringBuffer sdfPattern = new StringBuffer();
        // The format setting picks the order of the three pattern parts: it is compared with
        // entries 6 and 7, and any other value falls through to the order 4, 8, 5. The separator
        // setting joins the parts, e.g. separator "/" in the first branch yields
        // part5/part8/part4.
        String dateFormatStr = LicenseInfo.getDateFormat().getValue();
        String separatorStr = LicenseInfo.getDateSeparator().getValue();

        if (dateFormatStr.equals(strings[6]))
        {
            sdfPattern.append(strings[5]).append(separatorStr)
                    .append(strings[8]).append(separatorStr)
                    .append(strings[4]);
        }
        else if (dateFormatStr.equals(strings[7]))
        {
            sdfPattern.append(strings[8]).append(separatorStr).append(strings[5]).append(separatorStr).append(strings[4]);
        }
        else {
            sdfPattern.append(strings[4]).append(separatorStr)
                    .append(strings[8]).append(separatorStr)
                    .append(strings[5]);
        }

        return new SimpleDateFormat(sdfPattern.toString());
    }

    public int getPanelWidth() {
        return panelWidth;
    }

    /**
     * Does not set dirty, so the new width affects centring only at the next rebuild.
     */
    public void setPanelWidth( int panelWidth ) {
        this.panelWidth = panelWidth;
    }

    public int getPanelHeight() {
        return panelHeight;
    }

    /**
     * Forces a rebuild at the next paint but does not repaint by itself.
     */
    public void setDirty( boolean dirty ) {
        this.dirty = dirty;
    }

    @Override
    public Rectangle getBounds()
    {
        // Always reports origin 0,0 with the panel's own width and height, not its position in the
        // parent.
        return new Rectangle(0, 0, getPanelWidth(), getPanelHeight());
    }

    @Override
    public Dimension getPreferredSize()
    {
        return new Dimension(getPanelWidth(), getPanelHeight());
    }

    @Override
    public Dimension getMaximumSize()
    {
        return new Dimension(getPanelWidth(), getPanelHeight());
    }

    public void setDates( Date start, Date end )
    {
        this.startDate = start;
        this.endDate = end;
        // Marks the layout dirty so the new dates are measured again and the hit areas move with
        // them.
        dirty = true;
        repaint();
    }

    public void setTitle( String title )
    {
        this.title = title;
        dirty = true;
        repaint();
    }

    public void mouseDragged( MouseEvent e )
    {
    }

    public void mouseMoved( MouseEvent e )
    {
        // check if we over either date
        if (!hovered && (startBounds.contains(e.getPoint()) || endBounds.contains(e.getPoint()))) {
            App.showHandCursor();
            hovered = true;
        } else if (hovered && !startBounds.contains(e.getPoint()) & !endBounds.contains(e.getPoint())) {
            App.resetCursor(true);
            hovered = false;
        }
    }

    public void mouseClicked( MouseEvent e )
    {
        // check if we clicked on start date
        if (startBounds.contains(e.getPoint()))
        {
            // Only a result of 1 applies the edit; any other result leaves both the date and the
            // filter unchanged.
            DateInputDialog.show(startDate, startKey);
            if (DateInputDialog.result == 1)
            {
                this.startDate = DateInputDialog.getDate();
                // propagate change to model
                DateFilter.getInstance().setRange(this.startDate, this.endDate, true);
            }

            // Returning here means a click inside the start area never also tests the end area.
            return;
        }
        // check if we clicked on end date
        if (endBounds.contains(e.getPoint()))
        {
            DateInputDialog.show(endDate, endKey);
            if (DateInputDialog.result == 1)
            {
                this.endDate = DateInputDialog.getDate();
                // propagate change to model
                DateFilter.getInstance().setRange(this.startDate, this.endDate, true);
            }
        }
    }

    public void mousePressed( MouseEvent e )
    {
    }

    public void mouseReleased( MouseEvent e )
    {
    }

    public void mouseEntered( MouseEvent e )
    {
    }

    public void mouseExited( MouseEvent e )
    {
    }

    @Override
    public void onDataChanged(DebugFlags flags, String key, String value)
    {
        // Ignores its arguments, so any notification triggers a full layout rebuild.
        dirty = true;
        repaint();
    }

    /**
     * Return appropriate tooltips based on mouse position
     * @param event Provided mouse event
     * @return Returns tooltips
     */
    @Override
    public String getToolTipText(MouseEvent event)
    {
        // The start area is checked first; outside both areas the method returns null, and Swing
        // shows no tooltip.
        if (startBounds.contains(event.getPoint()))
        {
            return strings[10];
        }
        if (endBounds.contains(event.getPoint()))
        {
            return strings[9];
        }
        return null;
    }

    /**
     * First step of removing the mask from a stored string constant;
     * single characters get an extra XOR.
     */
    private static char[] prepareChars(String s)
    {
        char[] chars = s.toCharArray();
        // A single-character string gets an extra XOR with 0x2b before unmask, so its one
        // character c ends as c ^ 0x2b ^ 27. Longer strings pass through unchanged.
        if (chars.length == 1)
        {
            chars[0] ^= 0x2b;
        }
        return chars;
    }

    /**
     * Removes the XOR mask from prepared characters.
     */
    private static String unmask(char[] chars)
    {
        // The key repeats every five characters, e.g. index 6 gives 6 % 5 = 1 and key 108. The
        // characters are changed in place in the array from prepareChars.
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 27;
                    break;
                case 1:
                    key = 108;
                    break;
                case 2:
                    key = 76;
                    break;
                case 3:
                    key = 7;
                    break;
                default:
                    key = 43;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
