/*
 * Lays out a book's intro block: author, narrator and introduction text with an expandable
 * chevron. The constructor inflates the layout and caches the child views. init(Book) then fills
 * them, and a null book leaves the layout as inflated.
 */
package com.syvaria.listenbooklibrary.view.book;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvaria.listenbooklibrary.R;
import com.syvaria.listenbooklibrary.bean.Book;

public class BookDetailIntro extends LinearLayout {

    private TextView authorName, duberName, introTextView;
    private BookIntroTextChevron bookIntroTextChevron;
    private TextView authorText, dubText;

    public BookDetailIntro(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Must run before init(Book), because the show methods write to the views looked up here.
     */
    private void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.book_detail_intro_view, this);
        authorName = (TextView)findViewById(R.id.book_detail_intro_view_author_name);
        duberName = (TextView)findViewById(R.id.book_detail_intro_view_duber_name);
        introTextView = (TextView)findViewById(R.id.book_detail_intro_view_intro_text_view);
        bookIntroTextChevron = (BookIntroTextChevron)findViewById(R.id.book_detail_intro_view_chevron_view);
        authorText = (TextView)findViewById(R.id.book_detail_intro_view_author_text);
        dubText = (TextView)findViewById(R.id.book_detail_intro_view_dub_text);
    }

    public void init(Book book){
        if (book != null){
            showAuthor(book);
            showDub(book);

            introTextView.setText(book.getIntroduction());
            // The same introduction is given to the chevron view, which handles the collapsible
            // form next to the plain text view.
            bookIntroTextChevron.initTextData(book.getIntroduction());
        }
    }

    private void showAuthor(Book book){
        String author = book.getAuthorname();
        // The label and the name are hidden together when the author is null, blank after trimming
        // (for example "  " trims to length 0), or equal to the fixed name compared here.
        // Otherwise both are shown.
        if (author == null || author.trim().length() <=0 || author.equals("裤兜语文教研部")){
            authorText.setVisibility(GONE);
            authorName.setVisibility(GONE);
        }else {
            authorText.setVisibility(VISIBLE);
            authorName.setVisibility(VISIBLE);
            authorName.setText(author);
        }
    }
    private void showDub(Book book){
        String duber = book.getDubname();
        // Same rule as for the author: null, blank or the fixed name tested here hides both the
        // label and the narrator name.
        if (duber == null || duber.trim().length() <=0 || duber.equals("裤兜语文配音组")){
            dubText.setVisibility(GONE);
            duberName.setVisibility(GONE);
        }else {
            dubText.setVisibility(VISIBLE);
            duberName.setVisibility(VISIBLE);
            duberName.setText(duber);
        }
    }
}
