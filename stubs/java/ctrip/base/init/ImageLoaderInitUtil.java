// Stand-in for the framework's ImageLoaderInitUtil: starts the image pipeline (Fresco) once, with Java memory chunks and
// the Java transcoder so no native library is needed.
package ctrip.base.init;

import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;

import ctrip.foundation.FoundationContextHolder;

public class ImageLoaderInitUtil {

    public static synchronized void checkAndInitImageLoader() {
        Context context = FoundationContextHolder.getContext();
        if (context == null || Fresco.hasBeenInitialized()) {
            return;
        }
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(context)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                .setDownsampleEnabled(true)
                .build();
        Fresco.initialize(context, config, null, false);
    }
}
