/*
 * Builds a Swing form that first asks which of three solver modes to use, then rebuilds itself
 * with the inputs for that mode, checks them and shows the result of a Calculation in a dialog.
 * Almost all state is static and shared: the constructor stores itself in mainPanel and, with
 * buildLayout, creates the rows, fields and buttons that every static method reuses, so it must
 * run before showMode, reset or updateButtonLabel. Control flows from a button press in
 * actionPerformed either to showMode, which clears and refills the same rows for the chosen mode,
 * or to calculate, which reads those rows and posts the result. Each command and label text is
 * produced at class load by encodeChars, decodeString and, for most, StringDecoder.decode.
 */
package com.brabeza.datatable;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

import com.brabeza.Account;
import com.brabeza.Amount;
import com.brabeza.PeriodType;

/**
 * Panel that collects the inputs for the solver modes and posts the
 * calculation result.
 */
public class ValueSolverPanel extends FormPanel implements ActionListener
{
  public static int decimals = 2;

  /**
   * Action commands that actionPerformed matches with String.equals against the event's command;
   * amountCommand, dateCommand and rateCommand also tag the three start-panel radio buttons, so
   * the choice is read back from the ButtonModel.
   */
  private static final String amountCommand = StringDecoder.decode(decodeString(encodeChars("")));
  private static final String dateCommand = StringDecoder.decode(decodeString(encodeChars("")));
  private static final String rateCommand = StringDecoder.decode(decodeString(encodeChars("")));
  private static final String resetCommand = StringDecoder.decode(decodeString(encodeChars("")));
  private static final String solveCommand = StringDecoder.decode(decodeString(encodeChars("")));
  private static final String helpCommand = StringDecoder.decode(decodeString(encodeChars("")));

  // labels used for the period combo box and the action button
  private static final String annualLabel = StringDecoder.decode(decodeString(encodeChars("")));
  private static final String semiannualLabel = StringDecoder.decode(decodeString(encodeChars("")));
  private static final String quarterlyLabel = StringDecoder.decode(decodeString(encodeChars("")));
  private static final String monthlyLabel = StringDecoder.decode(decodeString(encodeChars("")));
  private static final String weeklyLabel = StringDecoder.decode(decodeString(encodeChars("")));
  private static final String resetLabel = StringDecoder.decode(decodeString(encodeChars("")));
  private static final String abortLabel = StringDecoder.decode(decodeString(encodeChars("")));

  // combo choices for period display
  private static Vector<String> periodChoices = new Vector<String>();

  /** Singleton reference */
  private static ValueSolverPanel mainPanel = null;

  /** start mode */
  private static FormPanel startPanel = null;
  /** mode 1 panel */
  private static FormPanel amountModePanel = null;
  /** mode 2 panel */
  private static FormPanel dateModePanel = null;
  /** mode 3 panel */
  private static FormPanel rateModePanel = null;
  /** button panel */
  private static FormPanel buttonPanel = null;
  /** button group */
  private static ButtonGroup modeGroup = null;

  /** solve button */
  private static JButton solveButton = null;
  /** reset button */
  private static JButton resetButton = null;
  /** help button */
  private static JButton helpButton = null;
  /** action button */
  private static JButton actionButton = null;

  /** Account reference */
  private static Account currentAccount = null;

  /**
   * Selected view: 0 is the mode-choice panel and 1 to 3 are the solver modes built by
   * buildAmountModePanel, buildDateModePanel and buildRateModePanel.
   */
  private static int mode = 1;

  /**
   * Width and height of every horizontal row and of the button bar.
   */
  private static Dimension fieldSize = new Dimension(680, 22);

  private static FormPanel inputRow = null;
  private static FormPanel amountRow = null;
  private static FormPanel dateRow = null;
  private static FormPanel rateRow = null;
  private static FormPanel actionRow = null;
  private static FormPanel headerRow = null;

