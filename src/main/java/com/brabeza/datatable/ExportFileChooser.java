package com.brabeza.datatable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import javax.swing.JFileChooser;

/**
 * Displays a save file chooser for the requested export mode. It appends the
 * filter's extension to the filename when it is missing.
 */
public class ExportFileChooser
{
    private static final String[] labels = {
            unmask(""),
            unmask(""),
    };

    /**
     * Displays a save dialog and returns the associated FileOutputStream, based on
     * provided export mode.
     *
     * @param exportMode Export mode which selects the file filter of the dialog.
     *
     * @return stream for the selected file, or null if nothing was selected or it could not be opened
     */
    public static FileOutputStream createExportStream(int exportMode)
    {
        FileOutputStream fileOutputStream = null;

        JFileChooser jFileChooser = new JFileChooser();

        BaseItem filter = null;
        // initialize filter based on requested export mode
        switch (exportMode)
        {
            case 0:
                filter = new DefaultExportFilter();
                break;

            case 1:
                filter = new AlternateExportFilter();
                break;

            default:
                Dialogs.showError(StringDecoder.decode(labels[0]));
                return null;
        }

        String currFilePath = LicenseInfo.getExportDirectory().getValue();
        if (currFilePath != null && currFilePath.length() > 0) {
            jFileChooser.setCurrentDirectory(new File(currFilePath));
        }
        jFileChooser.setFileFilter(filter);

        int result = jFileChooser.showSaveDialog(null);
        if (result == JFileChooser.APPROVE_OPTION)
        {
            String fileName = jFileChooser.getSelectedFile().getAbsolutePath();
            LicenseInfo.getExportDirectory().setValue(jFileChooser.getSelectedFile().getParent());

            // check extension appended to selected file name
            if (!filter.hasExtension(fileName))
            {
                fileName += filter.getExtension();
            }

            try
            {
                fileOutputStream = new FileOutputStream(fileName);
            }
            catch (FileNotFoundException e)
            {
                Dialogs.showError(StringDecoder.decode(labels[1]) + e.toString());
                return null;
            }
        }

        return fileOutputStream;
    }

    /**
     * Removes the XOR mask from a stored string constant.
     */
    private static String unmask(String s)
    {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 65;
                    break;
                case 1:
                    key = 45;
                    break;
                case 2:
                    key = 107;
                    break;
                case 3:
                    key = 109;
                    break;
                default:
                    key = 63;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
