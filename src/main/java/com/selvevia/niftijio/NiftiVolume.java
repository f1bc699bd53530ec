package com.selvevia.niftijio;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * A single-file NIfTI-1 volume (.nii): a 348-byte header, then the values from vox_offset with x
 * varying fastest. Values are held as [x][y][z][t].
 */
public class NiftiVolume {

	static final int HEADER_SIZE = 348, VOX_OFFSET = 352;
	static final short UINT8 = 2, INT16 = 4, INT32 = 8, FLOAT32 = 16, FLOAT64 = 64, INT8 = 256,
			UINT16 = 512, UINT32 = 768;

	public final Data data;

	/**
	 * The values of a volume.
	 */
	public static class Data {

		private final double[][][][] values;

		Data(double[][][][] values) {
			this.values = values;
		}

		/**
		 * The values as [nx][ny][nz][nt]; nt is 1 for a 3D file.
		 */
		public double[][][][] toArray() {
			return values;
		}
	}

	public NiftiVolume(double[][][][] array) {
		data = new Data(array);
	}

	/**
	 * Reads a .nii file in either byte order. Integer and float data types are read; with a
	 * non-zero scl_slope each value becomes value * slope + inter.
	 */
	public static NiftiVolume read(String path) throws IOException {
		ByteBuffer b = ByteBuffer.wrap(Files.readAllBytes(Paths.get(path)));
		b.order(ByteOrder.LITTLE_ENDIAN);
		// sizeof_hdr must read as 348. Whichever byte order passes this check is then used for
		// every later read.
		if (b.getInt(0) != HEADER_SIZE) b.order(ByteOrder.BIG_ENDIAN);
		if (b.getInt(0) != HEADER_SIZE) throw new IOException("Not a NIfTI-1 file: " + path);
		final short rank = b.getShort(40);
		// dim[0] is the rank; dimensions beyond it are taken as 1.
		final int nx = b.getShort(42), ny = b.getShort(44), nz = rank > 2 ? b.getShort(46) : 1,
				nt = rank > 3 ? b.getShort(48) : 1;
		final short datatype = b.getShort(70);
		final float slope = b.getFloat(112), inter = b.getFloat(116);
		// vox_offset is stored as a float and is cut to an int here.
		b.position((int) b.getFloat(108));
		double[][][][] values = new double[nx][ny][nz][nt];
		for (int t = 0; t < nt; t++)
			for (int z = 0; z < nz; z++)
				for (int y = 0; y < ny; y++)
					for (int x = 0; x < nx; x++) {
						double v;
						switch (datatype) {
							// The masks read unsigned values, so the byte -1 becomes 255.
							case UINT8: v = b.get() & 0xff; break;
							case INT8: v = b.get(); break;
							case INT16: v = b.getShort(); break;
							case UINT16: v = b.getShort() & 0xffff; break;
							case INT32: v = b.getInt(); break;
							// The long mask keeps the full 32-bit range; -1 becomes 4294967295.
							case UINT32: v = b.getInt() & 0xffffffffL; break;
							case FLOAT32: v = b.getFloat(); break;
							case FLOAT64: v = b.getDouble(); break;
							default: throw new IOException("Unsupported NIfTI data type " + datatype);
						}
						// A slope of 0 means the values are not scaled.
						values[x][y][z][t] = slope != 0 ? v * slope + inter : v;
					}
		return new NiftiVolume(values);
	}

	/**
	 * Writes a little-endian .nii file of 64-bit floats with unit voxel spacing.
	 */
	public void write(String path) throws IOException {
		final double[][][][] v = data.toArray();
		// Every dimension must be non-empty, or the v[0] lookups throw.
		final int nx = v.length, ny = v[0].length, nz = v[0][0].length, nt = v[0][0][0].length;
		// 8 bytes per value after the header: a 64 x 64 x 30 x 1 volume takes 352 + 983040 bytes.
		ByteBuffer b = ByteBuffer.allocate(VOX_OFFSET + 8 * nx * ny * nz * nt);
		b.order(ByteOrder.LITTLE_ENDIAN);
		b.putInt(0, HEADER_SIZE);
		// The rank is always written as 4, with nt set to 1 for a 3D volume.
		short[] dim = {4, (short) nx, (short) ny, (short) nz, (short) nt, 1, 1, 1};
		for (int d = 0; d < 8; d++) {
			b.putShort(40 + 2 * d, dim[d]);
			b.putFloat(76 + 4 * d, 1f);
		}
		b.putShort(70, FLOAT64);
		b.putShort(72, (short) 64);
		b.putFloat(108, VOX_OFFSET);
		b.putFloat(112, 1f);
		// The fourth magic byte is left as zero by allocate.
		b.put(344, (byte) 'n').put(345, (byte) '+').put(346, (byte) '1');
		b.position(VOX_OFFSET);
		for (int t = 0; t < nt; t++)
			for (int z = 0; z < nz; z++)
				for (int y = 0; y < ny; y++)
					for (int x = 0; x < nx; x++)
						b.putDouble(v[x][y][z][t]);
		Files.write(Paths.get(path), b.array());
	}
}
