/*
 * Modal settings dialog with four form pages, chosen from a list on the left. Every control and
 * working value sits in static fields shared by one instance, created on first use. show loads the
 * stored LicenseInfo settings into the working fields, then either builds the dialog (the builders
 * read those fields, so loading must come first) or copies the fields into the existing controls
 * with refreshControls, and then waits in setVisible until the dialog closes. OK runs
 * saveSettings, which reads the controls back, validates and clamps them and writes them to
 * LicenseInfo; Cancel hides the dialog, and Reset restores LicenseInfo defaults and reloads.
 * dialogResult reports the outcome to callers.
 */
package com.brabeza.datatable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Serves as its own ActionListener for the Reset, OK and Cancel buttons and the format checkbox,
 * and as the selection listener of the page list.
 */
public class SettingsDialog extends JDialog implements ActionListener, ListSelectionListener
{
  // Singleton instance:
  private static SettingsDialog instance;

  // Dialog Elements:
  private static JList sectionList;

  // 0 while the dialog is showing, 1 after OK, 2 after cancel:
  public static int dialogResult = 2;

  /**
   * Button captions double as their action commands (see createActionButton), so actionPerformed
   * tells the buttons apart by comparing the event's command against these values.
   */
  private static final String cancelCommand = StringDecoder.decode( xorToString(xorToChars(""))); //$NON-NLS-1$
  private static final String okCommand = StringDecoder.decode( xorToString(xorToChars(""))); //$NON-NLS-1$
  private static final String resetCommand = StringDecoder.decode( xorToString(xorToChars(""))); //$NON-NLS-1$

  /**
   * Captions for the example label on the format page, picked in buildFormatPanel from the stored
   * format choice and also returned by the package getters near the end.
   */
  private static final String dateOrderLabel = StringDecoder.decode( xorToString(xorToChars(""))); //$NON-NLS-1$
  private static final String dateSeparatorLabel = StringDecoder.decode( xorToString(xorToChars(""))); //$NON-NLS-1$
  private static final String dateFormatLabel = StringDecoder.decode( xorToString(xorToChars(""))); //$NON-NLS-1$

  /**
   * The page now in the CENTER of the content pane; showPage removes it before adding another, so
   * it must always be the panel actually added.
   */
  private static JPanel currentPanel = null;

  private static FormPanel viewPanel = null;
  private static FormPanel formatPanel = null;
  private static FormPanel datePanel = null;
  private static FormPanel accountPanel = null;

  private static FormPanel leftColumn = null;
  private static FormPanel rightColumn = null;
  private static FormPanel fieldsPanel = null;

  /**
   * Index of the page on screen, 0 to 3 in the order of the list built in initLayout; Reset's No
   * answer resets only this group.
   */
  private static int selectedPage = 0;

  // View Settings Panel Controls:
  private static NumberField limitField = null;
  private static JRadioButton viewRadioFirst = null;
  private static JRadioButton viewRadioSecond = null;
  private static NumberField countField = null;
  private static JComboBox countUnitCombo = null;
  private static ButtonGroup viewGroup = null;

  private static JCheckBox useCacheCheckBox = null;
  private static JComboBox themeCombo = null;
  private static JCheckBox autoStartCheckBox = null;

  // Format Settings Panel Controls:
  private static JLabel formatIconLabel = null;
  private static JRadioButton formatRadioNone = null;
  private static JRadioButton formatRadioName = null;
  private static JRadioButton formatRadioSecond = null;
  private static JRadioButton formatRadioThird = null;
  private static ButtonGroup formatGroup = null;

  // Date Settings Panel Controls:
  private static JComboBox separatorCombo = null;
  private static JComboBox dateFormatCombo = null;
  private static JRadioButton dateRadioFirst = null;
  private static JRadioButton dateRadioSecond = null;
  private static JRadioButton dateRadioThird = null;
  private static ButtonGroup dateGroup = null;

  private static JCheckBox useProjectDateCheckBox = null;

  // Other Settings Panel Controls:
  private static JCheckBox formatCheckBox = null;
  private static JCheckBox formatOptionCheckBox = null;

  // Account Settings Panel Controls:
  private static InputField userNameField = null;
  private static InputField userIdField = null;
  private static InputField timeoutField = null;
  private static JPasswordField passwordField = null;
  private static JCheckBox showPasswordCheckBox = null;
  private static JLabel passwordLabel = null;

  private static Dimension fieldSize = new Dimension( 180, 20);

  // Local Variables:
  private static String viewMode;
  /**
   * Working copies of the stored settings: loadSettings fills them, the panel builders and
   * refreshControls copy them into controls, and saveSettings overwrites them from the controls
   * before writing them back.
   */
  private static int limitValue;
  private static int countValue;
  private static int altCountValue;
  private static String themeName;
  private static boolean autoStartFlag;
  private static boolean useCacheFlag;

  private static String formatChoice;
  private static boolean formatFlag;
  private static boolean formatOptionFlag;

  private static String dateFormatValue;
  private static String dateOrderValue;
  private static String dateSeparatorValue;
  private static boolean useProjectDateFlag;

  private static String userNameValue;
  private static String userIdValue;
  private static int timeoutValue;
  private static String passwordValue;

  // Flag to track the "first run" state of this class:
  private static boolean firstRunFlag = false;


  /**
   * Action commands of the three date-order radio buttons; loadSettings and saveSettings map them
   * to the order values messages[17], messages[18] and messages[16].
   */
  private static final String dateFirstCommand = StringDecoder.decode( xorToString(xorToChars(""))); //$NON-NLS-1$
  private static final String dateSecondCommand = StringDecoder.decode( xorToString(xorToChars(""))); //$NON-NLS-1$
  private static final String dateThirdCommand = StringDecoder.decode( xorToString(xorToChars(""))); //$NON-NLS-1$

