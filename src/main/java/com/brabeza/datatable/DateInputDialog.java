/*
 * A modal dialog, shared as one lazily created instance, in which the user types a date as text.
 * show() creates the instance on first use, rebuilds the date format from LicenseInfo, resets
 * result to 2, and fills the message, the sample-date hint and the field. It then blocks in
 * setVisible(true) until actionPerformed hides the dialog. After a valid OK, result is 1;
 * otherwise it stays or becomes 2. Callers then read result and getDate(). dateField and
 * dateFormat are static and stay null until the first show(), so getDate() fails before then.
 */
package com.brabeza.datatable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Dialog for obtaining a date string from the user.
 */
public class DateInputDialog extends JDialog implements ActionListener {

    private static DateInputDialog instance                         = null;
    private static final String    cancelCommand                    = StringDecoder.decode(toText(toXoredChars("")));
    private static final String    okCommand                        = StringDecoder.decode(toText(toXoredChars("")));

    /**
     * Outcome code: show() resets it to 2, cancel sets 2, and only an OK with parseable text sets
     * 1, so closing the window through its frame also leaves 2.
     */
    public static int          result                           = 2;
    private static final String    errorMessage                     = StringDecoder.decode(toText(toXoredChars("")));

    private       JPanel       contentPanel                     = null;
    private static JTextField  dateField                        = null;
    private       JLabel       messageLabel                     = null;
    private       JLabel       hintLabel                        = null;
    private static SimpleDateFormat dateFormat                      = null;
    private static final String[] labels = new String[]
                                              {
                                                      toText(toXoredChars("")),
                                                      toText(toXoredChars("")),
                                                      toText(toXoredChars("")),
                                                      toText(toXoredChars("")),
                                                      toText(toXoredChars("")),
                                                      toText(toXoredChars("")),
                                              };

    /**
     * Create a new dialog.
     *
     * @throws java.awt.HeadlessException
     */
	public DateInputDialog() throws HeadlessException {
        // The owner is App.mainFrame, which keeps the dialog tied to the main window.
        super(App.mainFrame);

        // Modal, so the setVisible(true) call in show() does not return until the dialog is
        // hidden.
        this.setModal(true);
        this.setResizable(false);
        buildLayout();
        this.getContentPane().add(contentPanel, BorderLayout.CENTER);

        this.pack();

        // Widen the dialog by 25 pixels
        Dimension d = this.getSize();
        d.setSize(d.getWidth() + 25, d.getHeight());
        this.setSize(d);

        // Hiding rather than disposing keeps the single instance reusable by later show() calls.
        this.setDefaultCloseOperation(HIDE_ON_CLOSE);
    }

