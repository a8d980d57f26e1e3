package org.syvaria.studentapp;

import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.soloader.SoLoader;

import java.lang.reflect.Field;

import msgapp.sorcelibrary.Engine.SorceEngine;

import org.greenrobot.eventbus.EventBus;

/**
 * Robolectric creates this instead of StudentApplication (Test + the application's name).
 * The native libraries in the Fresco AARs are Android builds, so Fresco runs without them here.
 * Robolectric makes a new Application for every test but keeps static state, so each test starts
 * with no default bus, as a new process does.
 */
public class TestStudentApplication extends StudentApplication {

    @Override
    public void onCreate() {
        try {
            Field defaultInstance = EventBus.class.getDeclaredField("defaultInstance");
            defaultInstance.setAccessible(true);
            defaultInstance.set(null, null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
        // The credit engine registers itself only when its class is first loaded.
        if (!EventBus.getDefault().isRegistered(SorceEngine.getInstance())) {
            EventBus.getDefault().register(SorceEngine.getInstance());
        }
    }

    @Override
    protected ImagePipelineConfig imagePipelineConfig() {
        SoLoader.setInTestMode();
        ImagePipelineConfig.Builder builder = ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY);
        builder.experiment().setNativeCodeDisabled(true);
        return builder.build();
    }
}
