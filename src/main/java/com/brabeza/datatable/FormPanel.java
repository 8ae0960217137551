package com.brabeza.datatable;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * A panel of form rows, with helpers that add labelled controls.
 */
public class FormPanel extends JPanel {
	/**
	 * A column of rows, at most the given size, with the gaps as border.
	 */
	public FormPanel(Dimension size, int hgap, int vgap) {
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		setBorder(BorderFactory.createEmptyBorder(vgap, hgap, vgap, hgap));
		setMaximumSize(size);
		setAlignmentX(LEFT_ALIGNMENT);
	}

	/**
	 * A row or column of the given size along the BoxLayout axis.
	 */
	public FormPanel(Dimension size, int axis) {
		setLayout(new BoxLayout(this, axis));
		setPreferredSize(size);
		setMaximumSize(size);
		setAlignmentX(LEFT_ALIGNMENT);
	}

	public JLabel addLabel(String text) {
		return addLabel(new JLabel(text));
	}

	public JLabel addLabel(JLabel label) {
		add(label);
		return label;
	}

	public void clear() {
		removeAll();
	}

	/**
	 * Adds a radio button whose action command is its label.
	 */
	public JRadioButton addRadioButton(String label, boolean selected) {
		JRadioButton button = new JRadioButton(label, selected);
		button.setActionCommand(label);
		add(button);
		return button;
	}

	/**
	 * Adds a field for whole numbers from 0 up to max.
	 */
	public NumberField addNumberField(String text, int min, int max, int columns) {
		NumberField field = new NumberField(text, columns);
		field.setMaximum(max);
		add(field);
		return field;
	}

	public JComboBox addComboBox(Vector<String> items, String selected) {
		JComboBox<String> combo = new JComboBox<String>(new Vector<String>(items));
		combo.setSelectedItem(selected);
		add(combo);
		return combo;
	}

	public JCheckBox addCheckBox(String label, boolean selected) {
		JCheckBox box = new JCheckBox(label, selected);
		add(box);
		return box;
	}

	public JLabel addIconLabel(String text, ImageIcon icon) {
		return addLabel(new JLabel(text, icon, JLabel.LEFT));
	}

	public void addComponent(Component component) {
		add(component);
	}

	public void addComponents(Component[] components) {
		for (Component component : components)
			add(component);
	}
}
