package com.quabetor.GUI;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Listener of the windows opened from the main window: closing one with the title-bar X shows
 * the main window again, as the windows' own Annulla / Esci buttons do.
 */
public class JWindowListener extends WindowAdapter {

	private MainWindows parent;

	public JWindowListener(MainWindows mainWindows) {
		parent = mainWindows;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		parent.setVisible(true);
	}
}
