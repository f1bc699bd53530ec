/*
 * Denoises a five-level complex array indexed [frequency][component][i][j][k] in up to four stages
 * that share the object's fields. An optional 1-D pass runs along k for each (i, j) column. Each
 * volume is then transposed to [k][i][j] so a 2-D pass can work on whole i-j slices, and
 * transposed back. Each stage submits one task per unit of work to a fixed thread pool and waits
 * on a CountDownLatch sized to that task count, so a stage starts only after the previous one has
 * finished. The caller's outer array is filled in place and returned.
 */
package com.selvevia.magnitude;

import com.selvevia.arrayMath.ArrayMath;
import com.selvevia.dualTree.Denoise;
import com.selvevia.jvcl.JVCLUtils;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.numbers.complex.Complex;

public class MagnitudeDenoiser {
    
    /**
     * Working array shared by all tasks; each task replaces only its own [f][c], [f][c][k] or
     * [f][c][i][j] slot, so no two tasks write the same element.
     */
    Complex[][][][][] imagesFT;
    /**
     * Sizes come from the first element of each level, so every frequency and component must have
     * the same ni x nj x nk shape; the pads are the distances to the rounded sizes.
     */
    int cores = Runtime.getRuntime().availableProcessors(), nf, nc, ni, nj, nk, iNPT,
            jNPT, kNPT, ijNPTMax, iPad, jPad, kPad, zMethod, zLevels, xyMethod, xyLevels;
    double zThresh, xyThresh;
    ExecutorService threadPool;
    /**
     * A fresh latch is created per stage before its tasks are submitted; each task counts down
     * once when its run finishes.
     */
    CountDownLatch ZDenoiseLatch, forwardSwapLatch, XYDenoiseLatch, inverseSwapLatch;
    
    class ZDenoiser implements Runnable {
        
        int f, c, i, j;

        public ZDenoiser(int f, int c, int i, int j) {
            this.f = f;
            this.c = c;
            this.i = i;
            this.j = j;
        }

        @Override
        public void run() {
            // Pads the k line by kPad at its end, denoises it in 1-D with the z settings, then
            // strips kPad so the line keeps length nk.
            imagesFT[f][c][i][j] = JVCLUtils.stripEndPadding(
                    Denoise.denoise1d(JVCLUtils.zeroPadBoundaries(imagesFT[f][c][i][j], 
                    0, kPad), zMethod, zThresh, zLevels), kPad);
            ZDenoiseLatch.countDown();
        }

    }
    
    /**
     * Replaces a [ni][nj][nk] volume with a new [nk][ni][nj] copy so that imagesFT[f][c][k] is an
     * i-j slice for XYDenoiser.
     */
    class ForwardDimSwapper implements Runnable {
        
        int f, c;
        
        public ForwardDimSwapper(int f, int c) {
            this.f = f;
            this.c = c;
        }

        @Override
        public void run() {
            Complex[][][] imageVol, swappedVol;
            imageVol = imagesFT[f][c];
            swappedVol = new Complex[nk][ni][nj];
            for (int i = 0; i < ni; i ++ )
                for (int j = 0; j < nj; j ++)
                    for (int k = 0; k < nk; k ++)
                        swappedVol[k][i][j] = imageVol[i][j][k];
            imagesFT[f][c] = swappedVol;
            forwardSwapLatch.countDown();
        }
        
    }
    
    /**
     * Works on one i-j slice; it needs forwardSwap to have run, because it reads imagesFT[f][c][k]
     * as a 2-D slice.
     */
    class XYDenoiser implements Runnable {
        
        int f, c, k;

        public XYDenoiser(int f, int c, int k) {
            this.f = f;
            this.c = c;
            this.k = k;
        }

        @Override
        public void run() {
            Complex[][] denoisedImage;
            // Below BUTTER, both in-plane sides are padded to ijNPTMax, the larger of the two
            // padded sizes. With ni=100, nj=80 and both rounded to 128, iPad=28 and jPad=48. After
            // wavelet denoising the slice is cut back to ni×nj and Butterworth-filtered; BUTTER
            // and above use two Butterworth passes.
            if (xyMethod < MagnitudeInverter.BUTTER)  
                denoisedImage = Butterworth.butterworth2D( 
                        JVCLUtils.stripEndPadding(Denoise.denoise2d(JVCLUtils.zeroPadBoundaries(imagesFT[f][c][k], 
                        0, iPad, 0, jPad), xyMethod, xyThresh, xyLevels, false), ni, nj), 4, 0.05, true);
            else
                denoisedImage = Butterworth.butterworth2D(
                        Butterworth.butterworth2D(imagesFT[f][c][k],
                        4, 0.2, false), 4, 0.05, true);
            imagesFT[f][c][k] = ArrayMath.divide(denoisedImage, new Complex(16.0));
            XYDenoiseLatch.countDown();
        }

    }
    