  private static DateField startDateField = null;
  private static DateField endDateField = null;
  private static NumberField periodsField = null;
  private static NumberField amountField = null;

  private static JComboBox periodCombo = new JComboBox();

  private static JLabel startDateLabel = null;
  private static JLabel endDateLabel = null;

  /**
   * Label and button widths pass through AppUtils.scale, so they follow the application's scaling,
   * while the height stays fixed at 22.
   */
  private static final Dimension labelSize = new Dimension((int)AppUtils.scale(180.0F), 22);
  private static final Dimension buttonSize = new Dimension((int)AppUtils.scale(60.0F), 22);

  /**
   * Three-pixel vertical gap placed between the last input row and actionRow in every mode panel.
   */
  private static final Dimension spacerSize = new Dimension(0, 3);

  /** Strings used by class */
  private static final String[] messages = {
    decodeString(encodeChars("")),
    decodeString(encodeChars("")),
    decodeString(encodeChars("")),
    decodeString(encodeChars("")),
    decodeString(encodeChars("")),
    decodeString(encodeChars("")),
    decodeString(encodeChars("")),
    decodeString(encodeChars("")),
    decodeString(encodeChars("")),
    decodeString(encodeChars("")),
    decodeString(encodeChars("")),
    decodeString(encodeChars("")),
    decodeString(encodeChars("")),
    decodeString(encodeChars("")),
    decodeString(encodeChars("")),
    decodeString(encodeChars("")),
    decodeString(encodeChars("")),
    decodeString(encodeChars("")),
    decodeString(encodeChars("")),
    decodeString(encodeChars("")),
    decodeString(encodeChars("")),
    decodeString(encodeChars("")),
    decodeString(encodeChars("")),
    decodeString(encodeChars("")),
  };

  static {
    // Insertion order fixes the combo index handed to PeriodType.getInstance: annualLabel is index
    // 0 and semiannualLabel, the default in every mode, is index 1.
    periodChoices.add(annualLabel);
    periodChoices.add(semiannualLabel);
    periodChoices.add(quarterlyLabel);
    periodChoices.add(monthlyLabel);
    periodChoices.add(weeklyLabel);
  }

  /**
   * Copied into a local at the start of showMode, calculate and actionPerformed; when false each
   * case or branch stops after its own work, when true control continues into the following case
   * or check.
   */
  public static boolean continueFlag = false;

  public ValueSolverPanel(Dimension panelSize, int hgap, int vgap)
  {
    // The superclass receives the same size and gaps that the three mode panels are given below.
    super(panelSize, hgap, vgap);

    // The start panel gets a fixed width of 1000 but keeps the height the caller passed.
    startPanel = new FormPanel(new Dimension(1000, (int)panelSize.getHeight()), hgap, vgap);
    amountModePanel = new FormPanel(panelSize, hgap, vgap);
    dateModePanel = new FormPanel(panelSize, hgap, vgap);
    rateModePanel = new FormPanel(panelSize, hgap, vgap);
    // Stored before buildLayout, because buildLayout calls refreshMode and showMode works on
    // mainPanel.
    mainPanel = this;

    // The two date fields are made once and placed again in each mode panel, so their text carries
    // over between modes until clearFields empties them.
    startDateField = new DateField(this, null);
    endDateField = new DateField(this, null);

    buildLayout();
  }