  /**
   * Texts used by index across the class. Some uses pass an entry through StringDecoder.decode and
   * others use it as is, so a value must be compared in the same form it was stored in, and
   * changing an index means updating every reference.
   */
  private static final String [] messages = new String []
  {
    /* 0 */ xorToString(xorToChars("")),
    /* 1 */ xorToString(xorToChars("")),
    /* 2 */ xorToString(xorToChars("")),
    /* 3 */ xorToString(xorToChars("")),
    /* 4 */ xorToString(xorToChars("")),
    /* 5 */ xorToString(xorToChars("")),
    /* 6 */ xorToString(xorToChars("")),
    /* 7 */ xorToString(xorToChars("")),
    /* 8 */ xorToString(xorToChars("")),
    /* 9 */ xorToString(xorToChars("")),
    /* 10 */ xorToString(xorToChars("")),
    /* 11 */ xorToString(xorToChars("")),
    /* 12 */ xorToString(xorToChars("")),
    /* 13 */ xorToString(xorToChars("")),
    /* 14 */ xorToString(xorToChars("")),
    /* 15 */ xorToString(xorToChars("")),
    /* 16 */ xorToString(xorToChars("")),
    /* 17 */ xorToString(xorToChars("")),
    /* 18 */ xorToString(xorToChars("")),
    /* 19 */ xorToString(xorToChars("")),
    /* 20 */ xorToString(xorToChars("")),
    /* 21 */ xorToString(xorToChars("")),
    /* 22 */ xorToString(xorToChars("")),
    /* 23 */ xorToString(xorToChars("")),
    /* 24 */ xorToString(xorToChars("")),
    /* 25 */ xorToString(xorToChars("")),
    /* 26 */ xorToString(xorToChars("")),
    /* 27 */ xorToString(xorToChars("")),
    /* 28 */ xorToString(xorToChars("")),
    /* 29 */ xorToString(xorToChars("")),
    /* 30 */ xorToString(xorToChars("")),
    /* 31 */ xorToString(xorToChars("")),
    /* 32 */ xorToString(xorToChars("")),
    /* 33 */ xorToString(xorToChars("")),
    /* 34 */ xorToString(xorToChars("")),
    /* 35 */ xorToString(xorToChars("")),
    /* 36 */ xorToString(xorToChars("")),
    /* 37 */ xorToString(xorToChars("")),
    /* 38 */ xorToString(xorToChars("")),
    /* 39 */ xorToString(xorToChars("")),
    /* 40 */ xorToString(xorToChars("")),
    /* 41 */ xorToString(xorToChars("")),
    /* 42 */ xorToString(xorToChars("")),
    /* 43 */ xorToString(xorToChars("")),
    /* 44 */ xorToString(xorToChars("")),
    /* 45 */ xorToString(xorToChars("")),
    /* 46 */ xorToString(xorToChars("")),
    /* 47 */ xorToString(xorToChars("")),
    /* 48 */ xorToString(xorToChars("")),
    /* 49 */ xorToString(xorToChars(""))
  };


  /**
   * Opens the dialog on page 0.
   */
  public static boolean show( final Frame owner)
  {
    return show( owner, 0);
  }


  /**
   * Returns false only when loadSettings fails and true otherwise, including when the dialog is
   * already open. Because the dialog is modal, the call returns only after it closes, and
   * dialogResult then holds 1 for OK or 2 otherwise.
   */
  public static boolean show( final Frame owner, final int pageIndex)
  {
    // The dialog is already showing:
    if ( dialogResult == 0)
    {
      // A second call while the modal dialog is still open does not open another copy.
      return true;
    }

    if ( loadSettings())
    {
      dialogResult = 0;
    }
    else
    {
      dialogResult = 2;

      return false;
    }

    if ( instance == null)
    {
      // The constructor builds every panel from the values loadSettings has just set and ends with
      // refreshControls, so a new instance needs no separate refresh.
      instance = new SettingsDialog( owner);

      if (DebugFlags.enabled)
      {
        refreshControls();
      }
    }
    else
    {
      // A reused instance still shows its last session's values, so the freshly loaded ones are
      // pushed into the controls here.
      refreshControls();
    }

    // Opening the account page marks the first-run state:
    if ( pageIndex == 3)
    {
      // Turns on the stricter account checks in saveSettings until OK succeeds or Cancel is
      // pressed.
      firstRunFlag = true;
    }

    instance.showPage( pageIndex);
    instance.setLocationRelativeTo( owner);
    // Blocks here until the dialog is hidden, since it was created modal.
    instance.setVisible( true);

    // Closed with the window's close button:
    if ( dialogResult == 0)
    {
      // Neither OK nor Cancel set a result, so the window was closed another way; that counts as
      // cancel.
      dialogResult = 2;
    }

    return true;
  }


  private SettingsDialog( Frame owner)
  {
    // The third argument makes the dialog modal, which is what lets show wait for it to close.
    super( owner, StringDecoder.decode( messages[49]), true);

    initLayout();
  }


  /**
   * Copies each stored LicenseInfo setting into the working fields; every path shown returns true.
   */
  private static boolean loadSettings()
  {
    boolean debugFlag = DebugFlags.enabled;

    viewMode = LicenseInfo.getViewMode().getValue();
    limitValue = LicenseInfo.getLimit().getValue();
    countValue = LicenseInfo.getCount().getValue();
    altCountValue = LicenseInfo.getAltCount().getValue();
    themeName = LicenseInfo.getTheme().getValue();
    autoStartFlag = LicenseInfo.getAutoStart().getValue();
    useCacheFlag = LicenseInfo.getUseCache().getValue();
    formatChoice = LicenseInfo.getFormatChoice().getValue();
    formatFlag = LicenseInfo.getFormatFlag().getValue();
    formatOptionFlag = LicenseInfo.getFormatOption().getValue();

    useProjectDateFlag = LicenseInfo.getUseProjectDate().getValue();

    // Take the date format from the current project when requested:

    com.brabeza.Project config = App.getCurrentProject();

    // The current project's date format is used only when the use-project-date setting is on and
    // an open project has a date format; otherwise the stored date settings are taken.
    if ( useProjectDateFlag && config != null && config.getDateFormat() != null)
    {
      // Current config is not NULL so retrieve the date format:

      com.brabeza.DateFormatSpec dateFormat = config.getDateFormat();

      // Assign default date format and order strings:

      String orderCommand, orderChoice;

      // Maps the project's leading date field to a radio command and an order value: US_DATE gives
      // dateFirstCommand and messages[17], AU_DATE gives dateSecondCommand and messages[18], and
      // any other value gives dateThirdCommand and messages[16].
      switch ( dateFormat.getFormatFirst())
      {
        case US_DATE:
          orderCommand = dateFirstCommand;
          orderChoice = messages[17];
          if ( !debugFlag)
          {
            break;
          }

        case AU_DATE:
          orderCommand = dateSecondCommand;
          orderChoice = messages[18];
          if ( !debugFlag)
          {
            break;
          }

        default:
          orderCommand = dateThirdCommand;
          orderChoice = messages[16];
          break;
      }

      // The pattern comes from the project's format value combined with the chosen order command.
      dateFormatValue = DateFormats.patternFor( dateFormat.getValue(), orderCommand);
      dateOrderValue = orderChoice;
      dateSeparatorValue = dateFormat.getDateSeparator();

      if ( debugFlag)
      {
        dateFormatValue = LicenseInfo.getDateFormat().getValue();
        dateSeparatorValue = LicenseInfo.getDateSeparator().getValue();
        dateOrderValue = LicenseInfo.getDateOrder().getValue();
      }
    }
    else
    {
      dateFormatValue = LicenseInfo.getDateFormat().getValue();
      dateSeparatorValue = LicenseInfo.getDateSeparator().getValue();
      dateOrderValue = LicenseInfo.getDateOrder().getValue();
    }

    userNameValue = LicenseInfo.getUserName().getValue();
    userIdValue = LicenseInfo.getUserId().getValue();
    timeoutValue = LicenseInfo.getTimeout().getValue();
    passwordValue = LicenseInfo.getPassword().getValue();

    // Before the dialog is first built dateFormatCombo is still null, so this returns at once;
    // later it refills the format list for the selected order radio.
    refreshDateList();

    return true;
  }


