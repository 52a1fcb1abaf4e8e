/*
 * Loads the saved connection records on a background thread, reverses them so the newest comes
 * first, and inserts date divider rows through DataManager_ConInfo. It then swaps the finished
 * list in on the main thread and redraws the whole list. Each call to refreshData disposes the
 * previous load, so only the latest result is applied. The view holder draws each item either as a
 * regular connection row or as a day/month divider row.
 */
package com.zennora.logger.work.hours.logger.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennora.logger.work.hours.logger.R;
import com.zennora.logger.work.hours.logger.data.DataManager_ConInfo;
import com.zennora.logger.work.hours.logger.data.LocalDataManager;
import com.zennora.logger.work.hours.logger.model.ConnInfo;
import com.zennora.logger.work.hours.logger.model.SessionInfo;
import com.zennora.logger.work.hours.logger.model.WifiModel;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class LogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * State codes compared with ConnInfo.istate in setData. Only CONNECTED, DISCONNECTED and
     * SUSPENDED get their own text; every other value shows "unknown".
     */
    public static final int CONNECTING = 0;
    public static final int CONNECTED = 1;
    public static final int SUSPENDED = 2;
    public static final int DISCONNECTING = 3;
    public static final int DISCONNECTED = 4;
    public static final int UNKNOWN = 5;

    Context context;
    private List<ConnInfo> data;
    LocalDataManager localDataManager;
    private List<WifiModel> savedWifiList;
    LayoutInflater layoutInflater;
    /**
     * Starts as an empty disposable, so the first dispose in refreshData does nothing.
     */
    Disposable subscription = Disposables.empty();

    public LogAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
        // Loading starts at once. Until the result arrives, data stays null and getItemCount
        // reports 0 rows.
        refreshData();
    }

    public void refreshData() {
        subscription.dispose();

        Observable<List<ConnInfo>> recordsObservable = Observable.create(new ObservableOnSubscribe<List<ConnInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<ConnInfo>> emitter) throws Exception {
                // The copy lets the in-place reversal and divider insertion change this list
                // rather than the list LocalDataManager returned.
                ArrayList<ConnInfo> records = new ArrayList<ConnInfo>(LocalDataManager.getSavedConInfoList());

                DataManager_ConInfo.procBaseLogInfoList(records);

                // Nothing is emitted if the subscriber was disposed in the meantime, for example
                // by a newer refreshData or by clearSubscription.
                if (!emitter.isDisposed()) {
                    emitter.onNext(records);
                    emitter.onComplete();
                }
            }
        });

        // The work runs on the computation scheduler, but the result is delivered on the main
        // thread, because adapter data changes and notifyDataSetChanged must happen on the UI
        // thread.
        subscription = recordsObservable.subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ConnInfo>>() {
                    @Override
                    public void accept(List<ConnInfo> loadedRecords) throws Exception {
                        // The whole list is replaced and rebound, so item positions from before
                        // the refresh no longer apply.
                        LogAdapter.this.data = new ArrayList<>(loadedRecords);
                        LogAdapter.this.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    /**
     * Disposes any pending load so its result never reaches this adapter.
     */
    public void clearSubscription() {
        subscription.dispose();
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LogViewHolder(layoutInflater.inflate(R.layout.log_list_item, parent, false));
    }

    /**
     * Splits the value into hours, minutes and seconds; hours wrap at 24. For example, 3725 gives
     * 01:02:05, and 90000 gives 01:00:00.
     */
    public static String convertSecondsToHMmSs(long seconds) {
        long s = seconds % 60;
        long m = (seconds / 60) % 60;
        long h = (seconds / (60 * 60)) % 24;
        return String.format("%02d:%02d:%02d", h, m, s);
    }

    /**
     * Subtracts the connect timestamp from the disconnect timestamp and formats the difference. A
     * zero or negative difference yields a single space.
     */
    String CalcDuration(SessionInfo sessinfo) {
        long curdiff = sessinfo.dis.ms_since_1970 - sessinfo.con.ms_since_1970;

        if (curdiff > 0) {
            return convertSecondsToHMmSs(curdiff);
        } else {
            return " ";
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ConnInfo connInfo = data.get(position);
        LogAdapter.LogViewHolder vh = (LogViewHolder) holder;

        vh.setData(connInfo, position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class LogViewHolder extends RecyclerView.ViewHolder {
        TextView state;
        TextView ssid;
        TextView contime;
        TextView icone;

        public LogViewHolder(View itemView) {
            super(itemView);
            // The state text is written into the view whose id is duration.
            state = itemView.findViewById(R.id.duration);
            ssid = itemView.findViewById(R.id.ssid);
            contime = itemView.findViewById(R.id.contime);
            icone = itemView.findViewById(R.id.icon);
        }

        public void setData(ConnInfo viewData, int position) {

            // Marks the newest regular record. That record is at position 0, or at position 1 when
            // position 0 holds a divider row, which is where procBaseLogInfoList places one.
            boolean markNewest = false;

            if (position == 0 && viewData.isRegularRec)
                markNewest = true;
            // Reads the outer adapter's data, which is why this holder is an inner, non-static
            // class.
            if (position == 1 && viewData.isRegularRec && !data.get(0).isRegularRec)
                markNewest = true;

            if (viewData.isRegularRec) {

                contime.setText("  " + viewData.Time);
                ssid.setText(viewData.ssid);

                if (viewData.istate == CONNECTED) {
                    // The newest-record marker is added only to connected rows.
                    if (markNewest) state.setText("conn \u22d8");
                    else
                        state.setText("conn");

                    // The icon text depends on whether the connection was Wi-Fi.
                    if (!viewData.isWifi)
                        icone.setText("  A  ");
                    else
                        icone.setText(")) ");

                } else if (viewData.istate == DISCONNECTED) {
                    state.setText("disc");
                    icone.setText("");

                } else if (viewData.istate == SUSPENDED) {
                    state.setText("suss");
                    icone.setText("");
                } else {
                    state.setText("unknown");
                    icone.setText("");
                }

            }
            else
            {
                // date divider row
                contime.setText(viewData.time_day + "/" + viewData.time_month);
                // Divider rows clear the other fields, so a recycled holder does not keep text
                // from a previous regular row.
                ssid.setText("");
                state.setText("");
                icone.setText("");
            }

        }
    }
}
