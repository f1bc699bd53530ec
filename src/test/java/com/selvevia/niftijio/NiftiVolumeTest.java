/*
 * Checks NIfTI reading and writing: a 4D array survives a write and a read exactly, and a
 * hand-built big-endian header with int16 data is read with its slope and intercept applied. A
 * complex datatype is refused with an IOException naming its code.
 */
package com.selvevia.niftijio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class NiftiVolumeTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void writeThenReadGivesTheArrayBack() throws IOException {
		double[][][][] v = new double[3][2][2][4];
		for (int x = 0; x < 3; x++)
			for (int t = 0; t < 4; t++)
				v[x][1][0][t] = x + 0.25 * t - 7.5e-9;
		String path = new File(folder.getRoot(), "v.nii").getPath();
		new NiftiVolume(v).write(path);
		assertArrayEquals(v, NiftiVolume.read(path).data.toArray());
	}

	/** A 3D big-endian header of 2 x 1 x 2 voxels with the given data type, slope 2 and intercept 1. */
	File bigEndian(short datatype, short... values) throws IOException {
		// Uses the standard NIfTI-1 layout: a 348-byte header, then data from byte 352, as set in
		// vox_offset.
		ByteBuffer b = ByteBuffer.allocate(352 + 2 * values.length).order(ByteOrder.BIG_ENDIAN);
		b.putInt(0, 348);
		short[] dim = {3, 2, 1, 2, 1, 1, 1, 1};
		for (int d = 0; d < 8; d++) b.putShort(40 + 2 * d, dim[d]);
		b.putShort(70, datatype).putFloat(108, 352).putFloat(112, 2).putFloat(116, 1);
		b.position(352);
		for (short s : values) b.putShort(s);
		File file = folder.newFile();
		Files.write(file.toPath(), b.array());
		return file;
	}

	@Test
	public void readsScaledInt16InTheOtherByteOrderAndRefusesUnknownTypes() throws IOException {
		double[][][][] v = NiftiVolume.read(bigEndian((short) 4, (short) -3, (short) 5, (short) 300, (short) 0).getPath())
				.data.toArray();
		// Each value becomes 2v + 1 with x varying fastest: -3 gives -5 at x0 z0, 5 gives 11 at x1
		// z0, and 300 gives 601 at x0 z1.
		assertArrayEquals(new double[][][][] {{{{-5}, {601}}}, {{{11}, {1}}}}, v);
		try {
			NiftiVolume.read(bigEndian((short) 32, (short) 0, (short) 0).getPath());
			throw new AssertionError("complex data read");
		} catch (IOException e) {
			assertTrue(e.getMessage().contains("32"));
		}
	}
}
