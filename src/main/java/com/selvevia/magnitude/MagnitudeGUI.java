/*
 * Builds and runs the Swing main window over the shared acquisition list Magnitude.acqs. The
 * window has a frequency list, a component list for the selected acquisition, and buttons to add,
 * remove, run, set options, show an HTML about page and exit. The constructor calls initialize,
 * which creates the list models and JLists before buildGUI wires them, so that order must hold.
 * The fields freqIndex and compIndex are shared by the listeners: buildFreqList and updateComps
 * read them to restore the selection after each rebuild. Removal turns a visible component row
 * back into a component type through getCompType, because the component list shows only the
 * components an acquisition has.
 */
package com.selvevia.magnitude;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.TreeSet;

import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class MagnitudeGUI {

	/**
	 * Created in buildGUI; ExitListener disposes it before ending the process.
	 */
	JFrame MagnitudeFrame;

	// variables for GUI
	JList<String> freqJList, compJList; 
	JScrollPane freqScrollPane, compScrollPane;
	/**
	 * Holds one label per acquisition, in the same order as Magnitude.acqs, so a row index in
	 * freqJList is also an index into acqs.
	 */
	ArrayList<String> freqArrayList;
	/**
	 * Filled by buildFreqList with the frequency of every acquisition whose ID number is above
	 * zero; hasDuplicate checks it to decide whether a label shows the ID.
	 */
	TreeSet<Double> dupFreqs;
	JTextField currentFreq;
	DefaultListModel<String> freqListModel, compListModel;
	boolean compSelected;
	JButton removeButton;
	/**
	 * -1 means no selection; both start at -1 in initialize.
	 */
	int freqIndex, compIndex;
	/**
	 * Set in initialize after buildGUI; the two change*Index methods log elapsed milliseconds from
	 * it.
	 */
	long t0; // initial time to be subtracted from timed events 

	/**
	 * OptionsListener uses Magnitude.processingDimensions as an index into these entries, so that
	 * value must match an entry's position.
	 */
	final String[] processingOptions = {"2D"};
	final String[] denoisingOptions = {"Wavelet", "Butterworth"};
	int processingChoice, denoisingChoice; 

	final Dimension preferredPaneSize = new Dimension(480, 360);
	final Dimension preferredButtonSize = new Dimension(160, 40);
	final Insets preferredPaneInsets = new Insets(6, 6, 6, 6); 
	final Insets preferredButtonInsets = new Insets(2, 2, 2, 2); 
	final Font defaultFont = UIManager.getFont("JButton.font");

	/**
	 * The whole window is built and shown during construction, through initialize.
	 */
	protected MagnitudeGUI() {
		initialize(); 
	}

	class FreqListener implements ListSelectionListener{
		public void valueChanged(ListSelectionEvent e){ 
			// A selected row becomes freqIndex; while buildFreqList clears the list nothing is
			// selected and the stored value is kept. With freqIndex at -1, Remove is disabled and
			// the component list is not refreshed.
			if (freqJList.getSelectedIndex() != -1) freqIndex = freqJList.getSelectedIndex();
			if(freqIndex == -1) removeButton.setEnabled(false);
			else {
				// updateComps rebuilds the component rows for acquisition freqIndex before Remove
				// is re-enabled.
				updateComps();
				removeButton.setEnabled(true);
			}
		}
	}

	class CompListener implements ListSelectionListener{
		public void valueChanged(ListSelectionEvent e){ 
			// Stores the selected row, or -1 when none; updateComps uses it to restore the
			// component selection.
			compIndex = compJList.getSelectedIndex(); 
		}
	}

	class AddListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// freqIndex is then pointed at the last acquisition, so the rebuild selects the newest
			// entry; with an empty list it becomes -1.
			Magnitude.getAcquisitionInformation();
			freqIndex = (Magnitude.acqs.size() - 1);
			buildFreqList();
			freqJList.setSelectedIndex(freqListModel.size() - 1);
		}
	}

	class RemoveListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// These locals shadow the fields; the fields change only through changeFreqIndex and
			// changeCompIndex.
			int freqIndex = freqJList.getSelectedIndex();
			if (freqIndex == -1) return;
			// With no component row selected, getCompType gets -1 and returns -1, so the whole
			// acquisition is removed.
			int compIndex = getCompType(freqIndex, compJList.getSelectedIndex());
			if (compIndex == -1) {
				Magnitude.acqs.remove(freqIndex);
				// Both indices are reset before the rebuild so buildFreqList does not reselect a
				// row that has shifted or no longer exists.
				changeFreqIndex("RemoveListener", -1);
				changeCompIndex("RemoveListener", -1);
				buildFreqList();	
			}
			else {
				MREAcquisition acq = Magnitude.acqs.get(freqIndex);
				switch (compIndex) {
					case Magnitude.PE :
						// If other components remain, only PE goes and freqIndex stays, so the
						// same acquisition stays selected. Otherwise the acquisition would be left
						// empty and is removed entirely.
						if (acq.hasRO() || acq.hasSS()) {
							acq.removePE();
							changeCompIndex("RemoveListener, Switch Case 0", -1);
							buildFreqList();
							break;
						}
						Magnitude.acqs.remove(freqIndex);
						changeCompIndex("RemoveListener, Switch Case 0", -1);
						changeFreqIndex("RemoveListener, Switch Case 0", -1);
						buildFreqList();
						break;
					case Magnitude.SS : 
						// Same rule as the PE case, applied to SS.
						if (acq.hasPE() || acq.hasRO()) {
							acq.removeSS();
							changeCompIndex("RemoveListener, Switch Case 1", -1);
							buildFreqList();
							break;
						}
						Magnitude.acqs.remove(freqIndex);
						changeCompIndex("RemoveListener, Switch Case 1", -1);
						changeFreqIndex("RemoveListener, Switch Case 1", -1);
						buildFreqList();
						break;
					case Magnitude.RO :
						// Same rule as the PE case, applied to RO.
						if (acq.hasPE() || acq.hasSS()) {
							acq.removeRO();
							changeCompIndex("RemoveListener, Switch Case 2", -1);
							buildFreqList();
							break;
						}
						Magnitude.acqs.remove(freqIndex);
						changeCompIndex("RemoveListener, Switch Case 2", -1);
						changeFreqIndex("RemoveListener, Switch Case 2", -1);
						buildFreqList();
						break;
				}
			}
		}
	}

	class GoListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// The inversion runs unless the completeness check returns INCOMPLETES_INVERT_2D.
			if (Magnitude.checkForIncompletes() != Magnitude.INCOMPLETES_INVERT_2D) Magnitude.invert();
		}
	}

	class AboutListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// Each click opens a new frame; DISPOSE_ON_CLOSE closes only this frame, not the
			// application.
			final JFrame aboutFrame = new JFrame();
			aboutFrame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
			aboutFrame.setTitle("About Magnitude Software");	

			// create text pane
			JTextPane aboutText = new JTextPane();
			aboutText.setEditable(false);
			// The content type is set before setText so the text is parsed as HTML and its links
			// raise hyperlink events.
			aboutText.setContentType("text/html");
			aboutText.setText(getAboutText());
			aboutText.setPreferredSize(preferredPaneSize);
			aboutText.setMargin(preferredPaneInsets);

			aboutFrame.getContentPane().add(new JScrollPane(aboutText), BorderLayout.CENTER);

			// activate links
			aboutText.addHyperlinkListener(new HyperlinkListener() {

				@Override
				public void hyperlinkUpdate(HyperlinkEvent hle) {
					// Only a click (ACTIVATED) opens the browser; hover events are ignored. A
					// failure in browse is printed and the window stays open.
					if (HyperlinkEvent.EventType.ACTIVATED.equals(hle.getEventType())) {
						System.out.println(hle.getURL());
						Desktop desktop = Desktop.getDesktop();
						try {
							desktop.browse(hle.getURL().toURI());
						}
						catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			});

			JButton aboutCloseButton = new JButton("Close");
			aboutCloseButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					aboutFrame.dispose();
				}
			});
			aboutCloseButton.setPreferredSize(new Dimension(320, 40));
			aboutFrame.getContentPane().add(aboutCloseButton, BorderLayout.PAGE_END);

			aboutFrame.pack();
			aboutFrame.setVisible(true);
		}
	}

	class OptionsListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// The combo boxes write to Magnitude's static settings as soon as a selection is made;
			// Close only disposes this frame.
			final JFrame optionsFrame = new JFrame();
			optionsFrame.setTitle("Options");
			optionsFrame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
			JPanel optionsPanel = new JPanel();
			optionsPanel.setLayout(new BoxLayout(optionsPanel, BoxLayout.Y_AXIS));
			JLabel processingLabel = new JLabel("Processing Dimensions:");
			processingLabel.setHorizontalAlignment(JLabel.LEFT);
			processingLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
			processingLabel.setPreferredSize(new Dimension(160,60));
			optionsPanel.add(processingLabel);
			final JComboBox<String> processingComboBox = new JComboBox<String>(processingOptions);
			processingComboBox.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					String processingSelection = (String) processingComboBox.getSelectedItem();
					if (processingSelection.equals(processingOptions[0])) 
						Magnitude.processingDimensions = Magnitude.TWOD;
					else Magnitude.processingDimensions = Magnitude.THREED;
				}
			});
			processingComboBox.setPreferredSize(new Dimension(160, 30));
			// The box opens on the current setting, which is used directly as an index, so TWOD
			// must equal the position of "2D".
			processingComboBox.setSelectedIndex(Magnitude.processingDimensions);
			optionsPanel.add(processingComboBox);
			JLabel denoisingLabel = new JLabel("Denoising Method:");
			denoisingLabel.setHorizontalAlignment(JLabel.RIGHT);
			denoisingLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
			denoisingLabel.setPreferredSize(new Dimension(160, 60));
			optionsPanel.add(denoisingLabel);
			final JComboBox<String> denoisingComboBox = new JComboBox<String>(denoisingOptions);
			denoisingComboBox.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					String denoisingSelection = (String) denoisingComboBox.getSelectedItem();
					// Any entry other than the first maps to BUTTERWORTH, so the setting stays WAVELET
					// or BUTTERWORTH.
					if (denoisingSelection.equals(denoisingOptions[0])) 
						Magnitude.denoisingMethod = Magnitude.WAVELET;
					else Magnitude.denoisingMethod = Magnitude.BUTTERWORTH;
				}
			});
			denoisingComboBox.setPreferredSize(new Dimension(160, 30));
			// The denoisingMethod value is used as an index here, so WAVELET and BUTTERWORTH must
			// equal their positions in denoisingOptions.
			denoisingComboBox.setSelectedIndex(Magnitude.denoisingMethod);
			optionsPanel.add(denoisingComboBox);

			optionsFrame.getContentPane().add(optionsPanel, BorderLayout.CENTER);

			JButton optionsCloseButton = new JButton("Close");
			optionsCloseButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					optionsFrame.dispose();
				}
			});
			optionsCloseButton.setPreferredSize(new Dimension(160, 40));
			optionsFrame.getContentPane().add(optionsCloseButton, BorderLayout.PAGE_END);

			optionsFrame.pack();
			optionsFrame.setVisible(true);
		}
	}

	class ExitListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			MagnitudeFrame.dispose();
			// dispose is followed by an explicit exit, since this frame is only one of the windows
			// that may be open.
			System.exit(0);
		}
	}

	// method to change global variable compIndex
	private synchronized void changeCompIndex(String methodName, int newValue) {
		// Logs the caller label and the old and new values, with milliseconds since t0, before the
		// assignment.
		System.out.format("Method %s changed comp index from %d to %d at time %d %n", 
			methodName, compIndex, newValue, (System.currentTimeMillis() - t0));
		compIndex = newValue;
	}
	// method to change global variable freqIndex
	private synchronized void changeFreqIndex(String methodName, int newValue) {
		// Same logging as changeCompIndex, for the frequency index.
		System.out.format("Method %s changed freq index from %d to %d at time %d %n", 
			methodName, freqIndex, newValue, (System.currentTimeMillis() - t0));
		freqIndex = newValue;
	}

	// method to update acq components when the frequency changes
	protected void updateComps() {
		compListModel.clear(); 
		if (freqIndex >= 0){
			MREAcquisition selectedAcquisition = Magnitude.acqs.get(freqIndex);
			boolean[] comps = selectedAcquisition.getCurrentComps();
			if (comps[0]) compListModel.addElement("PE");
			if (comps[1]) compListModel.addElement("SS");
			if (comps[2]) compListModel.addElement("RO");
			// Restores the stored component selection; -1 leaves nothing selected.
			compJList.setSelectedIndex(compIndex);
		}
		compScrollPane.revalidate();
		compScrollPane.repaint();
	}

	/**
	 * Undoes the skipping in updateComps. With SS and RO only, row 0 gives SS and row 1 gives RO;
	 * with PE and RO, row 1 gives RO. Row 2 exists only when all three are present, so it is
	 * always RO. Any other row, including -1, gives -1.
	 */
	private int getCompType(int freqIndex, int compIndex) {
		MREAcquisition acq = Magnitude.acqs.get(freqIndex);	
		if (compIndex == 0) {
			if (acq.hasPE()) return Magnitude.PE;
			else if (acq.hasSS()) return Magnitude.SS;
			else return Magnitude.RO;	
		}
		else if (compIndex == 1) {
			if (acq.hasPE()) {
				if (acq.hasSS()) return Magnitude.SS;
				else return Magnitude.RO;
			}
			else return Magnitude.RO;
		}
		else if (compIndex == 2) return Magnitude.RO;
		else return -1;
	}

	private String getAboutText() {
		
		// read HTML file as string
		InputStream is = getClass().getResourceAsStream("/main/html/about.html");
		StringBuilder sb = new StringBuilder();
		try {
			// Lines are joined without line breaks and decoded with the platform default charset.
			final BufferedReader br = new BufferedReader(new InputStreamReader(is));
			String line;

			while ((line = br.readLine()) != null) {
				sb.append(line);
			}
			br.close();
		}
		catch (FileNotFoundException e) {
			// After a read error the user sees a dialog, and whatever text was read so far is
			// still returned.
			JOptionPane.showMessageDialog(null, "About page not found. Please contact"
				+ " the developer about this bug.");
			e.printStackTrace();
		}
		catch (IOException e) {
			JOptionPane.showMessageDialog(null, "I/O Error. Please contact"
				+ " the developer about this bug.");
			e.printStackTrace();
		}
		return sb.toString();
	}

	/**
	 * Scans the whole set and compares each unboxed value with == against freq.
	 */
	private boolean hasDuplicate(double freq) {
		boolean hasDuplicate = false;
		for (Double d : dupFreqs) {
			if (d == freq) hasDuplicate = true;
		}
		return hasDuplicate;
	}

	/**
	 * The order matters: dupFreqs must be filled before labels are made, and the model must be
	 * refilled before freqIndex is reselected. For example, 60.0 with ID 1 and 80.0 with ID 0 give
	 * dupFreqs {60.0}, so the labels are "60.0 1" and "80.0".
	 */
	protected void buildFreqList() {
		dupFreqs.clear();
		for (MREAcquisition a : Magnitude.acqs) {
			if (a.getIDNumber() > 0) dupFreqs.add(a.getFreq());
		}
		freqArrayList.clear(); 
		for (MREAcquisition a : Magnitude.acqs) {
			String entry;
			if (hasDuplicate((a.getFreq()))) {
				entry = Double.toString(a.getFreq()) + " " 
					+ Integer.toString(a.getIDNumber()); 
			}
			else entry =  Double.toString(a.getFreq());
			freqArrayList.add(entry);
		}
		freqListModel.clear();
		for (String s: freqArrayList) {
			freqListModel.addElement(s);
		}
		freqScrollPane.revalidate();
		freqScrollPane.repaint();
		// This selection can fire FreqListener, which also calls updateComps. The explicit call
		// below still refreshes the components when the selection does not change or freqIndex is
		// -1.
		freqJList.setSelectedIndex(freqIndex);
		updateComps();
	}

	/**
	 * Lays out the lists panel in grid row 0 and the six buttons in row 1, in columns 0 to 5.
	 * freqJList and compJList must already exist.
	 */
	public void buildGUI(){
		MagnitudeFrame = new JFrame(); 
		MagnitudeFrame.setTitle("Magnitude - MR Elastography Inversion Software "
			+ "(c) Alex Morgan 2016");
		// Closing the main window ends the process.
		MagnitudeFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		MagnitudeFrame.getContentPane().setLayout(new GridBagLayout());

		// make lists panel
		JPanel listsPanel = new JPanel();
		listsPanel.setLayout(new GridBagLayout());
		listsPanel.setBorder(new TitledBorder("Current Data Sets"));
 
		// make frequency list panel
		JLabel freqListLabel = new JLabel("Frequency");
		GridBagConstraints freqLabelConstraints = new GridBagConstraints();
		freqLabelConstraints.gridx = 0;
		freqLabelConstraints.gridy = 0;
		listsPanel.add(freqListLabel, freqLabelConstraints);

		freqJList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// On an empty model this selects nothing. The listener is added afterwards, so no event
		// fires here.
		freqJList.setSelectedIndex(0);
		freqJList.addListSelectionListener(new FreqListener());

		freqJList.setVisibleRowCount(5);

		freqScrollPane = new JScrollPane(freqJList);
		freqScrollPane.setPreferredSize(preferredPaneSize);
		freqScrollPane.setName("Frequency");

		GridBagConstraints freqListConstraints = new GridBagConstraints();
		freqListConstraints.gridx = 0;
		freqListConstraints.gridy = 1;
		freqListConstraints.insets = preferredPaneInsets;

		listsPanel.add(freqScrollPane, freqListConstraints);

		// make components list panel
		JLabel compListLabel = new JLabel("Component");
		GridBagConstraints compLabelConstraints = new GridBagConstraints();
		compLabelConstraints.gridx = 1;
		compLabelConstraints.gridy = 0;
		listsPanel.add(compListLabel, compLabelConstraints);

		compJList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		compJList.setSelectedIndex(0);
		compJList.addListSelectionListener(new CompListener());

		compJList.setVisibleRowCount(5);

		compScrollPane = new JScrollPane(compJList);
		compScrollPane.setPreferredSize(preferredPaneSize);
		compScrollPane.setName("Components"); 

		GridBagConstraints compListConstraints = new GridBagConstraints();
		compListConstraints.gridx = 1;
		compListConstraints.gridy = 1;
		compListConstraints.insets = preferredPaneInsets;

		listsPanel.add(compScrollPane, compListConstraints);

		// add lists panel to frame
		GridBagConstraints listsPanelConstraints = new GridBagConstraints();
		listsPanelConstraints.gridx = 0;
		listsPanelConstraints.gridy = 0;
		MagnitudeFrame.add(listsPanel, listsPanelConstraints);

		// make button panel
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new GridBagLayout());
 
		// make add button
		JButton addButton = new JButton("Add...");
		addButton.setActionCommand("Add");
		addButton.addActionListener(new AddListener());
		addButton.setEnabled(true); 
		addButton.setPreferredSize(preferredButtonSize);

		GridBagConstraints addButtonConstraints = new GridBagConstraints();
		addButtonConstraints.gridx = 0;
		addButtonConstraints.gridy = 0;
		addButtonConstraints.insets = preferredButtonInsets;
		buttonPanel.add(addButton, addButtonConstraints);

		// make remove button
		removeButton = new JButton("Remove");
		RemoveListener removeListener = new RemoveListener();
		removeButton.setActionCommand("Remove");
		removeButton.addActionListener(removeListener);
		// Remove starts enabled; FreqListener disables it while freqIndex is -1.
		removeButton.setEnabled(true);
		removeButton.setPreferredSize(preferredButtonSize);

		GridBagConstraints removeButtonConstraints = new GridBagConstraints();
		removeButtonConstraints.gridx = 1;
		removeButtonConstraints.gridy = 0;
		removeButtonConstraints.insets = preferredButtonInsets;
		buttonPanel.add(removeButton, removeButtonConstraints);

		// make go button
		JButton goButton = new JButton("<html><h1><font color=green>GO</font></h1></html>");
		GoListener goListener = new GoListener();
		goButton.setActionCommand("go");
		goButton.addActionListener(goListener);
		goButton.setEnabled(true); 
		goButton.setPreferredSize(preferredButtonSize);
	
		GridBagConstraints goButtonConstraints = new GridBagConstraints();
		goButtonConstraints.gridx = 2;
		goButtonConstraints.gridy = 0;
		goButtonConstraints.insets = preferredButtonInsets;
		buttonPanel.add(goButton, goButtonConstraints);

		// make options button
		JButton optionsButton = new JButton("Options...");
		OptionsListener optionsListener = new OptionsListener();
		optionsButton.setActionCommand("options");
		optionsButton.addActionListener(optionsListener);
		optionsButton.setEnabled(true);
		optionsButton.setPreferredSize(preferredButtonSize);

		GridBagConstraints optionsButtonConstraints = new GridBagConstraints();
		optionsButtonConstraints.gridx = 3;
		optionsButtonConstraints.gridy = 0;
		optionsButtonConstraints.insets = preferredButtonInsets;
		buttonPanel.add(optionsButton, optionsButtonConstraints);

		// make about button
		JButton aboutButton = new JButton("About Magnitude");
		aboutButton.addActionListener(new AboutListener());
		aboutButton.setEnabled(true);
		aboutButton.setPreferredSize(preferredButtonSize);

		GridBagConstraints aboutButtonConstraints = new GridBagConstraints();
		aboutButtonConstraints.gridx = 4;
		aboutButtonConstraints.gridy = 0;
		aboutButtonConstraints.insets = preferredButtonInsets;
		buttonPanel.add(aboutButton, aboutButtonConstraints);

		// make exit button
		JButton exitButton = new JButton("Exit");
		exitButton.addActionListener(new ExitListener());
		exitButton.setEnabled(true);
		exitButton.setPreferredSize(preferredButtonSize);

		GridBagConstraints exitButtonConstraints = new GridBagConstraints();
		exitButtonConstraints.gridx = 5;
		exitButtonConstraints.gridy = 0;
		exitButtonConstraints.insets = preferredButtonInsets;
		buttonPanel.add(exitButton, exitButtonConstraints);

		// add button panel to frame
		GridBagConstraints buttonPanelConstraints = new GridBagConstraints();
		buttonPanelConstraints.gridx = 0;
		buttonPanelConstraints.gridy = 1; 
		MagnitudeFrame.add(buttonPanel, buttonPanelConstraints);

		// The lists are filled from any existing acquisitions before pack, so the sizing sees the
		// initial rows.
		buildFreqList();
		MagnitudeFrame.pack();
		MagnitudeFrame.setVisible(true);
	}

	private void initialize() {
		// The collections and JLists must exist before buildGUI, which wires and fills them.
		dupFreqs = new TreeSet<Double>();
		freqArrayList = new ArrayList<String>();
		freqListModel = new DefaultListModel<String>();
		compListModel = new DefaultListModel<String>();
		freqJList = new JList<String>(freqListModel);
		compJList = new JList<String>(compListModel);
		freqIndex = -1;
		compIndex = -1;
		buildGUI();
		// t0 is taken after the window is built, so the logged times count from the end of
		// construction.
		t0 = System.currentTimeMillis();
		processingChoice = 0;
		denoisingChoice = 0;
	}
}
