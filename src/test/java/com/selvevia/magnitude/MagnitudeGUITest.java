/*
 * Runs the Magnitude program end to end through its own window. Each test starts it via main and
 * clicks frame buttons on the event thread, while a User thread started just before answers the
 * dialogs that follow, in order. The lists are read back as strings: list 0 holds frequencies and
 * list 1 the components of the selected one. The output maps are read from the temporary folder
 * that holds the input. Every window is disposed after each test, so the next test finds only its
 * own.
 */
package com.selvevia.magnitude;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selvevia.niftijio.NiftiVolume;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the program through Magnitude.main and the window's own buttons; a helper thread answers
 * each dialog as a user would. Needs a display (xvfb-run).
 */
public class MagnitudeGUITest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	JFrame frame;

	@Before
	public void start() {
		Magnitude.main(new String[0]);
		frame = showing("Magnitude - MR");
	}

	static JFrame showing(String title) {
		for (Frame f : Frame.getFrames())
			if (f.isShowing() && f.getTitle().startsWith(title)) return (JFrame) f;
		throw new AssertionError("No window " + title);
	}

	@After
	public void close() {
		for (Window w : Window.getWindows()) w.dispose();
	}

	/**
	 * Answers the next dialogs in order: a File for the file dialog, otherwise the value for a
	 * JOptionPane. Keeps each message shown.
	 */
	static class User extends Thread {
		final Object[] answers;
		/**
		 * Synchronized because the User thread adds messages and the test reads them after join.
		 */
		final List<String> messages = Collections.synchronizedList(new ArrayList<String>());
		/**
		 * Identity set of dialogs already handled, so a dialog that is still showing is not
		 * answered twice.
		 */
		final Set<Window> seen = Collections.newSetFromMap(new IdentityHashMap<Window, Boolean>());
		int answered;

		User(Object... answers) {
			this.answers = answers;
			// Daemon, so a thread still waiting for a dialog that never comes cannot keep the JVM
			// running.
			setDaemon(true);
			// Started here, before the click, because a modal dialog blocks the click until it is
			// answered.
			start();
		}

		@Override
		public void run() {
			for (Object answer : answers) {
				Dialog d = nextDialog();
				// No new dialog came within the wait: stop early, which leaves answered short so
				// the check in click fails.
				if (d == null) return;
				if (d instanceof FileDialog) {
					File file = (File) answer;
					((FileDialog) d).setDirectory(file.getParent() + File.separator);
					((FileDialog) d).setFile(file.getName());
					d.setVisible(false);
				} else {
					JOptionPane pane = find(d, JOptionPane.class).get(0);
					messages.add(String.valueOf(pane.getMessage()));
					// setInputValue answers input prompts and setValue answers option buttons;
					// setting the value closes the pane's dialog.
					pane.setInputValue(answer);
					pane.setValue(answer);
				}
				answered++;
			}
		}

		Dialog nextDialog() {
			// 600 tries of 50 ms give 30 seconds, the same as the join in click.
			for (int tries = 0; tries < 600; tries++) {
				for (Window w : Window.getWindows())
					if (w instanceof Dialog && w.isShowing() && seen.add(w)) return (Dialog) w;
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					return null;
				}
			}
			return null;
		}
	}

	/**
	 * Searches depth first in component order, so the indexes used with get follow that order.
	 */
	static <T> List<T> find(Container c, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) found.add(type.cast(child));
			if (child instanceof Container) found.addAll(find((Container) child, type));
		}
		return found;
	}

	/** Clicks the button whose text contains label, answering the dialogs that follow. */
	User click(String label, Object... answers) throws Exception {
		User user = new User(answers);
		for (AbstractButton b : find(frame, AbstractButton.class))
			if (b.getText().contains(label)) SwingUtilities.invokeAndWait(b::doClick);
		user.join(30000);
		// Every answer must have been used by a dialog.
		assertEquals(answers.length, user.answered);
		return user;
	}

	List<String> rows(int list) {
		JList<?> jList = find(frame, JList.class).get(list);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < jList.getModel().getSize(); i++) rows.add(String.valueOf(jList.getModel().getElementAt(i)));
		return rows;
	}

	void select(int list, int row) throws Exception {
		// Selection runs on the event thread; choosing a frequency row changes what list 1 shows.
		SwingUtilities.invokeAndWait(() -> find(frame, JList.class).get(list).setSelectedIndex(row));
	}

	/** A travelling wave of 16 x 16 x 4 voxels and the given number of volumes. */
	File phaseFile(String name, int volumes) throws Exception {
		double[][][][] v = new double[16][16][4][volumes];
		// Integer t / 4 adds 0, 1 or 2 for t in 0-3, 4-7 and 8-11, so 12 volumes give three
		// components of four steps each.
		for (int x = 0; x < 16; x++)
			for (int y = 0; y < 16; y++)
				for (int z = 0; z < 4; z++)
					for (int t = 0; t < volumes; t++)
						v[x][y][z][t] = Math.sin(2 * Math.PI * (x / 8.0 - t / 4.0) + t / 4); // t / 4: component
		File file = new File(folder.getRoot(), name);
		new NiftiVolume(v).write(file.getPath());
		return file;
	}

	@Test
	public void addAllComponentsThenGoWritesTheMaps() throws Exception {
		// The file dialog comes first, then four prompts; with 12 volumes and ALL, the frame lists
		// frequency 60 with PE, SS and RO.
		click("Add", phaseFile("all.nii", 12), "60", "ALL", "4", "1,1,1");
		assertEquals(List.of("60.0"), rows(0));
		assertEquals(List.of("PE", "SS", "RO"), rows(1));

		User user = click("GO", "OK");
		assertEquals(List.of("Magnitude is Finished."), user.messages);
		double[][][][] first = NiftiVolume.read(new File(folder.getRoot(), "ABSG.nii").getPath()).data.toArray();
		click("GO", "OK");
		assertTrue(Arrays.deepEquals(first, NiftiVolume.read(new File(folder.getRoot(), "ABSG.nii").getPath()).data.toArray()));
		for (String map : new String[] {"ABSG.nii", "PHI.nii"}) {
			double[][][][] v = NiftiVolume.read(new File(folder.getRoot(), map).getPath()).data.toArray();
			assertArrayEquals(new int[] {16, 16, 4, 1}, new int[] {v.length, v[0].length, v[0][0].length, v[0][0][0].length});
			for (double[][][] plane : v)
				for (double[][] row : plane)
					for (double[] voxel : row)
						assertTrue(Double.isFinite(voxel[0]));
		}

		select(1, 2);
		click("Remove");
		assertEquals(List.of("PE", "SS"), rows(1));
		// With RO removed, GO warns that the set is not fully 3D, and Add More Folders is chosen.
		user = click("GO", "Add More Folders");
		assertTrue(user.messages.get(0).contains("not fully 3D"));
	}

	@Test
	public void multipleFrequenciesOfOneComponentEachGetThatComponent() throws Exception {
		click("Add", phaseFile("two.nii", 8), "60,80", "PE", "4", "1,1,1");
		assertEquals(List.of("60.0", "80.0"), rows(0));
		assertEquals(List.of("PE"), rows(1));
	}

	@Test(timeout = 60000)
	public void aFileThatIsNotNiftiIsRefused() throws Exception {
		File text = folder.newFile("notes.txt");
		Files.writeString(text.toPath(), "not an image");
		User user = click("Add", text, "OK");
		assertTrue(user.messages.get(0).contains("Could not read"));
		assertEquals(List.of(), rows(0));
	}

	@Test
	public void selectingRemovingAndGoOnAnIncompleteSet() throws Exception {
		File file = phaseFile("one.nii", 4);
		// Remove on empty lists must open no modal dialog, or doClick would block with no one to
		// answer it.
		click("Remove");
		click("Add", file, "60", "PE", "4", "1,1,1");
		click("Add", file, "60", "SS", "4", "1,1,1");
		click("Add", file, "80", "RO", "4", "1,1,1");
		assertEquals(List.of("60.0", "80.0"), rows(0));
		assertEquals(List.of("RO"), rows(1));
		select(0, 0);
		assertEquals(List.of("PE", "SS"), rows(1));

		select(1, 1);
		click("Remove");
		assertEquals(List.of("60.0", "80.0"), rows(0));
		select(0, 0);
		assertEquals(List.of("PE"), rows(1));
		select(1, 0);
		click("Remove");
		// Removing the last component of 60 removes that frequency too.
		assertEquals(List.of("80.0"), rows(0));

		User user = click("GO", "Add More Folders");
		assertTrue(user.messages.get(0).contains("not fully 3D"));
		assertFalse(new File(folder.getRoot(), "ABSG.nii").exists());

		// Invert In 2D accepts the incomplete set, and OK closes the finish message.
		click("GO", "Invert In 2D", "OK");
		assertTrue(new File(folder.getRoot(), "ABSG.nii").exists());
	}

	@Test
	public void goOnDifferentComponentCountsSaysTheyDoNotAddUp() throws Exception {
		click("Add", phaseFile("all.nii", 12), "60", "ALL", "4", "1,1,1");
		click("Add", phaseFile("one.nii", 4), "80", "PE", "4", "1,1,1");

		// 60 has three components and 80 has one; after Invert In 2D and Yes, the second message
		// reports the mismatch and no map is written.
		User user = click("GO", "Invert In 2D", "Yes");
		assertTrue(user.messages.get(1).contains("do not add up"));
		assertFalse(new File(folder.getRoot(), "ABSG.nii").exists());
	}

	@Test
	public void optionsSetTheDenoisingMethod() throws Exception {
		click("Options");
		JFrame options = showing("Options");
		// The second combo box sets the static Magnitude.denoisingMethod as soon as an item is
		// selected.
		SwingUtilities.invokeAndWait(() -> find(options, JComboBox.class).get(1).setSelectedItem("Butterworth"));
		assertEquals(Magnitude.BUTTERWORTH, Magnitude.denoisingMethod);
		SwingUtilities.invokeAndWait(() -> find(options, JComboBox.class).get(1).setSelectedItem("Wavelet"));
		assertEquals(Magnitude.WAVELET, Magnitude.denoisingMethod);
	}

	@Test
	public void aboutShowsThePage() throws Exception {
		click("About");
		JTextPane text = find(showing("About Magnitude Software"), JTextPane.class).get(0);
		String page = text.getDocument().getText(0, text.getDocument().getLength());
		assertTrue(page.contains("MR Elastography"));
		assertTrue(page.contains("takes the Fourier transform"));
	}
}