  /**
   * Reads the controls into the working fields, validates and clamps them, and writes them to
   * LicenseInfo. It returns false after showing a message when the timeout is not an integer or
   * the first-run account check fails; nothing is stored then, though the fields read before the
   * failure keep their new values.
   */
  private static boolean saveSettings()
  {
    boolean debugFlag = DebugFlags.enabled;

    // Assemble Column Values:
    userNameValue = userNameField.getText();
    userIdValue = userIdField.getText();
    try
    {
      // A timeout such as "30" parses; "30s" or an empty field throws and stops the save.
      timeoutValue = Integer.parseInt( timeoutField.getText());
    }
    catch ( NumberFormatException ex)
    {
      Dialogs.showMessage( 20, messages[23]);

      return false;
    }

    // If this is the first run of the Settings Dialog, don't allow invalid user entries:
    if ( firstRunFlag && ( userNameValue.equals( LicenseInfo.getUserName().getDefaultValue()) || userNameValue.length() < 6 || userIdValue.length() < 3))
    {
      // Only while firstRunFlag is set: a user name equal to its default or shorter than six
      // characters, or a user id shorter than three, blocks the save, so "alice" (5 characters) is
      // rejected while "alice1" passes if the id is long enough.
      Dialogs.showMessage( 20, messages[23]);

      return false;
    }

    // With the show-password box cleared the password is saved as its default value rather than
    // kept.
    if ( showPasswordCheckBox.isSelected())
    {
      passwordValue = new String( passwordField.getPassword());

      if ( debugFlag)
      {
        passwordValue = LicenseInfo.getPassword().getDefaultValue();
      }
    }
    else
    {
      passwordValue = LicenseInfo.getPassword().getDefaultValue();
    }

    // The selected view radio's action command becomes the mode; for the second radio the mode is
    // then refined by the count unit below.
    viewMode = viewGroup.getSelection().getActionCommand();

    if ( viewMode.equals( StringDecoder.decode( messages[24])))
    {
      String countUnit = (String) countUnitCombo.getSelectedItem();
      String countText = countField.getText();

      // The unit combo decides which counter gets the number: unit messages[22] stores into
      // countValue with mode messages[15], the other unit into altCountValue with mode
      // messages[19]. An empty field counts as 1.
      if ( countUnit.equals( StringDecoder.decode( messages[22])))
      {
        countValue = ( countText.length() > 0 ) ? Integer.parseInt( countText ) : 1;
        viewMode = messages[15];
        if ( debugFlag)
        {
          altCountValue = ( countText.length() > 0 ) ? Integer.parseInt( countText ) : 1;
          viewMode = messages[19];
        }
      }
      else
      {
        altCountValue = ( countText.length() > 0 ) ? Integer.parseInt( countText ) : 1;
        viewMode = messages[19];
      }
    }

    // An empty limit field counts as 1; the range is enforced further below.
    limitValue = ( limitField.getText().length() > 0 ) ? Integer.parseInt( limitField.getText()) : 1;

    themeName = (String) themeCombo.getSelectedItem();

    autoStartFlag = autoStartCheckBox.isSelected();
    useCacheFlag = useCacheCheckBox.isSelected();

    formatChoice = formatGroup.getSelection().getActionCommand();
    formatFlag = formatCheckBox.isSelected();

    formatOptionFlag = formatOptionCheckBox.isSelected();

    // Maps the selected date radio to an order value: the first radio to messages[17], the second
    // to messages[18] and any other to messages[16].
    dateOrderValue = dateGroup.getSelection().getActionCommand();

    String orderChoice;

    orderSelection:
    {
      if ( dateOrderValue.equals( dateFirstCommand))
      {
        orderChoice = messages[17];
        if ( !debugFlag)
        {
          break orderSelection;
        }
      }

      if ( dateOrderValue.equals( dateSecondCommand))
      {
        orderChoice = messages[18];
        if ( debugFlag)
        {
          orderChoice = messages[16];
        }
      }
      else
      {
        orderChoice = messages[16];
      }
    }

    // The order is stored at once, ahead of the other settings, and the format pattern is then
    // built from the combo's index for that same order.
    LicenseInfo.getDateOrder().setValue( orderChoice);

    dateFormatValue = DateFormats.patternFor( dateFormatCombo.getSelectedIndex(), orderChoice);
    dateSeparatorValue = (String) separatorCombo.getSelectedItem();

    useProjectDateFlag = useProjectDateCheckBox.isSelected();

    // Clamps the limit to 1..100, so 0 becomes 1 and 250 becomes 100; the counters get only a
    // lower bound, so a count of 0 is saved as 1.
    if ( limitValue < 1)
    {
      limitValue = 1;
    }
    else if ( limitValue > 100)
    {
      limitValue = 100;
    }

    countValue = ( countValue < 1 ) ? 1 : countValue;
    altCountValue = ( altCountValue < 1 ) ? 1 : altCountValue;

    LicenseInfo.getViewMode().setValue( viewMode);
    LicenseInfo.getLimit().setValue( limitValue);
    LicenseInfo.getCount().setValue( countValue);
    LicenseInfo.getAltCount().setValue( altCountValue);
    LicenseInfo.getTheme().setValue( themeName);
    LicenseInfo.getAutoStart().setValue( autoStartFlag);
    LicenseInfo.getUseCache().setValue( useCacheFlag);
    LicenseInfo.getFormatChoice().setValue( formatChoice);
    LicenseInfo.getDateFormat().setValue( dateFormatValue);
    LicenseInfo.getDateSeparator().setValue( dateSeparatorValue);
    LicenseInfo.getDateSeparator().setValue( dateSeparatorValue);
    LicenseInfo.getUseProjectDate().setValue( useProjectDateFlag);

    LicenseInfo.getFormatFlag().setValue( formatFlag);
    LicenseInfo.getFormatOption().setValue( formatOptionFlag);

    LicenseInfo.getUserName().setValue( userNameValue);
    LicenseInfo.getUserId().setValue( userIdValue);
    LicenseInfo.getTimeout().setValue( timeoutValue);
    LicenseInfo.getPassword().setValue( passwordValue);

    return true;
  }


