package com.quabetor.GUI;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Test helper: starts the program as a user does and drives its windows and modal dialogs.
 */
final class Gui {

	/** Points user.home and the preferences at a new temporary folder and returns it. */
	static Path newHome() throws Exception {
		Path home = Files.createTempDirectory("vt-home");
		System.setProperty("user.home", home.toString());
		System.setProperty("java.util.prefs.userRoot", home.resolve("prefs").toString());
		Locale.setDefault(Locale.ENGLISH);
		return home;
	}

	/** Writes home/VokabelTrainer/name with records "tipo|visual|errori|perc|lemma|trad;trad". */
	static Path archive(Path home, String name, String... records) throws Exception {
		StringBuilder text = new StringBuilder();
		for (String r : records) {
			String[] f = r.split("\\|");
			String[] trad = f[5].split(";");
			text.append(String.join("\n", f[0], f[1], f[2], f[3], f[4], "" + trad.length)).append('\n');
			for (String t : trad)
				text.append(t).append('\n');
			text.append("#\n");
		}
		Path file = Files.createDirectories(home.resolve("VokabelTrainer")).resolve(name);
		Files.write(file, text.toString().getBytes(StandardCharsets.UTF_8));
		return file;
	}

	/** Runs VokabelTrainerGUI.main on its own thread, as the program starts. */
	static Thread startMain() {
		Thread t = new Thread(() -> {
			try {
				Class.forName("VokabelTrainerGUI").getMethod("main", String[].class).invoke(null, (Object) new String[0]);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		t.start();
		return t;
	}

	/** Starts the program, answers each start dialog with its first button, returns their texts. */
	static List<String> start() throws Exception {
		Thread t = startMain();
		List<String> seen = new ArrayList<>();
		while (t.isAlive()) {
			JDialog d = showing(JDialog.class, x -> find(x, JOptionPane.class, p -> true) != null);
			if (d != null)
				seen.add(answer(d, null));
			Thread.sleep(50);
		}
		return seen;
	}

	static MainWindows main() {
		return waitFor(() -> showing(MainWindows.class, w -> true));
	}

	/** Waits for a showing JOptionPane dialog. */
	static JDialog dialog() {
		return waitFor(() -> showing(JDialog.class, d -> find(d, JOptionPane.class, p -> true) != null));
	}

	/** Presses the dialog's button (the first one for null), returns title and message. */
	static String answer(JDialog d, String button) throws Exception {
		String text = d.getTitle() + ": " + find(d, JOptionPane.class, p -> true).getMessage();
		click(find(d, AbstractButton.class, b -> button == null || button.equals(b.getText())));
		waitFor(() -> d.isShowing() ? null : d);
		return text;
	}

	static String answer(String button) throws Exception {
		return answer(dialog(), button);
	}

	/** Clicks on the event thread; returns when done, or when a modal dialog it opened runs. */
	static void click(AbstractButton b) throws Exception {
		SwingUtilities.invokeLater(b::doClick);
		SwingUtilities.invokeAndWait(() -> {});
	}

	static void menu(JFrame f, String text) throws Exception {
		click(menuItem(f.getJMenuBar().getSubElements(), text));
	}

	private static JMenuItem menuItem(javax.swing.MenuElement[] items, String text) {
		for (javax.swing.MenuElement e : items) {
			if (e instanceof JMenuItem && !(e instanceof JMenu) && text.equals(((JMenuItem) e).getText()))
				return (JMenuItem) e;
			JMenuItem in = menuItem(e.getSubElements(), text);
			if (in != null)
				return in;
		}
		return null;
	}

	static AbstractButton button(Container c, String text) {
		return find(c, AbstractButton.class, b -> b.getText().contains(text));
	}

	/** The text of the label that follows the label reading caption (a caption and its value). */
	static String valueOf(Container c, String caption) {
		JLabel l = find(c, JLabel.class, x -> caption.equals(x.getText()));
		Container parent = l.getParent();
		for (int i = 0; i < parent.getComponentCount() - 1; i++)
			if (parent.getComponent(i) == l)
				return ((JLabel) parent.getComponent(i + 1)).getText();
		return null;
	}

	static void type(JTextComponent field, String text) throws Exception {
		SwingUtilities.invokeAndWait(() -> field.setText(text));
	}

	@SuppressWarnings("unchecked")
	static <T extends Component> T find(Component c, Class<T> type, Predicate<T> p) {
		if (type.isInstance(c) && p.test((T) c))
			return (T) c;
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents()) {
				T in = find(child, type, p);
				if (in != null)
					return in;
			}
		return null;
	}

	@SuppressWarnings("unchecked")
	static <T extends Window> T showing(Class<T> type, Predicate<T> p) {
		for (Window w : Window.getWindows())
			if (type.isInstance(w) && w.isShowing() && p.test((T) w))
				return (T) w;
		return null;
	}

	static <T> T waitFor(Supplier<T> s) {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			T v = s.get();
			if (v != null)
				return v;
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		throw new AssertionError("timed out");
	}
}
