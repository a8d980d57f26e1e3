/*
 * Ordered play queue kept as two parallel lists: audios[i] belongs to books[i], and position
 * indexes the current entry, or is -1 for none. Books are added and removed as blocks. play hands
 * the chosen audio to AudioEngine, and each completion calls next, so playback moves forward until
 * the last entry.
 */
package com.syvaria.listenbooklibrary.component;

import com.syvaria.listenbooklibrary.bean.Audio;
import com.syvaria.listenbooklibrary.bean.Book;

import java.util.ArrayList;

/**
 * 播放列表：音频及其所属的书，按顺序播放，播完最后一个停止
 */
public class PlayList {

    private AudioEngine engine;
    private ArrayList<Audio> audios = new ArrayList<>();
    private ArrayList<Book> books = new ArrayList<>();
    private int position = -1;

    PlayList(AudioEngine engine) {
        this.engine = engine;
    }

    /**
     * 用这本书的音频（book.getAudios()）替换列表，从position开始播放
     */
    public void playBook(Book book, int position) {
        audios.clear();
        books.clear();
        addBook(book);
        play(position);
    }

    /**
     * 把书的音频加到列表末尾
     */
    public void addBook(Book book) {
        if (book.getAudios() != null) {
            for (Audio audio : book.getAudios()) {
                audios.add(audio);
                books.add(book);
            }
        }
    }

    /**
     * 从列表中移除这本书的音频；当前音频被移除时列表不再有当前音频
     */
    public void removeBook(Book book) {
        Audio now = getNowAudio();
        // Walking backwards keeps the indexes of unvisited entries valid during removal; for
        // example, matches at 3 and 4 are removed as 4, then 3.
        for (int i = books.size() - 1; i >= 0; i--) {
            if (books.get(i).equals(book)) {
                books.remove(i);
                audios.remove(i);
            }
        }
        // The position is found again from the audio itself because removals shift indexes; if the
        // current audio was removed, indexOf gives -1.
        position = now == null ? -1 : audios.indexOf(now);
    }

    void next() {
        if (position + 1 < audios.size()) {
            play(position + 1);
        }
    }

    private void play(int position) {
        if (position >= 0 && position < audios.size()) {
            this.position = position;
            engine.play(audios.get(position));
        }
    }

    public Audio getNowAudio() {
        return position >= 0 && position < audios.size() ? audios.get(position) : null;
    }

    public Book getNowBook() {
        return position >= 0 && position < books.size() ? books.get(position) : null;
    }
}
