package com.brabeza.datatable;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Test helper: starts the program once, runs code on the event thread and
 * answers the modal dialogs that the program shows.
 */
final class Gui {
	/** Messages of the message boxes shown so far. */
	static final List<String> messages = new CopyOnWriteArrayList<String>();
	/** File that the next file chooser approves; null cancels it. */
	static volatile File nextFile = null;
	/** Whether other modal dialogs (settings, date input) are closed too. */
	static volatile boolean closeOthers = true;

	private static App app = null;

	static {
		Thread watcher = new Thread() {
			public void run() {
				while (true) {
					try {
						Thread.sleep(50);
						SwingUtilities.invokeAndWait(new Runnable() {
							public void run() {
								answerDialogs();
							}
						});
					} catch (Exception ex) {
					}
				}
			}
		};
		watcher.setDaemon(true);
		watcher.start();
	}

	private Gui() {
	}

	/** The program, started once as App.main starts it, licence check included. */
	static synchronized App app() throws Exception {
		if (app == null)
			app = onEdt(new Callable<App>() {
				public App call() {
					return App.start();
				}
			});
		return app;
	}

	static <T> T onEdt(final Callable<T> call) throws Exception {
		final Object[] result = new Object[1];
		final Exception[] failure = new Exception[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				try {
					result[0] = call.call();
				} catch (Exception ex) {
					failure[0] = ex;
				}
			}
		});
		if (failure[0] != null)
			throw failure[0];
		@SuppressWarnings("unchecked")
		T value = (T) result[0];
		return value;
	}

	static void onEdt(final Runnable run) throws Exception {
		onEdt(new Callable<Object>() {
			public Object call() {
				run.run();
				return null;
			}
		});
	}

	/** The last message box text, or null. */
	static String lastMessage() {
		return messages.isEmpty() ? null : messages.get(messages.size() - 1);
	}

	private static void answerDialogs() {
		for (Window window : Window.getWindows()) {
			if (!(window instanceof Dialog) || !window.isShowing() || !((Dialog) window).isModal())
				continue;
			JOptionPane pane = find(window, JOptionPane.class);
			JFileChooser chooser = find(window, JFileChooser.class);
			if (pane != null) {
				messages.add(String.valueOf(pane.getMessage()));
				pane.setValue(Integer.valueOf(JOptionPane.CLOSED_OPTION));
			} else if (chooser != null) {
				if (nextFile == null) {
					chooser.cancelSelection();
				} else {
					chooser.setSelectedFile(nextFile);
					nextFile = null;
					chooser.approveSelection();
				}
			} else if (closeOthers) {
				button(window).doClick();
			}
		}
	}

	/** The first plain button of the window, not a scroll bar's or a list's arrow. */
	static JButton button(Component root) {
		for (JButton button : findAll(root, JButton.class))
			if (button.getClass() == JButton.class)
				return button;
		return null;
	}

	static <T> T find(Component root, Class<T> type) {
		List<T> found = findAll(root, type);
		return found.isEmpty() ? null : found.get(0);
	}

	static <T> List<T> findAll(Component root, Class<T> type) {
		List<T> found = new CopyOnWriteArrayList<T>();
		collect(root, type, found);
		return found;
	}

	private static <T> void collect(Component component, Class<T> type, List<T> found) {
		if (type.isInstance(component))
			found.add(type.cast(component));
		if (component instanceof Container)
			for (Component child : ((Container) component).getComponents())
				collect(child, type, found);
	}
}
