/*
 * Test application that makes Fresco usable under Robolectric. It points the native library folder
 * at the data folder before VolleyApplication's own start-up runs. Then it initializes Fresco with
 * Java-heap buffers and native code turned off. Its decoder wraps BitmapFactory's result, ignores
 * the length and options arguments and always gives rotation 0.
 */
package com.aldenor.currents;

import android.graphics.BitmapFactory;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.bitmaps.SimpleBitmapReleaser;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;

/** The host's part: what a device has and Robolectric's lacks, for Fresco's images in every test. */
public class TestVolleyApplication extends VolleyApplication {
    @Override
    public void onCreate() {
        // A device always has a native library folder (Fresco needs it).
        getApplicationInfo().nativeLibraryDir = getApplicationInfo().dataDir;
        // nativeLibraryDir must be set before this call so that everything started from here
        // already sees a folder. Fresco.initialize comes after it.
        super.onCreate();
        // A device has Fresco's native library and a bitmap decoder that reuses Fresco's pooled bitmaps; the
        // host has neither, so Fresco keeps image bytes in Java buffers and decodes with the plain decoder.
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageDecoder((image, length, quality, options) -> new CloseableStaticBitmap(
                        BitmapFactory.decodeStream(image.getInputStream()), SimpleBitmapReleaser.getInstance(), quality, 0))
                .experiment().setNativeCodeDisabled(true).build());
    }
}
