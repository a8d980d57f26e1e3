/*
 * Persistent download state kept as one Store object. The singleton reads it from
 * SharedPreferences as JSON when first built, and each add, set or progress save writes the whole
 * Store back. It holds the books that have downloads, the queue of audios still to fetch with
 * their progress, the audio being transferred, and a map from audio id to file path. Every public
 * method is synchronized on the instance, so calls from different threads do not interleave.
 */
package com.syvaria.listenbooklibrary.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.syvaria.listenbooklibrary.bean.Audio;
import com.syvaria.listenbooklibrary.bean.Book;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import privanor.Tinker.util.SampleApplicationContext;

/**
 * 下载的持久缓存：有下载的书、下载队列（含进度）、正在下载的音频、已下载好的文件
 */
public class DownloadCache {

    private static final String NAME = "listenbook_download";
    private static final String KEY = "cache";

    private static DownloadCache instance;

    /**
     * 以JSON整体保存
     */
    private static class Store {
        ArrayList<Book> books = new ArrayList<>();
        ArrayList<Audio> downloading = new ArrayList<>();
        HashMap<String, String> files = new HashMap<>();   //音频id -> 文件路径
        Audio nowAudio;
    }

    private SharedPreferences preferences;
    private Store store;

    private DownloadCache(Context context) {
        preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        // With no saved value, the default "{}" gives a Store built by its no-arg constructor, so
        // the lists and the map start empty.
        store = new Gson().fromJson(preferences.getString(KEY, "{}"), Store.class);
    }

    public static synchronized DownloadCache getInstance() {
        if (instance == null) {
            instance = new DownloadCache(SampleApplicationContext.application);
        }
        return instance;
    }

    private void save() {
        // commit writes synchronously, so storage is updated before the synchronized caller
        // returns.
        preferences.edit().putString(KEY, new Gson().toJson(store)).commit();
    }

    public synchronized void addBook(Book book) {
        if (book != null && !store.books.contains(book)) {
            store.books.add(book);
            save();
        }
    }

    public synchronized ArrayList<Book> getBooks() {
        // Returns a copy, so callers cannot change the stored list, though the Book objects inside
        // are shared.
        return new ArrayList<>(store.books);
    }

    public synchronized void setNowAudio(Audio audio) {
        store.nowAudio = audio;
        save();
    }

    public synchronized Audio getNowAudio() {
        return store.nowAudio;
    }

    /**
     * 加入下载队列，已在队列中或已下载好的不再加入
     */
    public synchronized void addDownloading(Audio audio) {
        if (!store.downloading.contains(audio) && getDownloadedFile(audio) == null) {
            store.downloading.add(audio);
            save();
        }
    }

    public synchronized boolean isDownloading(Audio audio) {
        return store.downloading.contains(audio);
    }

    /**
     * 队列中的音频，正在下载的那个isDownloading为true
     */
    public synchronized ArrayList<Audio> getDownloadingAudios() {
        ArrayList<Audio> audios = new ArrayList<>(store.downloading);
        for (Audio audio : audios) {
            // The list is new, but the Audio objects in it are the stored ones, so this flag is
            // set on the cached entries too.
            audio.setDownloading(audio.equals(store.nowAudio));
        }
        return audios;
    }

    public synchronized void saveDownloadingProgress(ArrayList<Audio> audios) {
        for (Audio audio : audios) {
            // Entries are matched by id through Audio.equals; audios that are not in the queue are
            // skipped.
            int index = store.downloading.indexOf(audio);
            if (index >= 0) {
                store.downloading.get(index).setDownloadprogress(audio.getDownloadprogress());
            }
        }
        save();
    }

    /**
     * 下载完成：移出队列，记下文件
     */
    public synchronized void setDownloaded(Audio audio, File file) {
        store.downloading.remove(audio);
        if (audio.equals(store.nowAudio)) {
            store.nowAudio = null;
        }
        store.files.put(audio.getId(), file.getAbsolutePath());
        save();
    }

    /**
     * 已下载好的文件，没有或文件已不存在时为null
     */
    public synchronized File getDownloadedFile(Audio audio) {
        String path = store.files.get(audio.getId());
        // A path whose file has been deleted counts as not downloaded, so addDownloading will
        // queue that audio again.
        if (path != null && new File(path).exists()) {
            return new File(path);
        }
        return null;
    }
}
