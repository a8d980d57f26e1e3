package org.syvaria.studentapp;

import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.soloader.SoLoader;

import java.lang.reflect.Field;
import java.time.Duration;

import msgapp.sorcelibrary.Engine.SorceEngine;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Shadows;

import privanor.Util.http.OkHttpExecuter;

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

    /**
     * A test can end while requests of the app are still under way; their callbacks would reach
     * the next test's main looper. They are cancelled and waited for, and what they posted is run.
     */
    @Override
    public void onTerminate() {
        try {
            Field client = OkHttpExecuter.class.getDeclaredField("okHttpClient");
            client.setAccessible(true);
            Dispatcher dispatcher = ((OkHttpClient) client.get(null)).dispatcher();
            dispatcher.cancelAll();
            long end = System.currentTimeMillis() + 5000;
            while (dispatcher.runningCallsCount() > 0 && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // A second of the main looper's time also lets the frames that these changes asked for be
        // drawn, so no view is left waiting for a frame that would come in the next test.
        Shadows.shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        super.onTerminate();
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
