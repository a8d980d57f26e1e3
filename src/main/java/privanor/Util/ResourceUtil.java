package privanor.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import privanor.Bean.ResourceEvent;
import privanor.Event.ProgressEvent;
import privanor.Util.http.OkHttpExecuter;
import privanor.Util.view.LogUtil;

/**
 * Moves files to and from the file server. Each finished file posts a ResourceEvent with the type
 * the caller gave, the number of files and how many of them are done; a file that fails posts a
 * failed one.
 */
public class ResourceUtil {

    /**
     * An uploaded file is served at this address followed by its file name without spaces
     * (see BaseActivity.getUploadedUrls).
     */
    public static final String UPLOAD_ADDRESS = "http://v.fileserver.example/";

    /**
     * Raised by stopDownload; a running download stops when it no longer matches.
     */
    private static volatile int downloadId;

    public static void startUploadByPaths(ArrayList<String> paths, ArrayList<String> names) {
        startUploadByPaths(paths, names, 0);
    }

    /**
     * @param names the name to store each file under; null keeps each file's own name
     */
    public static void startUploadByPaths(final ArrayList<String> paths, ArrayList<String> names, final int type) {
        final AtomicInteger completeNumber = new AtomicInteger();
        for (int i = 0; i < paths.size(); i++) {
            String path = paths.get(i);
            String[] temp = path.split("/");
            String name = names != null ? names.get(i) : temp[temp.length - 1];
            final String url = UPLOAD_ADDRESS + name.replace(" ", "");
            Request request = new Request.Builder()
                    .url(url)
                    .put(RequestBody.create(MediaType.parse("application/octet-stream"), new File(path)))
                    .build();
            new OkHttpExecuter(request).execute(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.log("上传失败 " + url);
                    EventBus.getDefault().post(ResourceEvent.failed(type, paths.size(), completeNumber.get(), url));
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    response.close();
                    if (response.isSuccessful()) {
                        EventBus.getDefault().post(new ResourceEvent(type, paths.size(), completeNumber.incrementAndGet(), url));
                    } else {
                        LogUtil.log("上传失败 " + url);
                        EventBus.getDefault().post(ResourceEvent.failed(type, paths.size(), completeNumber.get(), url));
                    }
                }
            });
        }
    }

    /**
     * Downloads url into file, posting ProgressEvents and, when done, a ResourceEvent of type.
     * Only one download runs at a time: starting one or calling stopDownload ends the one before.
     */
    public static void download(final String url, final File file, final int type) {
        final int id = ++downloadId;
        new OkHttpExecuter(new Request.Builder().url(url).get().build()).execute(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.log("下载失败 " + url);
                EventBus.getDefault().post(ResourceEvent.failed(type, 1, 0, url));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    response.close();
                    LogUtil.log("下载失败 " + url);
                    EventBus.getDefault().post(ResourceEvent.failed(type, 1, 0, url));
                    return;
                }
                long length = response.body().contentLength();
                long done = 0;
                int progress = -1;
                file.getParentFile().mkdirs();
                InputStream in = response.body().byteStream();
                FileOutputStream out = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        if (id != downloadId) {
                            out.close();
                            file.delete();
                            return;
                        }
                        out.write(buffer, 0, read);
                        done += read;
                        if (length > 0 && (int) (done * 100 / length) != progress) {
                            progress = (int) (done * 100 / length);
                            EventBus.getDefault().post(new ProgressEvent(url, progress));
                        }
                    }
                } catch (IOException e) {
                    LogUtil.log("下载失败 " + url);
                    EventBus.getDefault().post(ResourceEvent.failed(type, 1, 0, url));
                    throw e;
                } finally {
                    out.close();
                    response.close();
                }
                EventBus.getDefault().post(new ResourceEvent(type, 1, 1, url));
            }
        });
    }

    public static void stopDownload() {
        downloadId++;
    }
}
