package privanor.Tinker.util;

import android.app.Application;

/**
 * The running Application, set once at start (the http layer checks the network with it).
 */
public class SampleApplicationContext {

    public static Application application = null;
}