  /**
   * Creates the shared rows and buttons, then shows mode 0; the buttons must exist before
   * refreshMode, since buildInitialPanel adds resetButton and layoutButtons adds helpButton and
   * solveButton.
   */
  private void buildLayout()
  {
    inputRow = new FormPanel(fieldSize, BoxLayout.X_AXIS);
    amountRow = new FormPanel(fieldSize, BoxLayout.X_AXIS);
    dateRow = new FormPanel(fieldSize, BoxLayout.X_AXIS);
    rateRow = new FormPanel(fieldSize, BoxLayout.X_AXIS);
    actionRow = new FormPanel(fieldSize, BoxLayout.X_AXIS);
    headerRow = new FormPanel(fieldSize, BoxLayout.X_AXIS);

    solveButton = AppUtils.createButton(solveCommand, this);

    buttonPanel = new FormPanel(fieldSize, BoxLayout.X_AXIS);
    buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
    // actionButton draws its text from a ResetAction; resetView and updateButtonLabel later
    // overwrite that text.
    ResetAction action = new ResetAction(this, resetLabel);
    actionButton = new JButton(action);

    helpButton = AppUtils.createButton(helpCommand, this);
    resetButton = AppUtils.createButton(resetCommand, this);

    // Starts on the mode-choice panel.
    mode = 0;
    refreshMode();

    buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
    buttonPanel.add(helpButton);
  }

  /**
   * Wraps the current date pattern, lowercased, between messages[4] and messages[3]; a pattern
   * "dd/MM/yyyy" becomes "dd/mm/yyyy" in the hint.
   */
  private static String formatHint()
  {
    String format = DateFormats.dateFormat().toPattern();
    return messages[4] + format.toLowerCase() + messages[3];
  }

  /**
   * Set the panel to be shown based on user selection.
   */
  private static void refreshMode()
  {
    showMode(mode);
  }

  /**
   * Display the selected mode.
   * @param newMode mode to show
   */
  public static void showMode(final int newMode)
  {
    // Rebuilds the whole panel for newMode: hide, empty mainPanel and every row, rebuild the rows
    // for the mode, add the button bar, show again.
    boolean fallThrough = continueFlag;
    mode = newMode;
    // Hiding during the rebuild means the panel appears again only after setVisible(true), once
    // all rows have been refilled.
    mainPanel.setVisible(false);
    mainPanel.removeAll();
    String format = DateFormats.dateFormat().toPattern();
    // Fresh labels are made on each call, so their hint always reflects the pattern DateFormats
    // returns at that moment.
    startDateLabel = new JLabel(messages[4] + format.toLowerCase() + messages[3]);
    endDateLabel = new JLabel(messages[4] + format.toLowerCase() + messages[3]);

    // Rows are shared among all modes, so each must be emptied before a builder adds to it again.
    headerRow.removeAll();
    inputRow.removeAll();
    amountRow.removeAll();
    dateRow.removeAll();
    rateRow.removeAll();
    actionRow.removeAll();

    resetView();

    // With continueFlag false exactly one builder runs; with it true, starting at mode 0 runs all
    // four builders in order and each adds its own panel to mainPanel.
    switch(mode)
    {
      case 0:
        buildInitialPanel();
        if(!fallThrough) {
          layoutButtons();
          mainPanel.add(buttonPanel);
          mainPanel.setVisible(true);
          return;
        }

      case 1:
        buildAmountModePanel();
        if(!fallThrough) {
          layoutButtons();
          mainPanel.add(buttonPanel);
          mainPanel.setVisible(true);
          return;
        }

      case 2:
        buildDateModePanel();
        if(!fallThrough) {
          layoutButtons();
          mainPanel.add(buttonPanel);
          mainPanel.setVisible(true);
          return;
        }

      case 3:
        buildRateModePanel();
        break;

      default:
        break;
    }
    layoutButtons();
    mainPanel.add(buttonPanel);
    mainPanel.setVisible(true);
  }

  /**
   * Parse entered date.
   * @param dateString text to parse
   * @return the parsed date, or null if it is missing or invalid
   */
  private Date parseDate(String dateString)
  {
    // Empty or null text gets the same error dialog as unparseable text, and the caller sees null
    // in both cases.
    if(null == dateString || dateString.length() == 0) {
      Dialogs.showError(StringDecoder.decode(messages[2]));
      return null;
    }

    SimpleDateFormat format = DateFormats.dateFormat();
    // Strict parsing rejects dates such as day 31 in a 30-day month instead of rolling them into
    // the next month.
    format.setLenient(false);
    try {
      return format.parse(dateString);
    } catch (ParseException e) {
      Dialogs.showError(StringDecoder.decode(messages[2]));
      return null;
    }

  }