  /**
   * Matches the event's action command against Cancel, OK, Reset and the format checkbox's command
   * in turn.
   */
  public void actionPerformed( ActionEvent e)
  {
    boolean debugFlag = DebugFlags.enabled;

    String action = e.getActionCommand();

    if ( action.equals( cancelCommand))
    {
      // Leaving the dialog by Cancel ends the first-run checks, as a successful OK does below.
      firstRunFlag = false;

      setVisible( false);
      dialogResult = 2;

      if ( !debugFlag)
      {
        return;
      }
    }

    if ( action.equals( okCommand))
    {
      // If saving settings failed, abort closing the dialog:
      if ( !saveSettings())
      {
        // A failed save leaves the dialog open so the entry can be corrected.
        return;
      }

      firstRunFlag = false;

      setVisible( false);
      dialogResult = 1;

      if ( !debugFlag)
      {
        return;
      }
    }

    if ( action.equals( resetCommand))
    {
      // Yes resets all four groups, No resets only the page on screen, and Cancel or closing the
      // prompt changes nothing.
      switch ( JOptionPane.showConfirmDialog( this,
        StringDecoder.decode( messages[9]) + StringDecoder.decode( messages[12]),
        StringDecoder.decode( messages[10]), JOptionPane.YES_NO_CANCEL_OPTION))
      {
        case JOptionPane.YES_OPTION:
          {
            // Each resetGroup call restores defaults and then reloads all working values and
            // controls, so after the four calls every control shows the stored defaults.
            this.resetGroup( 0);
            this.resetGroup( 1);
            this.resetGroup( 2);
            this.resetGroup( 3);

            // The displayed page is laid out and painted again because its controls changed while
            // it was showing.
            currentPanel.revalidate();
            currentPanel.repaint();

            if ( debugFlag)
            {
              this.resetGroup( selectedPage);

              currentPanel.revalidate();
              currentPanel.repaint();
            }

            break;
          }

        case JOptionPane.NO_OPTION:
          {
            this.resetGroup( selectedPage);

            currentPanel.revalidate();
            currentPanel.repaint();

            break;
          }

        case JOptionPane.CANCEL_OPTION:
          {
            break;
          }

        default:
          {
            break;
          }
      }

      if ( !debugFlag)
      {
        return;
      }
    }

    if ( action.equals( StringDecoder.decode( messages[11])))
    {
      // Toggling the format checkbox enables or disables the format radios, and a notice is shown
      // when it becomes checked.
      updateFormatEnabled();

      if ( formatCheckBox.isSelected())
      {
        Dialogs.showMessage( 10, messages[8]);
      }
    }
  }


  /**
   * The four format radios are usable only while the format checkbox is cleared.
   */
  private static void updateFormatEnabled()
  {
    boolean isEnabled = !formatCheckBox.isSelected();

    formatRadioNone.setEnabled( isEnabled);
    formatRadioName.setEnabled( isEnabled);
    formatRadioSecond.setEnabled( isEnabled);
    formatRadioThird.setEnabled( isEnabled);
  }


  /**
   * Swaps the center panel for the page at pageIndex: 0 viewPanel, 1 formatPanel, 2 datePanel, 3
   * accountPanel. Any other index, such as -1 from a cleared list selection, keeps and re-adds the
   * current panel.
   */
  private void showPage( int pageIndex)
  {
    boolean debugFlag = DebugFlags.enabled;

    if ( null != currentPanel)
    {
      // The old panel must go first, as BorderLayout's CENTER holds only one component.
      getContentPane().remove( currentPanel);
    }

    selectedPage = pageIndex;

    switch ( selectedPage)
    {
      case 0:
        {
          currentPanel = viewPanel;

          if ( !debugFlag)
          {
            break;
          }
        }

      case 1:
        {
          currentPanel = formatPanel;

          if ( !debugFlag)
          {
            break;
          }
        }

      case 2:
        {
          currentPanel = datePanel;

          if ( !debugFlag)
          {
            break;
          }
        }

      case 3:
        {
          currentPanel = accountPanel;

          if ( debugFlag)
          {
            break;
          }
        }

      default:
        {
          break;
        }
    }

    getContentPane().add( currentPanel, BorderLayout.CENTER);
    // Keeps the list in step when showPage is called directly; with the list's default selection
    // model, selecting the index already selected fires no further event.
    sectionList.setSelectedIndex( selectedPage);

    currentPanel.revalidate();
    currentPanel.repaint();
  }


  /**
   * Picking a list entry shows the page with the same index.
   */
  public void valueChanged( ListSelectionEvent e)
  {
    showPage( sectionList.getSelectedIndex());
  }


  /**
   * Restores LicenseInfo defaults for one group, 0 to 3 in page order, then reloads the working
   * fields and refreshes every control from storage, so unsaved edits on all pages are discarded
   * too. Group 2 resets the date format and the use-project-date setting but not the separator or
   * order.
   */
  private void resetGroup( final int group)
  {
    boolean debugFlag = DebugFlags.enabled;

    switch ( group)
    {
      case 0:
        {
          LicenseInfo.getViewMode().reset();
          LicenseInfo.getLimit().reset();
          LicenseInfo.getCount().reset();
          LicenseInfo.getAltCount().reset();
          LicenseInfo.getTheme().reset();
          LicenseInfo.getAutoStart().reset();
          LicenseInfo.getUseCache().reset();

          if ( !debugFlag)
          {
            loadSettings();
            refreshControls();

            return;
          }
        }

      case 1:
        {
          LicenseInfo.getFormatChoice().reset();
          LicenseInfo.getFormatFlag().reset();
          LicenseInfo.getFormatOption().reset();

          if ( !debugFlag)
          {
            loadSettings();
            refreshControls();

            return;
          }
        }

      case 2:
        {
          LicenseInfo.getDateFormat().reset();
          LicenseInfo.getUseProjectDate().reset();

          if ( !debugFlag)
          {
            loadSettings();
            refreshControls();

            return;
          }
        }

      case 3:
        {
          LicenseInfo.getUserName().reset();
          LicenseInfo.getUserId().reset();
          LicenseInfo.getTimeout().reset();
          LicenseInfo.getPassword().reset();

          loadSettings();
          refreshControls();

          break;
        }

      default:
        {
          // An index outside 0..3 resets nothing but still reloads.
          loadSettings();
          refreshControls();

          break;
        }
    }
  }