    /**
     * Undoes ForwardDimSwapper, rebuilding [ni][nj][nk] from [nk][ni][nj] so the result has the
     * input's index order.
     */
    class InverseDimSwapper implements Runnable {
        
        int f, c;
        
        public InverseDimSwapper(int f, int c) {
            this.f = f;
            this.c = c;
        }

        @Override
        public void run() {
            Complex[][][] imageVol, swappedVol;
            imageVol = new Complex[ni][nj][nk];
            swappedVol = imagesFT[f][c];
            for (int i = 0; i < ni; i ++ )
                for (int j = 0; j < nj; j ++)
                    for (int k = 0; k < nk; k ++)
                        imageVol[i][j][k] = swappedVol[k][i][j];
            imagesFT[f][c] = imageVol;
            inverseSwapLatch.countDown();
        }
        
    }

    private void zDenoise() {
        // One task per (f, c, i, j) column: with 2 frequencies, 3 components and 64 x 64 in-plane
        // voxels that is 24576 tasks.
        int ZDenoiseCountdown = nf * nc * ni * nj;
        ZDenoiseLatch = new CountDownLatch(ZDenoiseCountdown);
        for (int f = 0; f < nf; f ++)
            for (int c = 0; c < nc; c ++)
                for (int i = 0; i < ni; i ++)
                    for (int j = 0; j < nj; j ++){
                        ZDenoiser zd = new ZDenoiser(f, c, i, j);
                        threadPool.execute(zd);
                    }
        try {
            ZDenoiseLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
    
    private void forwardSwap() {
        int forwardSwapCountdown = nf * nc;
        forwardSwapLatch = new CountDownLatch(forwardSwapCountdown);
        for (int f = 0; f < nf; f ++)
            for (int c = 0; c < nc; c ++) {
                ForwardDimSwapper fds = new ForwardDimSwapper(f, c);
                threadPool.execute(fds);
            }
        try {
            forwardSwapLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
    
    private void xyDenoise() {
        int XYDenoiseCountdown = nf * nc * nk;
        XYDenoiseLatch = new CountDownLatch(XYDenoiseCountdown);
        for (int f = 0; f < nf; f ++)
            for (int c = 0; c < nc; c ++)
                for (int k = 0; k < nk; k ++){
                    XYDenoiser xyd = new XYDenoiser(f, c, k);
                    threadPool.execute(xyd);
                }
        try {
            XYDenoiseLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void inverseSwap() {
        int inverseSwapCountdown = nf * nc;
        inverseSwapLatch = new CountDownLatch(inverseSwapCountdown);
        for (int f = 0; f < nf; f ++)
            for (int c = 0; c < nc; c ++) {
                InverseDimSwapper is = new InverseDimSwapper(f, c);
                threadPool.execute(is);
            }
        try {
            inverseSwapLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * zMethod of -1 skips the 1-D pass; the in-plane pass and both swaps always run. The pool is
     * shut down before returning, so each call makes its own.
     */
    public Complex[][][][][] denoise(Complex[][][][][] imagesFT, int zMethod, int zLevels,
            double zThresh, int xyMethod, int xyLevels, double xyThresh) {
        this.imagesFT = imagesFT;
        this.zMethod = zMethod;
        this.zLevels = zLevels;
        this.zThresh = zThresh;
        this.xyMethod = xyMethod;
        this.xyLevels = xyLevels;
        this.xyThresh = xyThresh;
        nf = imagesFT.length;
        nc = imagesFT[0].length;
        ni = imagesFT[0][0].length;
        nj = imagesFT[0][0][0].length;
        nk = imagesFT[0][0][0][0].length;
        iNPT = JVCLUtils.nextPwr2(ni);
        jNPT = JVCLUtils.nextPwr2(nj);
        kNPT = JVCLUtils.nextPwr2(nk);
        // Both in-plane sides are padded to the larger rounded size, giving square slices for the
        // 2-D wavelet pass.
        ijNPTMax = Math.max(iNPT, jNPT);
        iPad = ijNPTMax - ni;
        jPad = ijNPTMax - nj;
        kPad = kNPT - nk;
        // One worker per available processor; the pool's queue holds the rest of each stage's
        // tasks.
        threadPool = Executors.newFixedThreadPool(cores);
        if (zMethod != -1) zDenoise();
        forwardSwap();
        xyDenoise();
        inverseSwap();
        threadPool.shutdown();
        return imagesFT;
    }
    
}