  /**
   * Restores the action button text to resetLabel and clears the status bar message.
   */
  private static void resetView()
  {
    actionButton.setText(resetLabel);
    StatusBar.setMessage("");
  }

  public static void checkLicense()
  {
    // A notice and the settings dialog (opened with argument 3) appear only when the license is
    // invalid or its key is empty; otherwise nothing happens.
    if(LicenseInfo.get().isInvalid() || LicenseInfo.get().getKey().equals(""))
    {
      Dialogs.showNotice(20, messages[1]);
      SettingsDialog.show(App.mainFrame, 3);
      return;
    }
  }

  /**
   * Put together the panel for selecting the solver mode.
   */
  private static void buildInitialPanel()
  {
    // startPanel is emptied and refilled on each visit to mode 0.
    startPanel.removeAll();

    headerRow.addLabel(StringDecoder.decode(messages[16]));

    headerRow.clear();
    final Font labelFont = headerRow.getFont();
    // Bold and italic fonts copy the header row's font name and size and change only the style.
    final Font boldFont = new Font(labelFont.getName(), Font.BOLD, labelFont.getSize());

    final String accountName = App.getAccount().getName();
    final StyledLabel label = new StyledLabel(accountName, labelSize, boldFont);
    headerRow.addLabel(label);

      final Font italicFont = new Font(labelFont.getName(), Font.ITALIC, labelFont.getSize());
      final StyledLabel amountLabel = new StyledLabel(StringDecoder.decode(messages[6]), labelSize, italicFont);
    inputRow.addLabel(amountLabel);
    final JRadioButton amountRadio = amountRow.addRadioButton(amountCommand, false);
    final JRadioButton dateRadio = dateRow.addRadioButton(dateCommand, false);
    final JRadioButton rateRadio = rateRow.addRadioButton(rateCommand, false);
    // A new ButtonGroup each time so only one of the three choices can be selected;
    // actionPerformed reads its selection to pick mode 1, 2 or 3.
    modeGroup = new ButtonGroup();
    modeGroup.add(amountRadio);
    modeGroup.add(dateRadio);
    modeGroup.add(rateRadio);

    startPanel.setLayout(new BoxLayout(startPanel, BoxLayout.Y_AXIS));
    startPanel.add(headerRow);
    startPanel.add(inputRow);
    startPanel.add(amountRow);
    startPanel.add(dateRow);
    startPanel.add(rateRow);

    // In mode 0 the solve button carries messages[17] as its text; its action command is
    // unchanged, so actionPerformed still matches it against solveCommand.
    solveButton.setText(StringDecoder.decode(messages[17]));
    buttonPanel.add(resetButton);

    mainPanel.add(startPanel);
  }