  /**
   * Copies the working fields into every control; loadSettings must have run first, since the
   * string fields are dereferenced here.
   */
  private static void refreshControls()
  {
    boolean debugFlag = DebugFlags.enabled;

    boolean viewStatus = viewMode.equals( StringDecoder.decode( messages[13]));

    viewRadioFirst.setSelected( viewStatus);
    viewRadioSecond.setSelected( !viewStatus);

    limitField.setText( Integer.toString( limitValue));

    // Mode messages[19] shows altCountValue in the count field; any other mode shows countValue.
    if ( viewMode.equals( messages[19]))
    {
      countField.setText( Integer.toString( altCountValue));
      countUnitCombo.setSelectedItem( messages[19]);

      if ( debugFlag)
      {
        countField.setText( Integer.toString( countValue));
        countUnitCombo.setSelectedItem( messages[15]);
      }
    }
    else
    {
      countField.setText( Integer.toString( countValue));
      countUnitCombo.setSelectedItem( messages[15]);
    }

    themeCombo.setSelectedItem( themeName);

    autoStartCheckBox.setSelected( autoStartFlag);
    useCacheCheckBox.setSelected( useCacheFlag);

    formatSelection:
    {
      // Selects the format radio whose text matches formatChoice; a choice matching none selects
      // formatRadioNone.
      if ( formatChoice.equals( StringDecoder.decode( messages[21])))
      {
        formatRadioName.setSelected( true);
        if ( !debugFlag)
        {
          break formatSelection;
        }
      }

      if ( formatChoice.equals( StringDecoder.decode( messages[14])))
      {
        formatRadioSecond.setSelected( true);
        if ( !debugFlag)
        {
          break formatSelection;
        }
      }

      if ( formatChoice.equals( StringDecoder.decode( messages[20])))
      {
        formatRadioThird.setSelected( true);
        if ( debugFlag)
        {
          formatRadioNone.setSelected( true);
        }
      }
      else
      {
        formatRadioNone.setSelected( true);
      }
    }

    // All three date radios can end up cleared when the stored order matches none of the three
    // order values.
    dateRadioFirst.setSelected( dateOrderValue.equals( messages[17]));
    dateRadioSecond.setSelected( dateOrderValue.equals( messages[18]));
    dateRadioThird.setSelected( dateOrderValue.equals( messages[16]));

    // When DateFormats.detectFormat returns -1 the combo falls back to the default pattern for the
    // stored order.
    int formatId = DateFormats.detectFormat();

    if ( formatId != -1)
    {
      dateFormatCombo.setSelectedIndex( formatId);

      if ( debugFlag)
      {
        dateFormatCombo.setSelectedItem( DateFormats.defaultPattern( LicenseInfo.getDateOrder().getValue()));
      }
    }
    else
    {
      dateFormatCombo.setSelectedItem( DateFormats.defaultPattern( LicenseInfo.getDateOrder().getValue()));
    }

    separatorCombo.setSelectedItem( dateSeparatorValue);

    formatCheckBox.setSelected( formatFlag);

    // Runs after formatCheckBox is set so the radios' enabled state follows the loaded flag.
    updateFormatEnabled();

    formatOptionCheckBox.setSelected( formatOptionFlag);

    // Assemble Form Panel Columns:
    userNameField.setText( userNameValue);
    userIdField.setText( userIdValue);
    timeoutField.setText( Integer.toString( timeoutValue));

    // A password still at its default is shown blank, and the show-password box is ticked only
    // when a non-empty password remains.
    if ( LicenseInfo.getPassword().isDefault())
    {
      passwordValue = "";
    }

    showPasswordCheckBox.setSelected( !passwordValue.equals( ""));

    passwordField.setText( passwordValue);

    // Refresh Password Row:
    updatePasswordRow();
  }


  /**
   * Builds the page list, the pages, the button row and the content pane, then fills the controls.
   */
  private void initLayout()
  {
    setResizable( false);
    setSize( (int) AppUtils.scale( 430.0F), (int) AppUtils.scale( 320.0F));

    // Create List of Page Names:
    Vector<String> pageList = new Vector<String>();
    // The order here fixes the page indexes 0 to 3 used by showPage and resetGroup.
    pageList.add( StringDecoder.decode( messages[45]));
    pageList.add( StringDecoder.decode( messages[44]));
    pageList.add( StringDecoder.decode( messages[42]));
    pageList.add( StringDecoder.decode( messages[1]));

    // Create List Panel
    sectionList = new JList<String>( pageList);

    JScrollPane listScrollPane = new JScrollPane( sectionList);

    listScrollPane.setPreferredSize( new Dimension( 120, 40));
    listScrollPane.setAlignmentX( Component.LEFT_ALIGNMENT);

    // Create display panel:
    JPanel listPanel = new JPanel();
    listPanel.setLayout( new BoxLayout( listPanel, BoxLayout.PAGE_AXIS));

    JLabel listLabel = new JLabel( StringDecoder.decode( messages[41]));
    listLabel.setLabelFor( sectionList);

    listPanel.add( listLabel);
    listPanel.add( Box.createRigidArea( new Dimension( 0, 5)));
    listPanel.add( listScrollPane);

    listPanel.setBorder( BorderFactory.createEmptyBorder( 10, 10, 10, 10));

    // Create Form Panels:
    buildPanels();

    // Display Initial Page:
    showPage( 0);

    JPanel buttonPanel = new JPanel();
    buttonPanel.setLayout( new BoxLayout( buttonPanel, BoxLayout.LINE_AXIS));
    buttonPanel.setBorder( BorderFactory.createEmptyBorder( 0, 10, 10, 10));

    buttonPanel.add( Box.createHorizontalGlue());

    // Create Buttons:
    JButton resetButton = createActionButton( resetCommand);
    JButton cancelButton = createActionButton( cancelCommand);
    JButton okButton = createActionButton( okCommand);

    buttonPanel.add( resetButton);
    buttonPanel.add( Box.createRigidArea( new Dimension( 10, 0)));
    buttonPanel.add( okButton);
    buttonPanel.add( Box.createRigidArea( new Dimension( 10, 0)));
    buttonPanel.add( cancelButton);

    // Create Top Level Content Pane:
    Container contentPane = getContentPane();

    contentPane.add( listPanel, BorderLayout.WEST);
    contentPane.add( currentPanel, BorderLayout.CENTER);
    contentPane.add( buttonPanel, BorderLayout.SOUTH);

    // Registered after the first showPage call, so building the dialog does not trigger page
    // changes through this listener.
    sectionList.addListSelectionListener( this);

    // Pressing Enter in the dialog triggers OK.
    getRootPane().setDefaultButton( okButton);

    // Fills the new controls with the working values, including the password row.
    refreshControls();
  }


  private void buildPanels()
  {
    // Row width is 220 scaled, times 1.3 for supported locales; if AppUtils.scale returned its
    // input, rows would be 286 pixels wide instead of 220.
    double factor = ( AppUtils.isSupportedLocale() ? 1.3 : 1.0 );
    Dimension rowDimension = new Dimension( (int) (factor * AppUtils.scale( 220.0F)), 30);

    // Height of the vertical strut under each page heading.
    int area = 12;

    buildViewPanel( rowDimension, area);
    buildFormatPanel( rowDimension, area);
    buildDatePanel( rowDimension, area);
    buildAccountPanel( rowDimension, area);
  }


