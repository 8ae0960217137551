/*
 * Reacts to a combo box selection in the settings dialog by rewriting the dialog's count field.
 * When the newly selected item equals a decoded stored constant, the field shows the alternate
 * count value; otherwise it shows the regular count value. The constant is unmasked once at class
 * load and decoded again on each selection.
 */
package com.brabeza.datatable;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Item state listener for a list in the settings dialog
 */
class ComboItemListener implements ItemListener
{
    /**
     * Set at construction, but the handler reaches the count field and both values through
     * SettingsDialog's static accessors rather than through this reference.
     */
    final SettingsDialog owner;

    /**
     * Unmasked once during class initialization; it is still passed through StringDecoder.decode
     * before every comparison.
     */
    private static final String selectedValue = unmask("");

    ComboItemListener(SettingsDialog settingsDialog)
    {
        this.owner = settingsDialog;
    }

    public void itemStateChanged(ItemEvent e)
    {
        // Only SELECTED events act, so the DESELECTED event for the previously chosen item does
        // not write the field a second time.
        if (e.getStateChange() == ItemEvent.SELECTED)
        {
            // The cast assumes the combo holds String items; any other item type throws
            // ClassCastException here.
            String selectedItem = (String) e.getItem();
            if (selectedItem.equals(StringDecoder.decode(selectedValue)))
            {
                SettingsDialog.getCountField().setText(Integer.toString(SettingsDialog.getAltCountValue()));
            }
            else
            {
                SettingsDialog.getCountField().setText(Integer.toString(SettingsDialog.getCountValue()));
            }
        }
    }

    /**
     * Removes the XOR mask from a stored string constant.
     */
    private static String unmask(String s)
    {
        char[] chars = s.toCharArray();
        // The key cycles every five characters by index, e.g. index 7 gives 7 % 5 = 2 and key 43.
        // Because XOR is its own inverse, applying the same key sequence again restores the input.
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 91;
                    break;
                case 1:
                    key = 29;
                    break;
                case 2:
                    key = 43;
                    break;
                case 3:
                    key = 114;
                    break;
                default:
                    key = 110;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
