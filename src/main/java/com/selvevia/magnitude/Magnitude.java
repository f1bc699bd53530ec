/*
 * Collects MRE acquisitions from NIfTI files through dialogs and runs the magnitude inversion on
 * them. getAcquisitionInformation reads one file and asks for frequencies, components, time steps
 * and spacing. It then cuts the volume along its first index into per-frequency and per-component
 * blocks, which addAcquisitionComponent files into the shared static acqs list, grouped by
 * frequency and ID. invert packs acqs into a six-level array with matching frequencies and spacing
 * in metres, hands them to MagnitudeInverter and writes its first two results as ABSG.nii and
 * PHI.nii. All state is static: main sets acqs, p and COMPONENT_ORDER before creating the GUI, and
 * the other methods rely on them.
 */
package com.selvevia.magnitude;

import com.selvevia.arrayMath.ArrayMath;
import com.selvevia.niftijio.NiftiVolume;

import java.awt.Container;
import java.awt.FileDialog;
import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.prefs.Preferences;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class Magnitude {

    // parsing
    static boolean singleMultiFolder;
    /**
     * Every acquisition added so far, in order of addition; invert uses this order as the first
     * index of its data and of its frequency list.
     */
    static ArrayList<MREAcquisition> acqs;
    static ArrayList<String> dirs;

    // list elastogram
    static ArrayList<double[][][]> elastograms;

    // acquisition parameters
    static double pixWidth, pixHeight, pixDepth;
    static boolean pixInfoEmpty;
    static int timeSteps;
    static int components;
    final static int PE = 0,
            SS = 1,
            RO = 2,
            ALL = 3;
    /**
     * Maps block position 0, 1, 2 inside an all-component image to PE, SS or RO; it stays null if
     * the saved order key is outside 0 to 5.
     */
    static int[] COMPONENT_ORDER;

    // UI
    final static int NO_INCOMPLETES = 0,
            INCOMPLETES_INVERT_2D = 1,
            INCOMPLETES_CANCEL = 2,
            TWOD = 0,
            THREED = 1,
            WAVELET = 0,
            BUTTERWORTH = 1;
    static String currDir, imageJDir;
    /**
     * Holds "dir", the last directory chosen in the file dialog, and "component order", the key
     * passed to setComponentOrder.
     */
    static Preferences p;
    static int nc;

    /**
     * Set to true by checkForIncompletes when the user picks 2D inversion.
     */
    static boolean  twoD;
    /**
     * Read by invert: TWOD turns on the inverter's 2D mode, and WAVELET selects SOFT denoising
     * while any other value selects BUTTER.
     */
    static int processingDimensions, denoisingMethod;

    // list the paths of all entries in a directory; an unreadable directory gives an empty list
    static List<String> getFileList(String directory) {
        List<String> fileNames = new ArrayList<String>();

        try (DirectoryStream<Path> directoryStream = Files.newDirectoryStream(Paths.get(directory))) {
            for (Path path : directoryStream) {
                fileNames.add(path.toString());
            }
        } catch (IOException ex) {}
        return fileNames;
    }

    // check whether an acquisition with this frequency exists
    static boolean checkForFrequency(double freq) {
        boolean frequencyExists = false;
        for (MREAcquisition acq : acqs) {
            // Frequencies are compared exactly, so 50 matches 50.0 but not 50.01.
            if (acq.getFreq() == freq) frequencyExists = true;
        }
        return frequencyExists;
    }

    /**
     * Returns {highest ID, index in acqs} among acquisitions at this frequency. Callers first
     * confirm the frequency exists with checkForFrequency; otherwise no ID exceeds -1 and this
     * throws.
     */
    static int[] getHighestID(double freq) {
        int highestID = -1,
        index = 0,
        highestIndex = -1;
        for (MREAcquisition acq: acqs) {
            if (acq.getFreq() == freq) {
                int idnum = acq.getIDNumber();
                if (idnum > highestID) {
                    highestID = idnum;
                    highestIndex = index;
                }
            }
            index ++;
        }
        if (highestID == -1 || highestIndex == -1) throw new RuntimeException(
                "Error: Duplicate Mismatch in method getHighestID. "
                + "Please inform developer");
        return new int[]{highestID, highestIndex};
    }

    /**
     * True when the acquisition at index already holds the requested component; with ALL, holding
     * any one of PE, SS or RO counts.
     */
    static boolean checkForDuplicate(int index, int comp) {
        boolean hasDuplicate = false;
        MREAcquisition acq = acqs.get(index);
        if (acq.getPE() != null && (comp == PE || comp == ALL))
                hasDuplicate = true;
        if (acq.getSS() != null && (comp == SS || comp == ALL))
                hasDuplicate = true;
        if (acq.getRO() != null && (comp == RO || comp == ALL))
                hasDuplicate = true;
        return hasDuplicate;
      }

    /**
     * Runs one add-file round: file choice, frequency text, component choice, time steps, spacing,
     * then splitting into acqs. Cancelling the component choice throws after the frame is gone.
     */
    static void getAcquisitionInformation() {
        String filename;
        JFrame frame = new JFrame("Magnitude Standalone");
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        Container pane = frame.getContentPane();
        pane.setLayout(new BoxLayout(pane, BoxLayout.Y_AXIS));

        FileDialog fd = new FileDialog(frame, "Choose a NIfTI file", FileDialog.LOAD);
        // Starts the dialog in the directory remembered from the previous run and stores the new
        // choice for the next one.
        fd.setDirectory(p.get("dir", "/home/jdoe/Documents") );
        fd.setVisible(true);
        filename = fd.getDirectory() + fd.getFile();
        p.put("dir", fd.getDirectory() );

        double im[][][][] = null;
        try {
            NiftiVolume niftiVolume = NiftiVolume.read(filename);
            im = ArrayMath.shiftDim(niftiVolume.data.toArray(), 3); // d is now first
        } catch (IOException e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(frame, "Could not read " + filename + " as a NIfTI file.");
            frame.dispose();
            return;
        }

        final String s = JOptionPane.showInputDialog(
          frame,
          "Enter the driving frequency (/ies) for this file. If multiple frequencies, \n"
          + "separate by commas and enter in the order of the acquisition.",
          "Add Driving Frequency Information",
          JOptionPane.PLAIN_MESSAGE);
        String[] options = {"PE", "RO", "SS", "ALL"};
        int comp = -1;
        Object selected = JOptionPane.showInputDialog(
          frame,
          "Which motion components are in this folder?",
          "Choose Motion Components",
          JOptionPane.PLAIN_MESSAGE,
          null,
          options,
          "ALL");
        frame.dispose();
        if (selected != null) {
            String selection = selected.toString();
            if (selection.equals("PE"))
                comp = PE;
            else if (selection.equals("RO"))
                    comp = RO;
            else if (selection.equals("SS"))
                  comp = SS;
            else if (selection.equals("ALL"))
                  comp = ALL;
        }
        else throw new RuntimeException("Magnitude ERROR: Error parsing selected "
                + "component. getAcquisitionInformation() method. ");

        // Time steps must be known before splitting, because parseMultipleComponentImage checks
        // the block size against timeSteps.
        getTimeSteps();
        getSpacing();
        // assign frequencies
        if (s.contains(",")) {
            ArrayList<Double> freqs = parseInput(s);
            parseMultipleFrequencyImage(im, freqs, comp, filename);
        }
        else if (comp == ALL)
            parseMultipleComponentImage(im, Double.parseDouble(s), filename);
        else
            addAcquisitionComponent(im, Double.parseDouble(s), comp, filename);
    } // end method

    private static void parseMultipleFrequencyImage(double[][][][] im, ArrayList<Double> freqs, int comp, String filename) {
        // how many points per freq?
        int dTotal = im.length;
        // Integer division: 48 entries and 2 frequencies give blocks 0..23 and 24..47; any
        // remainder entries at the end are dropped.
        int dByFreq = dTotal/freqs.size();
        for (int i = 0; i < freqs.size(); i ++) {
            double freq = freqs.get(i);
            int dStart = dByFreq * i,
            dEnd = dByFreq * (i+1) - 1;
            double currImage[][][][];
            // assume 3D for now
            currImage = ArrayMath.subset1d(dStart, dEnd, im);
            if (comp == ALL)
                parseMultipleComponentImage(currImage, freq, filename);
            else
                addAcquisitionComponent(currImage, freq, comp, filename);
        }
    }

    private static void parseMultipleComponentImage(double[][][][] im, double freq, String filename) {
        // how many points per component?
        int dTotal = im.length;
        // The first index must hold exactly three component blocks of timeSteps each; e.g. 24
        // entries with 8 time steps give 0..7, 8..15, 16..23, and 25 entries give 8 per block and
        // fail the check.
        int dByComp = dTotal/ 3; // 3D mode is for all components!!
        if (dByComp != timeSteps) {
            String errorString = "Magnitude ERROR: Parsing routine predicts " + dByComp + " time steps"
                    + " but you have prescribed " + timeSteps + " time steps";
                throw new RuntimeException(errorString);
        }
        for (int i = 0; i < 3; i ++) { //3 because 3D
            int dStart = dByComp * i,
                dEnd = dByComp * (i+1) - 1;
            double currImage[][][][];
            currImage = ArrayMath.subset1d(dStart, dEnd, im);
            // Block i is stored as component COMPONENT_ORDER[i], so the saved order decides which
            // block becomes PE, SS or RO.
            addAcquisitionComponent(currImage, freq, COMPONENT_ORDER[i], filename);
        }
    }

    private static void addAcquisitionComponent(double[][][][] im, double freq, int comp, String filename) {
        MREAcquisition acq = null;
        // Starts at 0 (YES) so that a new frequency, or an existing one without this component,
        // falls through to the store step below.
        int option = 0;
        if (checkForFrequency(freq)) {
            int[] idVals = getHighestID(freq);
            int highestID = idVals[0],
                index = idVals[1];
            // The newest acquisition (highest ID) at this frequency gets the component if its slot
            // is free; otherwise the user may open a new acquisition with ID one higher.
            if (checkForDuplicate(index, comp)) {
                Object[] options = {"Yes", "No"};
                option = JOptionPane.showOptionDialog(
                    null,
                    "You already have an acquisition with this frequency and this component. "
                    + "\nDo you want to add another acquisition with the same frequency?",
                    "Magnitude Stand Alone",
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.PLAIN_MESSAGE,
                    null,
                    options,
                    options[0]);
                // On "No" or a closed dialog (-1), acq stays null and the switch below is skipped,
                // so the block is discarded.
                if (option == 0) {
                        acq = new MREAcquisition(freq, (highestID + 1));
                        acqs.add(acq);
                }
            }
            else {
                //this is actually [index] to convert from List of acqs to array in array list, but same index
                acq = acqs.get(index);
            }
        }
        else {
            acq = new MREAcquisition(freq);
            acqs.add(acq);
        }
        // YES_OPTION or is only 1 component and different freq
        if (option == 0) {
                switch(comp) {
                    case PE: acq.setPE(im, filename);
                    break;
                    case SS: acq.setSS(im, filename);
                    break;
                    case RO: acq.setRO(im, filename);
                    break;
                    default: throw new RuntimeException("Error parsing component. addAcquisitionComponent() method.");
                }
        }

    }

    private static ArrayList<Double> parseInput(String s) {
            // Reading stops at the first token that is not a double, so later values are ignored;
            // an empty result makes getSpacing fail on its first get.
            Scanner sc = new Scanner(s).useDelimiter(",");
            ArrayList<Double> freqs = new ArrayList<Double>();
            while(sc.hasNextDouble())
                freqs.add(sc.nextDouble());
            sc.close();
            return freqs;
    }

    static void getSpacing() {
        String s = JOptionPane.showInputDialog(
          null,
          "Enter the voxel spacing for this acquisition in mm, separated by commas.",
          "Add Voxel Spacing Information",
          JOptionPane.PLAIN_MESSAGE);
        // Needs at least three values (width, height, depth in mm); extra values are ignored and
        // fewer throw IndexOutOfBoundsException.
        ArrayList<Double> spacing = parseInput(s);
        pixWidth = spacing.get(0);
        pixHeight = spacing.get(1);
        pixDepth = spacing.get(2);
   }

   static void getTimeSteps() {
        String s = JOptionPane.showInputDialog(
                  null,
                  "Enter the number of time steps for this acquisition.",
                  "Add Time Step Information",
                  JOptionPane.PLAIN_MESSAGE);
        // Non-integer text, or a cancelled dialog, makes parseInt throw NumberFormatException.
        timeSteps = Integer.parseInt(s);
   }

   static int checkForIncompletes() {
       // if no incompletes...
       int status = NO_INCOMPLETES;
       for (MREAcquisition acq: acqs) {
           // One incomplete acquisition is enough to raise the dialog below.
           if (acq.getCompleteness() == false) {status = INCOMPLETES_INVERT_2D;}
           }
       if (status == INCOMPLETES_INVERT_2D) {
          Object[] options = {"Invert In 2D", "Add More Folders", "Exit"};
          int option = JOptionPane.showOptionDialog(
            null,
            "You have acquisitions that are not fully 3D. \n "
            + "3D inversion requires all-3D acquisitions. \n "
            + "Do you wishto invert in 2D, or add more folders?",
            "Magnitude Stand Alone",
            JOptionPane.YES_NO_CANCEL_OPTION,
            JOptionPane.PLAIN_MESSAGE,
            null,
            options,
            options[0]);
            // Choosing 2D returns INCOMPLETES_CANCEL with twoD set; "Add More Folders" or "Exit"
            // return INCOMPLETES_INVERT_2D unchanged, so the caller tells these apart only by the
            // status.
            if (option == JOptionPane.YES_OPTION) {
                    twoD = true;
                    status = INCOMPLETES_CANCEL;
            }
        }
        return status;
    }

    /**
     * Index i is acqs.get(i), the same order dataToArray uses, so each frequency lines up with its
     * data.
     */
    private static double[] catFreqs() {
        int size = acqs.size();
        double[] freqs = new double[size];
        for (int i = 0; i < size; i ++)
            freqs[i] = acqs.get(i).getFreq();
        return freqs;
    }

    private static double[] catSpacing() {
        double[] spacing = new double[3];
        // Converts millimetres to metres: 1.5 mm gives 0.0015.
        spacing[0] = pixWidth /1000.0;
        spacing[1] = pixHeight/1000.0;
        spacing[2] = pixDepth/1000.0;
        return spacing;
    }

    /**
     * First index is the acquisition in acqs order, matching catFreqs().
     * Each acquisition gives copies of the components it holds, since the inversion unwraps in
     * place; null when they hold different numbers of components.
     */
    private static double[][][][][][] dataToArray() {
        double[][][][][][] data = new double[acqs.size()][][][][][];
        for (int f = 0; f < acqs.size(); f++)
            data[f] = Arrays.stream(acqs.get(f).getAll()).filter(c -> c != null)
                    .map(ArrayMath::copy).toArray(double[][][][][]::new);
        for (double[][][][][] d : data)
            if (d.length != data[0].length) return null;
        return data;
    }

    protected static int invert() {
        int status = 0;
        double[][][][][][] data = Magnitude.dataToArray();
        // dataToArray returns null when acquisitions hold different component counts; status 1
        // sends the caller back to adding folders, and the dialog's answer is not read.
        if (data == null) {
            Object[] options = {"Yes", "Exit"};
            JOptionPane.showOptionDialog(
                        null,
                        "Your parameter specifications do not add up. Return to adding folders? \n (To be "
                        + "replaced by a more nuanced component editing system in future releases.)",
                        "Magnitude Stand Alone",
                        JOptionPane.YES_NO_CANCEL_OPTION,
                        JOptionPane.PLAIN_MESSAGE,
                        null,
                        options,
                        options[0]);
            status = 1; // flag to go back to add acquisition
            return status;
        }
        MagnitudeInverter e = new MagnitudeInverter();
        // These are static fields on MagnitudeInverter, set before e.invert so that call sees
        // them. WAVELET maps to SOFT and any other choice to BUTTER.
        if (processingDimensions == TWOD)
            MagnitudeInverter.twoD = true;
        if (denoisingMethod == WAVELET)
                MagnitudeInverter.xyMethod = MagnitudeInverter.SOFT;
        else
                MagnitudeInverter.xyMethod = MagnitudeInverter.BUTTER;
        // The result's first entry is the |G| map and its second the phase angle, written below as
        // ABSG.nii and PHI.nii.
        elastograms = e.invert(data, catFreqs(), catSpacing());
        double[][][][] absG = ArrayMath.convertTo4d(elastograms.get(0));
        double[][][][] phi = ArrayMath.convertTo4d(elastograms.get(1));
        NiftiVolume niftiAbsG = new NiftiVolume(absG);
        NiftiVolume niftiPhi = new NiftiVolume(phi);
        String currDir = p.get("dir", "/home/jdoe");
        // No separator is inserted, so the output files sit in the stored directory only if that
        // string ends with one.
        String absGFilename = currDir + "ABSG.nii";
        String phiFilename = currDir + "PHI.nii";
        try {
            niftiAbsG.write(absGFilename);
            niftiPhi.write(phiFilename);
        } catch (IOException exception) {
            exception.printStackTrace();
            JOptionPane.showMessageDialog(null, "Could not write " + absGFilename + " and " + phiFilename + ".");
            return 1;
        }
        JOptionPane.showMessageDialog(null, "Magnitude is Finished.");
        // Returns 0 only after both files are written and the inverter returned a list.
        if (Magnitude.elastograms != null) return 0;
        else return 1;
    }

    // just a big typecast loop
    static float[][] doubleToFloat(double[][] d) {
        int w = d.length;
        int h = d[0].length;
        float[][] f = new float[w][h];
        for (int x = 0; x < w; x ++)
            for (int y = 0; y < h; y++)
                f[x][y]= (float)d[x][y];
        return f;
    }

    static void handleInversionResults() {
    }

    /**
     * Keys 0 to 5 select the six orderings of PE, SS and RO; any other key leaves COMPONENT_ORDER
     * unchanged.
     */
    private static void setComponentOrder(int key) {
        switch (key) {
                case 0: COMPONENT_ORDER = new int[]{PE,SS,RO};
                break;
                case 1: COMPONENT_ORDER = new int[]{PE,RO,SS};
                break;
                case 2: COMPONENT_ORDER = new int[]{SS,RO,PE};
                break;
                case 3: COMPONENT_ORDER = new int[]{SS,PE,RO};
                break;
                case 4: COMPONENT_ORDER = new int[]{RO,SS,PE};
                break;
                case 5: COMPONENT_ORDER = new int[]{RO,PE,SS};
                break;
                default:
                break;
            }
    }

    // main function.
    public static void main(String[] args) {
        acqs = new ArrayList<MREAcquisition>();
        pixInfoEmpty = true;
        p = Preferences.userNodeForPackage(Magnitude.class);
        currDir = p.get("dir", System.getProperty("user.home"));
        // A stored value that is not an integer makes startup throw NumberFormatException.
        int componentOrderKey = Integer.parseInt(p.get("component order", "0"));
        setComponentOrder(componentOrderKey);
        new MagnitudeGUI();
    } // end main
} // end class