  /**
   * Labels go into the left column and input fields into the right, appended in matching order so
   * each label lines up with its field. The password label and field are not added here;
   * updatePasswordRow adds them when the show-password box is ticked.
   */
  private void buildAccountPanel( final Dimension rowDimension, final int area)
  {
    accountPanel = newTabPanel();

    // Create Columns:
    final int C0_COLUMN_WIDTH = (int) AppUtils.scale(65.0F);
    final int C1_COLUMN_WIDTH = (int) AppUtils.scale(160.0F);
    final int COLUMN_HEIGHT = (int) AppUtils.scale(150.0F);
    final int ROW_SPACING = (int) AppUtils.scale(15.0F);

    leftColumn = new FormPanel( new Dimension( C0_COLUMN_WIDTH, COLUMN_HEIGHT), BoxLayout.Y_AXIS);
    rightColumn = new FormPanel( new Dimension( C1_COLUMN_WIDTH, COLUMN_HEIGHT), BoxLayout.Y_AXIS);

    fieldsPanel = new FormPanel( new Dimension( (int) rowDimension.getWidth(), 200), BoxLayout.X_AXIS);

    // Create User Name Field:
    leftColumn.addComponent( AppUtils.verticalStrut( (int) AppUtils.scale( 4.0F)));
    leftColumn.addLabel( StringDecoder.decode( messages[4]));
    leftColumn.addComponent( AppUtils.verticalStrut( ROW_SPACING));

    userNameField = new InputField( this, null);
    rightColumn.addComponent( userNameField);
    rightColumn.addComponent( AppUtils.verticalGap());

    // Create User ID Field:
    leftColumn.addLabel( StringDecoder.decode( messages[5]));
    leftColumn.addComponent( AppUtils.verticalStrut( ROW_SPACING));

    userIdField = new InputField( this, null);
    rightColumn.addComponent( userIdField);
    rightColumn.addComponent( AppUtils.verticalGap());

    // Create Timeout Field:
    leftColumn.addLabel( StringDecoder.decode( messages[3]));
    leftColumn.addComponent( AppUtils.verticalStrut( ROW_SPACING));

    timeoutField = new InputField( this, null);
    rightColumn.addComponent( timeoutField);
    rightColumn.addComponent( AppUtils.verticalGap());

    // Create Password Field:
    passwordField = new PasswordInputField( this, null);
    passwordField.enableInputMethods( true);

    // Create Show Password Checkbox:
    showPasswordCheckBox = new JCheckBox( StringDecoder.decode( messages[7]));
    ShowPasswordListener checkListener = new ShowPasswordListener( this);

    showPasswordCheckBox.addActionListener( checkListener);

    // Create Password Label:
    passwordLabel = new JLabel( StringDecoder.decode( messages[2]) + messages[6]);   //$NON-NLS-1$

    // Assemble Column Panels:
    fieldsPanel.addComponent( leftColumn);
    fieldsPanel.addComponent( rightColumn);

    // Assemble Overall Form Panel:
    accountPanel.addComponents( new Component []
    {
      boldLabel( StringDecoder.decode( messages[1])),
      Box.createVerticalStrut( area),
      fieldsPanel,
      showPasswordCheckBox
    });
  }


  /**
   * Appends the password label and field to the bottom of the columns when the box is ticked and
   * removes them otherwise. Adding a component already in a container moves it rather than
   * duplicating it, and removing one that is absent does nothing, so repeated calls are harmless.
   */
  private static void updatePasswordRow()
  {
    if ( showPasswordCheckBox.isSelected())
    {
      leftColumn.addComponent( passwordLabel);
      rightColumn.addComponent( passwordField);

      if (DebugFlags.enabled)
      {
        leftColumn.remove( passwordLabel);
        rightColumn.remove( passwordField);
      }
    }
    else
    {
      leftColumn.remove( passwordLabel);
      rightColumn.remove( passwordField);
    }

    // The column and its parent are laid out again so the row appears or disappears at once.
    leftColumn.revalidate();
    leftColumn.repaint();

    fieldsPanel.revalidate();
    fieldsPanel.repaint();
  }


  /**
   * Builds page 0 from the working values: a limit row, a view-mode row with count and unit, then
   * cache, theme and auto-start rows.
   */
  private void buildViewPanel( final Dimension rowDimension, final int area)
  {
    viewPanel = newTabPanel();

    FormPanel limitRow = new FormPanel( rowDimension, BoxLayout.X_AXIS);
    FormPanel viewModeRow = new FormPanel( rowDimension, BoxLayout.X_AXIS);
    FormPanel useCacheRow = new FormPanel( rowDimension, BoxLayout.X_AXIS);
    FormPanel themeRow = new FormPanel( rowDimension, BoxLayout.X_AXIS);
    FormPanel autoStartRow = new FormPanel( rowDimension, BoxLayout.X_AXIS);

    // Create Items Limit Row:
    viewRadioFirst = limitRow.addRadioButton( StringDecoder.decode( messages[13]), viewMode.equals( StringDecoder.decode( messages[13])));
    // The radio's caption gets messages[6] appended after it is created, so its final text differs
    // from the string used to decide its starting state.
    StringBuffer sb = new StringBuffer( viewRadioFirst.getText());
    sb.append( messages[6]);
    viewRadioFirst.setText( sb.toString());
    limitRow.addLabel( StringDecoder.decode( messages[28]));
    // The 1 and 100 passed here are the same limits saveSettings clamps to.
    limitField = limitRow.addNumberField( Integer.toString( limitValue), 1, 100, 3);

    limitRow.addLabel( StringDecoder.decode( messages[25]));
    limitRow.setLayout( new BoxLayout( limitRow, BoxLayout.X_AXIS));

    // Create Views Limit Row:
    if ( countValue < 1)
    {
      countValue = 0;
    }

    if ( altCountValue < 1)
    {
      altCountValue = 0;
    }

    viewRadioSecond = viewModeRow.addRadioButton( StringDecoder.decode( messages[24]),
        viewMode.equals( messages[15]) || viewMode.equals( messages[19]));
    sb = new StringBuffer( viewRadioSecond.getText());
    sb.append( messages[6]);
    viewRadioSecond.setText( sb.toString());

    viewModeRow.addLabel( StringDecoder.decode( messages[30]));

    Vector<String> list = new Vector<String>();
    list.add( StringDecoder.decode( messages[22]));
    list.add( StringDecoder.decode( messages[35]));

    String text;
    String unit;

    // In mode messages[19] the count field and unit combo start from altCountValue and unit
    // messages[35]; otherwise they start from countValue and unit messages[22].
    if ( viewMode.equals( messages[19]))
    {
      text = Integer.toString( altCountValue);
      unit = StringDecoder.decode( messages[35]);

      if ( DebugFlags.enabled)
      {
        text = Integer.toString( countValue);
        unit = StringDecoder.decode( messages[22]);
      }
    }
    else
    {
      text = Integer.toString( countValue);
      unit = StringDecoder.decode( messages[22]);
    }

    countField = viewModeRow.addNumberField( text, 1, 100, 3);
    viewModeRow.addLabel( " "); //$NON-NLS-1$
    countUnitCombo = viewModeRow.addComboBox( list, unit);
    ComboItemListener comboListener = new ComboItemListener( this);
    countUnitCombo.addItemListener( comboListener);

    // Create Radio Buttons:
    boolean viewStatus = viewMode.equals( StringDecoder.decode( messages[13]));

    viewRadioFirst.setSelected( viewStatus);
    viewRadioSecond.setSelected( !viewStatus);
    // The button group makes the two view radios mutually exclusive, and saveSettings reads the
    // mode from its selection.
    viewGroup = new ButtonGroup();
    viewGroup.add( viewRadioFirst);
    viewGroup.add( viewRadioSecond);

    // Create Use Cached Resource Group Row:
    useCacheCheckBox = useCacheRow.addCheckBox( StringDecoder.decode( messages[33]), useCacheFlag);

    // Create Theme Choice Row:
    list = new Vector<String>();
    list.add( StringDecoder.decode( messages[31]));
    list.add( StringDecoder.decode( messages[34]));

    themeRow.addLabel( StringDecoder.decode( messages[26]));
    // The theme combo starts on the stored theme name.
    themeCombo = themeRow.addComboBox( list, themeName);
    themeRow.addLabel( StringDecoder.decode( messages[29]));

    // Create Auto Start Row:
    autoStartCheckBox = autoStartRow.addCheckBox( StringDecoder.decode( messages[32]), autoStartFlag);

    // Assemble Form Panel:
    viewPanel.addComponents( new Component []
    {
      boldLabel( StringDecoder.decode( messages[27])),
      Box.createVerticalStrut( area),
      limitRow,
      viewModeRow,
      useCacheRow,
      themeRow,
      autoStartRow
    });
  }


