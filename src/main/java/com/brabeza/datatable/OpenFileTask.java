/*
 * Shows an open-file dialog over the main frame: an AWT FileDialog under the system look and feel,
 * a Swing JFileChooser otherwise. Both are titled with the decoded constant and start in the
 * remembered open directory when one is set. In the AWT path the chosen file is loaded at once
 * through owner.loadFile, and a null result schedules a RefreshTask after 100 ms. In the Swing
 * path FileChooserAction handles the outcome.
 */
package com.brabeza.datatable;

import java.awt.FileDialog;
import java.io.File;

import javax.swing.JFileChooser;

/**
     * Runnable which shows the open file dialog
     */
class OpenFileTask implements Runnable {

    private static final String dialogTitle = unmask("");

    final App owner;

    OpenFileTask(App app) {
        this.owner= app;
    }
    @Override
    public void run() {

        if (AppUtils.isSystemLookAndFeel())
        {
            // use awt dialog
            final FileDialog dialog = new FileDialog(App.mainFrame);
            // The filter receives this task, so it can reach the task and its owner.
            dialog.setFilenameFilter(new OpenFilenameFilter(this));
            dialog.setTitle(StringDecoder.decode(dialogTitle));

            String currFilePath = LicenseInfo.getOpenDirectory().getValue();
            if (currFilePath != null && currFilePath.length() > 0) {
                dialog.setDirectory(currFilePath);
            }

            // AWT FileDialog is modal, so getFile is read only after the dialog closes; it is null
            // when the user cancels.
            dialog.setVisible(true);

            if (null != dialog.getFile()) {
                // The directory string from getDirectory is joined directly to the file name.
                App.filePath = dialog.getDirectory() + dialog.getFile();

                // The return value of loadFile replaces the path, so a null here marks a failed
                // load.
                App.filePath = owner.loadFile(App.filePath);
                // If result is null - schedule another attempt
                if (App.filePath == null) {
                    App.timer.schedule(new RefreshTask(owner), 100);
                }
            } else {
                // An empty string marks a cancelled dialog, unlike null, which schedules a retry.
                App.filePath = "";  // "no file selected"
            }
        }
        else
        {
            JFileChooser openDlg = new JFileChooser();
            // App.useAlternateFilter chooses between the two filters, while the AWT path always
            // uses OpenFilenameFilter.
            openDlg.setFileFilter(App.useAlternateFilter ? new AlternateOpenFileFilter() : new OpenFileFilter());
            openDlg.setDialogTitle(StringDecoder.decode(dialogTitle));

            String currFilePath = LicenseInfo.getOpenDirectory().getValue();
            if (currFilePath != null && currFilePath.length() > 0) {
                openDlg.setCurrentDirectory(new File(currFilePath));
            }
            // FileChooserAction handles the outcome, so the return value of showOpenDialog is not
            // read here.
            openDlg.addActionListener(new FileChooserAction(this));
            openDlg.showOpenDialog(App.mainFrame);
        }
    }

    /**
     * Removes the XOR mask from a stored string constant.
     */
    private static String unmask(String s) {
        char[] chars = s.toCharArray();
        // Each character is XORed with a key chosen by its index mod 5, e.g. index 8 gives 8 % 5 =
        // 3 and key 57.
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 103;
                    break;
                case 1:
                    key = 115;
                    break;
                case 2:
                    key = 107;
                    break;
                case 3:
                    key = 57;
                    break;
                default:
                    key = 10;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
