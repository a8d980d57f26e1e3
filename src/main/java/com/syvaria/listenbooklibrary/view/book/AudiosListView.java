/*
 * Shows a book's audio chapters in a list and starts playback from the tapped one. init(Book) must
 * run first. It stores the book, takes the play list from the audio engine, fetches the chapters
 * by book id and wires the tap listener. The fetch result is copied into the audios field on the
 * UI thread. The footer and adapter are created on the first load and only refreshed after that.
 * EventBus events redraw rows on playback changes, re-sort the field list in place, and unregister
 * the view when its own activity is destroyed.
 */
package com.syvaria.listenbooklibrary.view.book;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.syvaria.listenbooklibrary.R;
import com.syvaria.listenbooklibrary.adapter.AudioAdapter;
import com.syvaria.listenbooklibrary.bean.Audio;
import com.syvaria.listenbooklibrary.bean.Book;
import com.syvaria.listenbooklibrary.component.AudioEngine;
import com.syvaria.listenbooklibrary.component.PlayList;
import com.syvaria.listenbooklibrary.event.controll.PlayAudioEvent;
import com.syvaria.listenbooklibrary.event.user.SortEvent;
import com.syvaria.listenbooklibrary.util.DataNetHelper;
import com.syvaria.listenbooklibrary.util.SortUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import privanor.Event.ActivityDestroyEvent;

public class AudiosListView extends ListView {

    /**
     * Filled in place and never reassigned, so the list given to the adapter, passed to the book
     * on tap and returned by getAudios stays the same object.
     */
    private ArrayList<Audio> audios = new ArrayList<>();
    private Book book;
    private PlayList playList;


    /**
     * Null until the first successful fetch, so every use checks it before notifying.
     */
    private AudioAdapter adapter;

    public AudiosListView(Context context) {
        super(context);
        // Registration happens at construction, so the view receives events until the destroy
        // event for its own context arrives.
        EventBus.getDefault().register(this);
    }

    /**
     * A null book is ignored, which leaves the view empty and without a tap listener.
     */
    public void init(Book book){
        if (book != null){
            this.book = book;

            init();
            setDataToView(book.getId());
            initListener();
        }
    }

    private void init(){
        playList = AudioEngine.getNewInstance().getList();
    }

    private void setDataToView(String bookid){
            DataNetHelper.audios(new DataNetHelper.AudioListener() {
                @Override
                public void onSuccess(final ArrayList<Audio> audios) {
                    ((Activity)getContext()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The footer check keeps a repeated fetch from adding a second footer.
                            // Because the footer is added as not selectable, it gets no click
                            // callbacks.
                            if(getFooterViewsCount() == 0) {
                                View footerView = LayoutInflater.from(getContext()).inflate(R.layout.book_list_view_footer, AudiosListView.this, false);
                                addFooterView(footerView, null, false);
                                setFooterDividersEnabled(false);
                            }
                            AudiosListView.this.audios.clear();
                            AudiosListView.this.audios.addAll(audios);

                            if (getAdapter() == null) {
                                adapter = new AudioAdapter(getContext(), AudiosListView.this.audios);
                                setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
                }

            }, bookid);


    }

    private void initListener(){
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Because the footer follows the items, positions 0 to size-1 match audios
                // indexes: tapping the third row passes index 2 to playBook. The book gets the
                // current, possibly re-sorted, list so that the index and the chapter agree.
                if (book != null && audios.size() > 0){
                    book.setAudios(audios);
                    playList.playBook(book, position);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayAudioEvent(PlayAudioEvent event){
        // the adapter only exists once the audio list has loaded
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onActivityDestroyEvent(ActivityDestroyEvent event){
        if (event != null) {
            // The contexts are compared by reference, so only the destroy event of the activity
            // hosting this view unregisters it.
            if (event.getContext() == this.getContext()) {
                EventBus.getDefault().unregister(this);
            }
        }
    }

    @Subscribe
    public void onSortEvent(SortEvent event){
        if (event != null){
            // Each case sorts the shared list in place and then redraws. Sort types not listed
            // here leave the order unchanged.
            switch (event.getSortType()){
                case AUDIO_CHAPTER_UP:
                    SortUtil.audio_chapter_num_up(audios);
                    notifyAdapter();
                    break;

                case AUDIO_TIME_DOWN:
                    SortUtil.audio_time_down(audios);
                    notifyAdapter();
                    break;

                case AUDIO_PLAY_NUM_DOWN:
                    SortUtil.audio_play_num_down(audios);
                    notifyAdapter();
                    break;

            }
        }
    }

    private void notifyAdapter(){
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public ArrayList<Audio> getAudios() {
        return audios;
    }
}