  /**
   * Put together the panel for mode 1.
   */
  private static void buildAmountModePanel()
  {
    // Each builder below replaces modeGroup with a new group holding only its own two radios, so
    // calculate reads the selection made in the current mode.
    final FormPanel panel = amountModePanel;
    inputRow.addLabel(StringDecoder.decode(messages[19]));
    inputRow.add(AppUtils.horizontalGap());
    inputRow.add(startDateField);
    inputRow.add(AppUtils.horizontalGap());
    inputRow.addLabel(formatHint());

    amountRow.addLabel(StringDecoder.decode(messages[6]));
    final JRadioButton periodsRadio = dateRow.addRadioButton(StringDecoder.decode(messages[9]), false);
    dateRow.add(AppUtils.horizontalGap());
    // Period count allowed from 0 up to Short.MAX_VALUE (32767).
    periodsField = dateRow.addNumberField("", 0, Short.MAX_VALUE, 3);
    dateRow.add(AppUtils.horizontalGap());
    // The combo starts on semiannualLabel, index 1; clearFields later moves it to index 0.
    periodCombo = dateRow.addComboBox(periodChoices, semiannualLabel);

    final JRadioButton endDateRadio = rateRow.addRadioButton(StringDecoder.decode(messages[18]), false);
    // In this mode amountField holds an end date, not a number; calculate parses its text with
    // parseDate.
    amountField = new NumberField("", 6);
      rateRow.add(AppUtils.horizontalGap());
    rateRow.add(amountField);
    rateRow.add(AppUtils.horizontalGap());
    rateRow.add(endDateLabel);

    modeGroup = new ButtonGroup();
    modeGroup.add(periodsRadio);
    modeGroup.add(endDateRadio);

    actionRow.add(actionButton);

    panel.removeAll();
    panel.add(inputRow);
    panel.add(amountRow);
    panel.add(dateRow);
    panel.add(rateRow);
    panel.add(Box.createRigidArea(spacerSize));
    panel.add(actionRow);

    // Restores the command text on the solve button after mode 0 replaced it.
    solveButton.setText(solveCommand);
    // layoutButtons empties the button bar and adds resetButton again for modes 1 to 3.
    buttonPanel.remove(resetButton);

    mainPanel.add(panel);
  }

  /**
   * Put together the panel for mode 2.
   */
  private static void buildDateModePanel()
  {
    inputRow.addLabel(StringDecoder.decode(messages[7]));
    inputRow.add(AppUtils.horizontalGap());
    inputRow.add(startDateField);
    inputRow.add(AppUtils.horizontalGap());
    inputRow.add(startDateLabel);

    amountRow.addLabel(StringDecoder.decode(messages[6]));
    // The action command of periodsRadio is this decoded message, which calculate compares with
    // messages[13] to choose the periods path.
    final JRadioButton periodsRadio = dateRow.addRadioButton(StringDecoder.decode(messages[13]), false);
    dateRow.add(AppUtils.horizontalGap());
    // Here periods are limited to 0 through 100.
    periodsField = dateRow.addNumberField("", 0, 100, 10);
    dateRow.add(AppUtils.horizontalGap());
    dateRow.addLabel(StringDecoder.decode(messages[23]));

    final JRadioButton targetRadio = rateRow.addRadioButton(StringDecoder.decode(messages[21]), false);
    rateRow.add(AppUtils.horizontalGap());
    // In mode 2 amountField holds the target amount, parsed with Double.parseDouble in calculate.
    amountField = rateRow.addNumberField("", 0, Short.MAX_VALUE, 10);
    rateRow.add(AppUtils.horizontalGap());
    rateRow.addLabel(StringDecoder.decode(messages[22]));
    rateRow.add(AppUtils.horizontalGap());
    periodCombo = rateRow.addComboBox(periodChoices, semiannualLabel);
    rateRow.add(AppUtils.horizontalGap());
    rateRow.addLabel(StringDecoder.decode(messages[20]));

    modeGroup = new ButtonGroup();
    modeGroup.add(periodsRadio);
    modeGroup.add(targetRadio);

    actionRow.add(actionButton);

    dateModePanel.removeAll();
    dateModePanel.add(inputRow);
    dateModePanel.add(amountRow);
    dateModePanel.add(dateRow);
    dateModePanel.add(rateRow);
    dateModePanel.add(Box.createRigidArea(spacerSize));
    dateModePanel.add(actionRow);

    solveButton.setText(solveCommand);
    buttonPanel.add(resetButton);

    mainPanel.add(dateModePanel);
  }

