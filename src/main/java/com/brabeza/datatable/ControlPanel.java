/*
 * Tool bar of the main window: actionPerformed turns each button's command string into a call on
 * the owning App, its table panel, a task or a dialog. The Help button carries its own
 * OpenDialogAction instead.
 */
package com.brabeza.datatable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JToolBar;

/**
 * The program's tool bar.
 */
public class ControlPanel extends JToolBar implements ActionListener {
	private static final String openCommand = "Open";
	private static final String exportCommand = "Export";
	private static final String exportTableCommand = "Export table";
	private static final String exportCsvCommand = "Export CSV";
	private static final String settingsCommand = "Settings";
	private static final String copyCommand = "Copy";
	private static final String selectAllCommand = "Select all";
	private static final String previousCommand = "Previous page";
	private static final String nextCommand = "Next page";

	/**
	 * The App whose export methods and table panel the buttons drive.
	 */
	private final App owner;

	ControlPanel(App owner) {
		this.owner = owner;
		setFloatable(false);
		String[] commands = { openCommand, exportCommand, exportTableCommand, exportCsvCommand, settingsCommand,
				copyCommand, selectAllCommand, previousCommand, nextCommand };
		for (String command : commands)
			add(AppUtils.createButton(command, this));
		// The action receives this tool bar; setting the text afterwards replaces any name the
		// action supplied.
		JButton helpButton = new JButton(new OpenDialogAction(this));
		helpButton.setText("Help");
		add(helpButton);
	}

	public void actionPerformed(ActionEvent e) {
		String command = e.getActionCommand();
		// Commands are matched by exact text, and any command not listed falls to the last branch,
		// which pages back only for Previous page and forward otherwise. exportTable mode 0 writes
		// tab-separated and mode 1 comma-separated text.
		if (command.equals(openCommand))
			new OpenFileTask(owner).run();
		else if (command.equals(exportCommand))
			AppUtils.exportFile();
		else if (command.equals(exportTableCommand))
			owner.exportTable(0);
		else if (command.equals(exportCsvCommand))
			owner.exportTable(1);
		else if (command.equals(settingsCommand))
			SettingsDialog.show(App.mainFrame);
		else if (command.equals(copyCommand))
			owner.tablePanel.copySelection();
		else if (command.equals(selectAllCommand))
			owner.tablePanel.selectAllCells();
		else
			owner.tablePanel.navigate(command.equals(previousCommand));
	}
}
