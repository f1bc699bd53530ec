package com.selvevia.dualTree;

/**
 * Interpolation for the dual-tree images. MDEV holds one, and nothing calls it yet.
 */
public class Interpolation {
}