  /**
   * Put together the panel for mode 3.
   */
  private static void buildRateModePanel()
  {
    inputRow.addLabel(StringDecoder.decode(messages[7]));
    inputRow.add(AppUtils.horizontalGap());
    inputRow.add(startDateField);
    inputRow.add(AppUtils.horizontalGap());
    inputRow.add(startDateLabel);

    amountRow.addLabel(StringDecoder.decode(messages[6]));
    // calculate matches this radio against messages[8] to read endDateField as a maturity date;
    // the other radio leads to the rate path.
    final JRadioButton endDateRadio = dateRow.addRadioButton(StringDecoder.decode(messages[8]), false);
    dateRow.add(AppUtils.horizontalGap());
    dateRow.add(endDateField);
    dateRow.add(AppUtils.horizontalGap());
    dateRow.add(endDateLabel);

    final JRadioButton rateRadio = rateRow.addRadioButton(StringDecoder.decode(messages[5]), false);
    rateRow.add(AppUtils.horizontalGap());
    // In mode 3 amountField holds the rate value passed to calc.setRate.
    amountField = rateRow.addNumberField("", 0, Short.MAX_VALUE, 10);
    rateRow.add(AppUtils.horizontalGap());
    periodCombo = rateRow.addComboBox(periodChoices, semiannualLabel);

    modeGroup = new ButtonGroup();
    modeGroup.add(endDateRadio);
    modeGroup.add(rateRadio);

    actionRow.add(actionButton);

    rateModePanel.removeAll();
    rateModePanel.add(inputRow);
    rateModePanel.add(amountRow);
    rateModePanel.add(dateRow);
    rateModePanel.add(rateRow);
    rateModePanel.add(Box.createRigidArea(spacerSize));
    rateModePanel.add(actionRow);

    solveButton.setText(solveCommand);
    buttonPanel.add(resetButton);

    mainPanel.add(rateModePanel);
  }

  /**
   * Resets the interface to allow entry of a new transaction.
   */
  public static void reset()
  {
    // Returns to the mode-choice panel with all inputs emptied; clearing comes first so the
    // rebuilt rows show no stale text.
    mode = 0;
    clearFields();
    refreshMode();
  }

  /**
   * The stored account goes to calc.setAccount and calc.validate, while the Amount objects in
   * calculate use App.getAccount() instead.
   */
  public static void setAccount(final Account account)
  {
    currentAccount = account;
  }

  /**
   * Clear selections and entries made on this view.
   */
  private static void clearFields()
  {
    // Each check is needed because periodsField and amountField are assigned only by the mode
    // builders, so they stay null until a mode panel has been built once.
    if(null != startDateField) {
      startDateField.setText("");
    }

    if(null != endDateField) {
      endDateField.setText("");
    }

    if(null != periodsField) {
      periodsField.setText("");
    }

    if(null != amountField) {
      amountField.setText("");
    }

    // Selects the first period (annual) whenever the combo has items.
    if(null != periodCombo) {
      if(periodCombo.getItemCount() > 0) {
        periodCombo.setSelectedIndex(0);
      }
    }
  }

