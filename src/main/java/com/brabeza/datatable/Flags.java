package com.brabeza.datatable;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.util.ArrayList;

/**
 * Keeps text and lines to draw and paints them on request. The boolean
 * arguments are debug switches and are not used.
 */
public class Flags {
	/** State of the date input dialog; 0 lets Cancel close it. */
	public static int state = 0;

	private interface Step {
		void paint(Graphics2D g);
	}

	private final ArrayList<Step> steps = new ArrayList<Step>();

	public void clear() {
		steps.clear();
	}

	public void setFont(boolean flag, final Font font) {
		steps.add(new Step() {
			public void paint(Graphics2D g) {
				g.setFont(font);
			}
		});
	}

	public void setColor(boolean flag, final Color color) {
		steps.add(new Step() {
			public void paint(Graphics2D g) {
				g.setColor(color);
			}
		});
	}

	public void drawString(boolean flag, final String text, final float x, final float y) {
		steps.add(new Step() {
			public void paint(Graphics2D g) {
				g.drawString(text, x, y);
			}
		});
	}

	public void drawLine(boolean flag, final float x1, final float y1, final float x2, final float y2) {
		steps.add(new Step() {
			public void paint(Graphics2D g) {
				g.draw(new Line2D.Float(x1, y1, x2, y2));
			}
		});
	}

	public void paint(Graphics2D g) {
		for (Step step : steps)
			step.paint(g);
	}
}
