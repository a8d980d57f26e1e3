/*
 * Scans a book barcode with a full-screen ZBar camera view and turns an ISBN into a reading
 * record. The camera runs between onResume and onPause. handleResult skips codes that are not
 * ISBNs; for ISBN10 or ISBN13 it starts a thread that fetches book data with getDouBanBook and
 * then sends the scanned isbn and that data to postReadBook. A ReadBook reply posts
 * ScannerEvent.SIGN_READING, opens SignReadingActivity with a new ReadpartyRecord and finishes; a
 * failure shows a toast and finishes. The isbn field carries the scanned code from handleResult to
 * the network callback.
 */
package org.syvaria.studentapp.Activity.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.syvaria.tasklibrary.util.TaskNetConnect;

import me.dm7.barcodescanner.zbar.Result;
import me.dm7.barcodescanner.zbar.ZBarScannerView;

import org.greenrobot.eventbus.EventBus;
import org.syvaria.studentapp.EventHandler.DataFactory;
import org.syvaria.studentapp.util.event.ScannerEvent;

import privanor.Bean.party.PartyStudent;
import privanor.Bean.party.ReadBook;
import privanor.Bean.party.ReadpartyRecord;
import privanor.Interface.BaseActivity;
import privanor.Util.data.DateFormat;
import privanor.Util.data.GsonResolver;
import privanor.Util.view.Toastu;

public class ZBarScanBookActivity extends BaseActivity implements ZBarScannerView.ResultHandler {
    private ZBarScannerView mScannerView;
    private String isbn;
    private String format;
    private PartyStudent partyStudent;
    private ReadBook readBook;

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        // partyStudent is read before the view is built, because onSuccess later needs it for the
        // party id.
        initData();
        mScannerView = new ZBarScannerView(this);    // Programmatically initialize the scanner view
        setContentView(mScannerView);                // Set the scanner view as the content view
    }

    public static void actionStart(Context context, PartyStudent partyStudent) {
        Intent intent = new Intent(context, ZBarScanBookActivity.class);
        intent.putExtra("read_party_student", partyStudent);
        context.startActivity(intent);
    }


    @Override
    protected void initData() {
        partyStudent = (PartyStudent) getIntent().getSerializableExtra
                ("read_party_student");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The handler is set again on every resume, paired with startCamera, so scan results are
        // delivered whenever the camera runs.
        mScannerView.setResultHandler(this); // Register ourselves as a handler for scan results.
        mScannerView.startCamera();          // Start camera on resume
    }

    @Override
    public void onPause() {
        super.onPause();
        mScannerView.stopCamera();           // Stop camera on pause
    }

    @Override
    public void handleResult(final Result rawResult) {
        Log.e("tag", rawResult.getContents());
        Log.e("tag", rawResult.getBarcodeFormat().getName());

        isbn = rawResult.getContents();

        format = rawResult.getBarcodeFormat().getName();

        // Format names are compared exactly. Only the non-ISBN branch calls resumeCameraPreview,
        // so any other code goes straight back to scanning.
        if (format.equals("ISBN10") || format.equals("ISBN13")) {

            new Thread(new Runnable() {
                @Override
                public void run() {
                    TaskNetConnect.getDouBanBook(rawResult.getContents(), new GsonResolver
                            .OnStringListener() {
                        @Override
                        public void success(String s) {
                            onGetDouBanBook(s);
                        }
                    });

                }
            }).start();

        } else {

            // Not an ISBN code, keep scanning
            mScannerView.resumeCameraPreview(this);
        }
    }

    private void onGetDouBanBook(String s) {

        // Sends the session key from DataFactory, the isbn kept from handleResult and the lookup
        // string s, tagged "douban". Only a ReadBook result goes on to onSuccess; any other object
        // is dropped.
        TaskNetConnect.postReadBook(DataFactory.getInstance().getKey(), isbn, s, new GsonResolver
                .OnObjectListener() {
            @Override
            public void success(Object o) {
                if (o instanceof ReadBook) {
                    readBook = (ReadBook) o;
                    onSuccess(readBook);
                }
            }
        }, new GsonResolver.OnFailListener() {
            @Override
            public void fail() {
                onFail();
            }
        },"douban");

    }

    private void onSuccess(final ReadBook readBook) {
        // runOnUiThread runs the work at once when already on the UI thread and posts it
        // otherwise, so the thread that delivers these callbacks does not matter.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new ScannerEvent(ScannerEvent.SIGN_READING));

                ReadpartyRecord readpartyRecord = new ReadpartyRecord();
                readpartyRecord.setReadBook(readBook);
                // The party id comes from the PartyStudent extra; createTime and day both come
                // from the current clock.
                readpartyRecord.setPartyid(partyStudent.getParty().getId());
                readpartyRecord.setCreateTime(System.currentTimeMillis());
                readpartyRecord.setDay(DateFormat.yearMonthDay(System.currentTimeMillis()));

                SignReadingActivity.actionStart(ZBarScanBookActivity.this, readpartyRecord, partyStudent);
                // Finishing takes the scanner off the back stack, so going back from
                // SignReadingActivity skips it.
                ZBarScanBookActivity.this.finish();
            }
        });
    }

    private void onFail() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The failure path also finishes, returning the user to the screen that opened the
                // scanner.
                Toastu.show(ZBarScanBookActivity.this, "没有扫描出该书，请手动添加哦");
                ZBarScanBookActivity.this.finish();
            }
        });
    }
}