  /**
   * Interprets field values and posts calculation results.
   * @return success flag.
   */
  private boolean calculate()
  {
    // Builds a Calculation from the current mode's fields; returns true only when validate reports
    // no errors and the result dialog has been shown.
    boolean fallThrough = continueFlag;
    final Calculation calc = new Calculation();
    calc.setAccount(currentAccount);
    // The start date is parsed before the selection is checked, so a bad date shows its error
    // dialog even when no option is chosen.
    Date date = parseDate(startDateField.getText());
    final ButtonModel model = modeGroup.getSelection();
    // No radio selected in the current group gives a warning and no calculation.
    if(null == model) {
      Dialogs.showWarning(messages[12]);
      return false;
    }

    final String command = model.getActionCommand();
    if(null == command) return false;

    // Focus returns to the start date so the user can correct it; parseDate has already shown the
    // error.
    if(null == date) {
      startDateField.requestFocusInWindow();
      return false;
    }

    // The status bar text becomes the calculation's label.
    calc.setLabel(StatusBar.getMessage());

    switch(mode)
    {
      // Mode 1: a count of periods and a period type, or an end date taken from amountField.
      case 1:
        calc.setStartDate(date);
        if(command.equals(StringDecoder.decode(messages[9]))) {
          // The combo index maps straight to a PeriodType, so selecting the second entry passes 1
          // to getInstance.
          final PeriodType periods = PeriodType.getInstance(periodCombo.getSelectedIndex());
          final String text = periodsField.getText();
          if(text.length() == 0) {
            Dialogs.showWarning(messages[15]);
            periodsField.requestFocusInWindow();
            return false;
          }

          // The count is parsed as an int and widened to double for the Amount, so "12" becomes
          // 12.0.
          final double amount = Integer.parseInt(text);
          calc.setAmount(new Amount(amount, periods, App.getAccount()));
          if(!fallThrough) break;
        }

        date = parseDate(amountField.getText());
        if(null == date) {
          amountField.requestFocusInWindow();
          return false;
        }

        calc.setEndDate(date);
        if(!fallThrough) break;

      // Mode 2: either a number of periods or a target amount with a period type.
      case 2:
        calc.setValueDate(date);
        if(command.equals(StringDecoder.decode(messages[13]))) {
          final String text = periodsField.getText();
          if(text.length() == 0) {
            Dialogs.showWarning(messages[11]);
            periodsField.requestFocusInWindow();
            return false;
          }

          final int periods = Integer.parseInt(text);
          calc.setPeriods(periods);
          if(!fallThrough) break;
        }

        final PeriodType periods = PeriodType.getInstance(periodCombo.getSelectedIndex());
        final String text = amountField.getText();
        if(text.length() == 0) {
          Dialogs.showWarning(messages[15]);
          amountField.requestFocusInWindow();
          return false;
        }

        // Unlike the period count, the target accepts decimals, so "1500.50" is kept as 1500.5.
        final double amount = Double.parseDouble(text);
        calc.setTarget(new Amount(amount, periods, App.getAccount()));
        if(!fallThrough) break;

      // Mode 3: either a maturity date from endDateField or a rate with a period type.
      case 3:
        calc.setValueDate(date);
        if(command.equals(StringDecoder.decode(messages[8]))) {
          date = parseDate(endDateField.getText());
          if(null == date) {
            endDateField.requestFocusInWindow();
            return false;
          }

          calc.setMaturityDate(date);
          if(!fallThrough) break;
        }

        final PeriodType periodType = PeriodType.getInstance(periodCombo.getSelectedIndex());
        final String periodsAmount = amountField.getText();
        if(periodsAmount.length() == 0) {
          Dialogs.showWarning(messages[14]);
          amountField.requestFocusInWindow();
          return false;
        }

        final double periodsSum = Double.parseDouble(periodsAmount);
        calc.setRate(new Amount(periodsSum, periodType, App.getAccount()));
    }
    
    // Only the first validation error is shown; on success the summary follows messages[10] and
    // the view text is reset.
    final ArrayList<String> errors = calc.validate(currentAccount);
    if(errors.isEmpty()) {
      Dialogs.showResult(10, StringDecoder.decode(messages[10]) + " " +  calc.getSummary());
      resetView();
      return true;
    }

    Dialogs.showResult(10, errors.get(0));
    return false;
  }