  /**
   * Builds page 1: an example icon label with a caption tied to formatChoice, four mutually
   * exclusive format radios with a separate listener each, and two checkboxes.
   */
  private void buildFormatPanel( final Dimension rowDimension, final int area)
  {
    boolean debugFlag = DebugFlags.enabled;

    formatPanel = newTabPanel();

    FormPanel dateFormatRow = new FormPanel( rowDimension, BoxLayout.X_AXIS);

    // Find Radio Button Commands:
    String noneCommand = StringDecoder.decode( messages[38]);
    String nameCommand = StringDecoder.decode( messages[21]);
    String secondCommand = StringDecoder.decode( messages[14]);
    String thirdCommand = StringDecoder.decode( messages[20]);

    // Pick the caption of the example label for the selected format:
    String caption = ""; //$NON-NLS-1$

    captionSelection:
    {
      // Caption per choice: the none choice leaves it empty, the name choice uses dateOrderLabel,
      // the second dateSeparatorLabel and the third dateFormatLabel.
      if ( formatChoice.equals( noneCommand))
      {
        caption = ""; //$NON-NLS-1$
        if ( !debugFlag)
        {
          break captionSelection;
        }
      }

      if ( formatChoice.equals( nameCommand))
      {
        caption = dateOrderLabel;
        if ( !debugFlag)
        {
          break captionSelection;
        }
      }

      if ( formatChoice.equals( secondCommand))
      {
        caption = dateSeparatorLabel;
        if ( !debugFlag)
        {
          break captionSelection;
        }
      }

      if ( formatChoice.equals( thirdCommand))
      {
        caption = dateFormatLabel;
      }
    }

    // The icon is loaded from the data directory joined with messages[36].
    ImageIcon exampleIcon = new ImageIcon( AppUtils.getDataDir() + messages[36]);

    formatIconLabel = dateFormatRow.addIconLabel( caption, exampleIcon);

    // Create Radio Buttons:
    formatRadioNone = dateFormatRow.addRadioButton( noneCommand, formatChoice.equals( noneCommand));
    formatRadioName = dateFormatRow.addRadioButton( nameCommand, formatChoice.equals( nameCommand));
    formatRadioSecond = dateFormatRow.addRadioButton( secondCommand, formatChoice.equals( secondCommand));
    formatRadioThird = dateFormatRow.addRadioButton( thirdCommand, formatChoice.equals( thirdCommand));
    formatGroup = new ButtonGroup();
    formatGroup.add( formatRadioNone);
    formatGroup.add( formatRadioName);
    formatGroup.add( formatRadioSecond);
    formatGroup.add( formatRadioThird);

    // Attach radio button listeners:
    FormatNoneListener noneListener = new FormatNoneListener( this);
    FormatNameListener nameListener = new FormatNameListener( this);
    FormatSecondListener secondListener = new FormatSecondListener( this);
    FormatThirdListener thirdListener = new FormatThirdListener( this);

    formatRadioNone.addActionListener( noneListener);
    formatRadioName.addActionListener( nameListener);
    formatRadioSecond.addActionListener( secondListener);
    formatRadioThird.addActionListener( thirdListener);

    // Create Checkbox:
    FormPanel formatFlagRow = new FormPanel( rowDimension, BoxLayout.X_AXIS);

    formatCheckBox = formatFlagRow.addCheckBox( StringDecoder.decode( messages[11]), formatFlag);
    // This checkbox is handled by actionPerformed, which updates the radios' enabled state.
    formatCheckBox.addActionListener( this);

    // Create Checkbox:
    FormPanel formatOptionRow = new FormPanel( rowDimension, BoxLayout.X_AXIS);

    formatOptionCheckBox = formatOptionRow.addCheckBox( StringDecoder.decode( messages[39]), formatOptionFlag);

    // Assemble Overall Form Panel:
    formatPanel.addComponents( new Component []
    {
      boldLabel( StringDecoder.decode( messages[37])),
      Box.createVerticalStrut( area),
      formatIconLabel,
      formatRadioNone,
      formatRadioName,
      formatRadioSecond,
      formatRadioThird,
      formatFlagRow,
      formatOptionRow
    });
  }


