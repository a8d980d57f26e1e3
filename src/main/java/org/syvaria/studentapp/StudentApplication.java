package org.syvaria.studentapp;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

import msgapp.sorcelibrary.Engine.SorceEngine;

import org.greenrobot.eventbus.EventBus;
import org.syvaria.studentapp.EventHandler.DataFactory;
import org.syvaria.studentapp.EventHandler.EventBusLoader;
import org.syvaria.studentapp.EventHandler.StudentEventHandler;

import privanor.Tinker.util.SampleApplicationContext;

/**
 * Sets up the process before any screen: the EventBus indexes, the application context the http
 * layer checks the network with, Fresco, the credit engine, the session data and the handler of
 * the requests the screens post.
 */
public class StudentApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Installs the default bus, so it runs before anything calls EventBus.getDefault().
        EventBusLoader.init();
        SampleApplicationContext.application = this;
        ImagePipelineConfig config = imagePipelineConfig();
        if (config == null) {
            Fresco.initialize(this);
        } else {
            Fresco.initialize(this, config);
        }
        // The engine registers on the bus when it is first loaded and starts once the user data
        // arrives (ChangeDataEvent 1).
        SorceEngine.getInstance();
        DataFactory.getInstance().setContext(this);
        EventBus.getDefault().register(new StudentEventHandler());
    }

    /**
     * Fresco's pipeline set-up; null keeps Fresco's defaults.
     */
    protected ImagePipelineConfig imagePipelineConfig() {
        return null;
    }
}
