package privanor.Interface;

import android.content.Context;

import java.util.ArrayList;

import privanor.Bean.Classgrounp;
import privanor.Bean.Work;

/**
 * The session data store: set up once with a context, cached to disk and cleared on logout.
 */
public interface IDataFactory {

    void setContext(Context context);

    void cacheAllData();

    void clearAllCacheData();

    void clearAllMemoryData();

    ArrayList<Classgrounp> getClassgrounps();

    ArrayList<Work> getSubmitWorks();
}