  /**
   * Builds page 2. The three order radios start unselected; refreshControls later selects the one
   * matching the stored order.
   */
  private void buildDatePanel( final Dimension rowDimension, final int area)
  {
    datePanel = newTabPanel();

    datePanel.add( boldLabel( StringDecoder.decode( messages[42])));
    datePanel.add( Box.createVerticalStrut( area));

    datePanel.addLabel( StringDecoder.decode( messages[47]));

    dateRadioFirst = datePanel.addRadioButton( dateFirstCommand, false);
    dateRadioSecond = datePanel.addRadioButton( dateSecondCommand, false);
    dateRadioThird = datePanel.addRadioButton( dateThirdCommand, false);

    // Attach radio button listener:
    DateOrderListener radioListener = new DateOrderListener( this);

    dateRadioFirst.addActionListener( radioListener);
    dateRadioSecond.addActionListener( radioListener);
    dateRadioThird.addActionListener( radioListener);

    dateGroup = new ButtonGroup();
    dateGroup.add( dateRadioFirst);
    dateGroup.add( dateRadioSecond);
    dateGroup.add( dateRadioThird);

    String dateFormat = LicenseInfo.getDateFormat().getValue();
    String separator = LicenseInfo.getDateSeparator().getValue();

    // The format combo lists today's date rendered in each available format for the stored order,
    // so a format is picked by example.
    Vector<String> formats = DateFormats.formatAll( Calendar.getInstance().getTime(), LicenseInfo.getDateOrder().getValue());

    FormPanel dateFormatRow = new FormPanel( rowDimension, BoxLayout.X_AXIS);

    dateFormatCombo = dateFormatRow.addComboBox( formats, dateFormat);

    FormPanel separatorRow = new FormPanel( rowDimension, BoxLayout.X_AXIS);

    separatorRow.addLabel( messages[46]);
    separatorCombo = separatorRow.addComboBox( StringDecoder.dateSeparators, separator);
    // The listener receives the separator in effect when the page was built.
    separatorCombo.addItemListener( new DateFormatListener( this, separator));

    datePanel.add( separatorRow);
    datePanel.add( dateFormatRow);
    datePanel.add( Box.createVerticalStrut( area));

    // The row panel is used only to create the checkbox; the checkbox itself is added straight to
    // the page.
    useProjectDateCheckBox = new FormPanel( rowDimension, BoxLayout.X_AXIS).addCheckBox( messages[48], useProjectDateFlag);

    datePanel.add( useProjectDateCheckBox);
  }


  /**
   * Every page gets the same 240 by 200 vertical layout and margins.
   */
  private FormPanel newTabPanel()
  {
    FormPanel tabPanel = new FormPanel( new Dimension( 240, 200), BoxLayout.Y_AXIS);
    tabPanel.setBorder( BorderFactory.createEmptyBorder( 25, 10, 10, 10));

    return tabPanel;
  }


  /**
   * The caption doubles as the action command, which is what actionPerformed matches on.
   */
  private JButton createActionButton( String command)
  {
    JButton result = new JButton( command);

    result.setActionCommand( command);
    result.addActionListener( this);

    return result;
  }


  private JLabel boldLabel( final String text)
  {
    JLabel result = new JLabel( text);

    // Keeps the current font's family and size and changes only the weight.
    result.setFont( new Font( result.getFont().getName(), Font.BOLD, result.getFont().getSize()));

    return result;
  }


  /**
   * Refills the date format combo for the order radio now selected and keeps the selected
   * position. For example, with the third entry selected and the first radio chosen, the list is
   * refilled with the messages[17] renderings and the third entry is selected again; with no entry
   * selected, the default pattern for that order is chosen.
   */
  private static void refreshDateList()
  {
    boolean debugFlag = DebugFlags.enabled;

    // Does nothing until the date page exists.
    if ( null != dateFormatCombo)
    {
      String orderChoice;

      orderSelection:
      {
        if ( dateRadioFirst.isSelected())
        {
          orderChoice = messages[17];
          if ( !debugFlag)
          {
            break orderSelection;
          }
        }

        if ( dateRadioSecond.isSelected())
        {
          orderChoice = messages[18];
          if ( debugFlag)
          {
            orderChoice = messages[16];
          }
        }
        else
        {
          orderChoice = messages[16];
        }
      }

      // Read before removeAllItems, which clears the selection.
      int formatIndex = dateFormatCombo.getSelectedIndex();

      dateFormatCombo.removeAllItems();

      Vector<String> formats = DateFormats.formatAll( Calendar.getInstance().getTime(), orderChoice);
      Iterator<String> it = formats.iterator();

      fillList:
      {
        while ( it.hasNext())
        {
          String str = it.next();

          dateFormatCombo.addItem( str);

          if ( debugFlag)
          {
            break fillList;
          }
        }

        if ( formatIndex != -1)
        {
          dateFormatCombo.setSelectedIndex( formatIndex);

          if ( !debugFlag)
          {
            return;
          }
        }
      }

      dateFormatCombo.setSelectedItem( DateFormats.defaultPattern( orderChoice));
    }
  }


  /**
   * Gives other classes in the package access to updatePasswordRow.
   */
  static void refreshPasswordRow()
  {
    updatePasswordRow();
  }


  /**
   * The getters below return the live static values and controls, so callers always see the
   * dialog's current state.
   */
  static int getAltCountValue()
  {
    return altCountValue;
  }

  static NumberField getCountField()
  {
    return countField;
  }

  static int getCountValue()
  {
    return countValue;
  }

  static JLabel getFormatIconLabel()
  {
    return formatIconLabel;
  }

  static String getDateOrderLabel()
  {
    return dateOrderLabel;
  }

  static String getDateSeparatorLabel()
  {
    return dateSeparatorLabel;
  }

  static String getDateFormatLabel()
  {
    return dateFormatLabel;
  }

  static void reloadDateList()
  {
    refreshDateList();
  }

  static JComboBox getSeparatorCombo()
  {
    return separatorCombo;
  }

  /**
   * Returns the same mutable Dimension every time, so changing it affects every caller.
   */
  static Dimension getFieldSize()
  {
    return fieldSize;
  }


  /**
   * Returns the characters of text, XORing the single character with 0x36 when text has exactly
   * one character; longer texts pass through unchanged.
   */
  private static char[] xorToChars( String text)
  {
    char[] chars = text.toCharArray();

    if ( chars.length == 1)
    {
      chars[0] ^= 0x36;
    }

    return chars;
  }


  private static String xorToString( char[] chars)
  {
    // Each character is XORed with a key chosen by its position modulo 5, so positions 0, 5 and 10
    // share one key and position 7 uses the key of case 2; the passed array is changed in place.
    for ( int index = 0; index < chars.length; index++)
    {
      int key;

      switch ( index % 5)
      {
        case 0:
          key = 112;
          break;
        case 1:
          key = 1;
          break;
        case 2:
          key = 108;
          break;
        case 3:
          key = 75;
          break;
        default:
          key = 54;
          break;
      }

      chars[index] = (char) ( chars[index] ^ key);
    }

    // Interned so equal results share one String instance.
    return new String( chars).intern();
  }

}
