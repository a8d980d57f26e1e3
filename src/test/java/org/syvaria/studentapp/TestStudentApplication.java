package org.syvaria.studentapp;

import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.soloader.SoLoader;

/**
 * Robolectric creates this instead of StudentApplication (Test + the application's name). The
 * native libraries in the Fresco AARs are Android builds, so Fresco runs without them here.
 */
public class TestStudentApplication extends StudentApplication {

    @Override
    protected ImagePipelineConfig imagePipelineConfig() {
        SoLoader.setInTestMode();
        ImagePipelineConfig.Builder builder = ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(com.facebook.imagepipeline.core.MemoryChunkType.BUFFER_MEMORY);
        builder.experiment().setNativeCodeDisabled(true);
        return builder.build();
    }
}