  /**
   * Responds to button presses.
   * @param e the button event
   */
  public void actionPerformed(final ActionEvent e)
  {
    // Every path brackets its work between App.beginAction and App.endAction, with an early
    // endAction and return for the solve and reset commands when continueFlag is false.
    boolean fallThrough = continueFlag;
    App.beginAction();
    final String command = e.getActionCommand();

    if(command.equals(solveCommand))
    {
      solve:
      {
        // In mode 0 the solve button only switches to the chosen mode; calculation waits for the
        // next press in that mode.
        if(mode == 0)
        {
          final ButtonModel model = modeGroup.getSelection();
          if(null == model) break solve;
          String modeCommand = model.getActionCommand();
          // Maps the selected radio's command to a mode number: amountCommand gives 1, dateCommand
          // 2 and rateCommand 3; an unmatched command leaves the panel as it is.
          modeSelected:
          {
            if(modeCommand.equals(amountCommand))
            {
              mode = 1;
              if(!fallThrough) break modeSelected;
            }
            if(modeCommand.equals(dateCommand))
            {
              mode = 2;
              if(!fallThrough) break modeSelected;
            }
            if(!modeCommand.equals(rateCommand)) break solve;
            mode = 3;
          }
          refreshMode();
          if(!fallThrough) break solve;
        }
        // A successful calculation sends the user back to mode 0 with cleared fields.
        if(calculate())
        {
          reset();
        }
      }
      if(!fallThrough)
      {
        App.endAction();
        return;
      }
    }
    if(command.equals(resetCommand))
    {
      // The reset button goes back to mode 0 but, unlike reset(), keeps the text already typed in
      // the fields.
      showMode(0);
      if(!fallThrough)
      {
        App.endAction();
        return;
      }
    }
    if(command.equals(helpCommand))
    {
      // Help is opened from the help base built by AppUtils.buildHelpUrl with messages[0]
      // appended.
      AppUtils.validateFileDefault(AppUtils.buildHelpUrl() +
              messages[0]);
    }
    App.endAction();
  }

  /**
   * Put together the row of buttons for the current mode.
   */
  private static void layoutButtons()
  {
    // Rebuilt from empty on each call so buttons are never added twice; the leading glue pushes
    // them to the right edge.
    buttonPanel.removeAll();

    buttonPanel.add(Box.createHorizontalGlue());

    // The reset button appears only in modes 1 to 3, followed by a 10-pixel gap.
    switch(mode)
    {
      case 1:
      case 2:
      case 3:
        buttonPanel.add(resetButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        break;

      default:
        break;
    }
    buttonPanel.add(helpButton);
    buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
    buttonPanel.add(solveButton);
  }

  /**
   * Set solver button label.
   * @param inProgress whether a calculation is running
   */
  static void updateButtonLabel(final boolean inProgress)
  {
    // true shows abortLabel on the action button, false restores resetLabel.
    actionButton.setText(inProgress ? abortLabel : resetLabel);
  }

  /**
   * Accessor for button size
   * @return button size
   */
  static Dimension getButtonSize()
  {
    return buttonSize;
  }

  /**
   * Turn a String into an array of characters; a single character is
   * xor-ed with a fixed key.
   * @param value the string to convert
   * @return the character array
   */
  private static char[] encodeChars(String value)
  {
    // Only a one-character string is changed, by xor with 0x3B; longer strings pass through
    // unchanged. decodeString later xors position 0 with 0x5E, so such a character ends up xored
    // with both keys.
    char[] result = value.toCharArray();
    if (result.length == 1) {
      result[0] ^= 0x3B;
    }
    return result;
  }

  /**
   * Decode an array of characters into a String by xor-ing each character
   * with a key that repeats every five positions.
   * @param chars the characters to decode
   * @return the decoded, interned String
   */
  private static String decodeString(char[] chars)
  {
    // Each character is xored in place with the key for its position modulo 5; position 7, for
    // example, gives 7 % 5 = 2 and uses 0x7D, while positions 4, 9, 14 use the default 0x3B.
    int pos = 0; // start at 0th position

    while (pos < chars.length)
    {
      switch(pos % 5)
      {
        case 0:
          chars[pos] = (char)(chars[pos] ^ 0x5E);
           break;

        case 1:
          chars[pos] = (char)(chars[pos] ^ 0x1B);
           break;

        case 2:
          chars[pos] = (char)(chars[pos] ^ 0x7D);
           break;

        case 3:
          chars[pos] = (char)(chars[pos] ^ 0x1E);
           break;

        default:
          chars[pos] = (char)(chars[pos] ^ 0x3B);
           break;
      }
      ++pos; // increment
    }

    // Interning returns the shared instance for equal text; the checks in this class still compare
    // with equals.
    return new String(chars).intern();
  }
}