    private void buildLayout() {
        // Main Content panel:
        contentPanel = new JPanel();
        contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.Y_AXIS));
        contentPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        messageLabel = new JLabel();
        messageLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
        contentPanel.add(messageLabel);
        contentPanel.add(Box.createVerticalStrut(5));

        dateField = new JTextField();
        contentPanel.add(dateField);
        dateField.setAlignmentX(Component.LEFT_ALIGNMENT);
        contentPanel.add(Box.createVerticalStrut(5));

        // This placeholder text is replaced by refreshHint() each time show() runs.
        hintLabel = new JLabel(labels[4]);
        Font f = hintLabel.getFont();
        f = new Font(f.getName(), Font.ITALIC, f.getSize());
        hintLabel.setFont(f);
        contentPanel.add(hintLabel);
        contentPanel.add(Box.createVerticalStrut(15));

        // Lower button panel:
        JButton cancelButton = AppUtils.createButton(cancelCommand, this);
        JButton okButton = AppUtils.createButton(okCommand, this);

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        buttonPanel.add(Box.createHorizontalGlue());
        buttonPanel.add(okButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(cancelButton);

        Container c = this.getContentPane();
        c.add(contentPanel, BorderLayout.CENTER);
        c.add(buttonPanel, BorderLayout.SOUTH);

        // Pressing Enter fires okButton, so it takes the same validation path in actionPerformed
        // as a click.
        this.getRootPane().setDefaultButton(okButton);
    }

    /**
     * Returns the preferred date. An exception will be thrown if the dialog
     * is called before the first show() method.
     *
     * @return The date, or null if the text is not a valid date
     */
    public static Date getDate() {
        // This local shadows the static result code; it holds only the parsed date.
        Date result = null;
        String dateText = dateField.getText();
        try {
            if (dateText != null) {
                // SimpleDateFormat.parse(String) accepts text whose start matches the pattern and
                // ignores anything after it; a mismatch throws ParseException and null is
                // returned.
                result = dateFormat.parse(dateText);
            }
        } catch (ParseException e) {
            // Don't care.
        }
        return result;
    }

    private void refreshHint() {
        Calendar c = Calendar.getInstance();
        // A fixed sample date is formatted with the current pattern, so the hint shows the
        // expected layout. It must run after show() assigns dateFormat.
        c.set(2007, Calendar.DECEMBER, 30);
        hintLabel.setText(StringDecoder.decode(labels[1]) + labels[0] + dateFormat.format(c.getTime()));
    }

    /**
     * Button event handler.
     *
     * @param evt Button event.
     */
    public void actionPerformed(ActionEvent evt) {
        String command = evt.getActionCommand();
        if (command.equals(cancelCommand)) {
            result = 2;
            // When Flags.state is not 0, control falls past this block; the OK check below does
            // not match, and the final setVisible(false) still hides the dialog.
            if (Flags.state == 0) {
                this.setVisible(false);
                return;
            }
        }
        if (command.equals(okCommand)) {
            // On invalid text the dialog stays open with result unchanged, so the user can correct
            // the entry.
            if (!isInputValid()) {
                JOptionPane.showMessageDialog(App.mainFrame, errorMessage);
                return;
            }
            result = 1;
        }

        this.setVisible(false);
    }

    /*
     * Checks if the input is valid.
     */
    private boolean isInputValid() {
        boolean result = true;
        try {
            // This uses the same parse as getDate(), so after result becomes 1, getDate() returns
            // a non-null date.
            dateFormat.parse(dateField.getText());
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    /**
     * Shows the dialog box.
     *
     * @param date    The date to set as current.
     * @param message The message to set.
     */
    public static void show(Date date, String message) {
        if (instance == null) {
            instance = new DateInputDialog();
        }
        // The format is rebuilt on every show, so a changed pattern from LicenseInfo takes effect
        // for the hint, the field and getDate().
        dateFormat = new SimpleDateFormat(LicenseInfo.getDateFormat().getValue());
        result = 2;
        instance.refreshHint();
        instance.messageLabel.setText(message);
        // A null date yields an empty field, which isInputValid then rejects until a date is
        // typed.
        dateField.setText((date == null) ? "" : dateFormat.format(date));
        Frame f = JOptionPane.getFrameForComponent(App.mainFrame);
        instance.setLocationRelativeTo(f);
        instance.setVisible(true);



    }

    /**
     * Only a one-character string gets an extra XOR with 0x48 before toText. Longer or empty
     * strings pass through unchanged.
     */
    private static char[] toXoredChars(String s) {
        char[] xored = s.toCharArray();
        if (xored.length == 1)
            xored[0] ^= 0x48;
        return xored;
    }

    private static String toText(char[] text) {
        for (int i = 0; i < text.length; i++) {
            // Each char is XORed in place with one of five keys chosen by i % 5; for example,
            // index 7 gives 7 % 5 = 2, so its key is 0x76. Since XOR undoes itself, applying the
            // same keys twice restores the input.
            text[i] ^= (i % 5 == 0 ? 0x0D : (i % 5 == 1 ? 0x78 : (i % 5 == 2 ? 0x76 : (i % 5 == 3 ? 0x45 : 0x48))));
        }
        // Interning returns the canonical instance, so equal results share one String object.
        return new String(text).intern();
    }

}
