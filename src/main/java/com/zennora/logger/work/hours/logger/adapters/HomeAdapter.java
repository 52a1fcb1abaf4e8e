/*
 * RecyclerView adapter for the Home list. refreshData loads saved ConnInfo records on a
 * computation thread and has DataManager_SessionInfo turn them into SessionInfo rows for
 * categoryId. Back on the main thread it swaps in the rows and the saved network list, then
 * redraws. Each row is a real session, a date header or a category summary. A row's icon depends
 * on the category of the saved network with the same MAC address.
 */
package com.zennora.logger.work.hours.logger.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennora.logger.work.hours.logger.R;
import com.zennora.logger.work.hours.logger.data.DataManager_SessionInfo;
import com.zennora.logger.work.hours.logger.data.LocalDataManager;
import com.zennora.logger.work.hours.logger.data.WifiMonitorManager;
import com.zennora.logger.work.hours.logger.model.ConnInfo;
import com.zennora.logger.work.hours.logger.model.SessionInfo;
import com.zennora.logger.work.hours.logger.model.WifiModel;
import com.zennora.logger.work.hours.logger.screens.pager.DialogWithIcons;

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

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  LayoutInflater inflater;
  private List<SessionInfo> adapterData;
  private List<ConnInfo> data;
  private List<WifiModel> savedWifiList;
  /**
   * Category filter. refreshData reads it when it builds rows, and the view holder reads it again
   * when rows bind. 0 shows all sessions, and a value of at least 1 also picks icons[categoryId -
   * 1] for summary rows.
   */
  public int categoryId = 0;

  public HomeAdapter(Context context) {
    this.inflater = LayoutInflater.from(context);
    refreshData();
  }

  /**
   * Starts empty, so refreshData and clearSubscription can dispose it before any load has run.
   */
  private Disposable subscription  = Disposables.empty();

  /**
   * Cancels a pending load, so its result is not delivered to this adapter afterwards.
   */
  public void clearSubscription() {
    subscription.dispose();
  }

  public void refreshData() {
    // Disposing the previous load first keeps an older, slower result from replacing a newer one.
    subscription.dispose();
    subscription = Observable.create(new ObservableOnSubscribe<List<SessionInfo> >() {
      @Override
      public void subscribe(ObservableEmitter<List<SessionInfo> > e) throws Exception {
        // Works on a copy of the stored list.
        List<ConnInfo> convertList = new ArrayList<>(
            LocalDataManager.getSavedConInfoList());
        List<SessionInfo> adapterData = new ArrayList<>();
        // Fills adapterData, a local list here, with the rows for categoryId as read on this
        // background thread.
        DataManager_SessionInfo.procSessionInfoList(categoryId, convertList, adapterData);
        if (!e.isDisposed()) {
          e.onNext(adapterData);
          e.onComplete();
        }
      }
    })
    .subscribeOn(Schedulers.computation())
    .observeOn(AndroidSchedulers.mainThread())
    .subscribe(new Consumer<List<SessionInfo> >() {
      @Override
      public void accept(List<SessionInfo>  sessions) throws Exception {
        // Set together with adapterData and before notifying, because savedCategoryId() iterates
        // it while rows bind.
        savedWifiList = WifiMonitorManager.getInstance().getSavedWifisList();
        HomeAdapter.this.adapterData = new ArrayList<>(sessions);
        notifyDataSetChanged();
      }
    }, new Consumer<Throwable>() {
      @Override
      public void accept(Throwable throwable) throws Exception {
        // Errors are only printed, and the previous rows stay on screen.
        throwable.printStackTrace();
      }
    });

  }

  /**
   * Splits a count into hours, minutes and seconds, so 3725 gives 01:02:05. Hours wrap at 24, so
   * 90000 gives 01:00:00.
   */
  public static String convertSecondsToHMmSs(long second) {
    long seconds = second % 60;
    long minutes = (second / 60) % 60;
    long hours = (second / 3600) % 24;

    return String.format("%02d:%02d:%02d", hours, minutes, seconds);
  }

  /**
   * Passes the difference between the dis and con ms_since_1970 values to convertSecondsToHMmSs. A
   * zero or negative difference shows a single space.
   */
  static String CalcDuration(SessionInfo session) {

          long diffTime = session.dis.ms_since_1970 - session.con.ms_since_1970;
          if (diffTime > 0)
          {
            return convertSecondsToHMmSs(diffTime);
          }
          return " ";
  }

  public static final int  CONNECTED = 1;
  public static final int  CONNECTING = 0;
  public static final int  SUSPENDED = 2;
  public static final int  DISCONNECTING = 3;
  public static final int  DISCONNECTED = 4;
  public static final int  UNKNOWN = 5;

  public class HomeViewHolder extends RecyclerView.ViewHolder {
    TextView contime, duration, duration_brute;
    ImageView imageView;
    public HomeViewHolder(View v) {
      super(v);
      duration_brute = v.findViewById(R.id.duration_brute);
      duration = v.findViewById(R.id.duration);
      contime = v.findViewById(R.id.contime);
      imageView = v.findViewById(R.id.icon);
    }

    /**
     * Real session: shows the network icon, the connect and disconnect times and the duration. It
     * clears duration_brute, which a recycled summary row may have filled.
     */
    void SetDataRegularRow(SessionInfo session) {
      imageView.setVisibility(View.VISIBLE);
      setCategoryIcon(session, imageView);
      String conTime =  "  " + session.con.Time + " - " + session.dis.Time;
      contime.setText(conTime);
      duration.setText( CalcDuration(session));
      contime.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
      duration_brute.setText("");
    }

    /**
     * Date header: shows day/month plus the weekday when one is stored, left-aligned with the icon
     * hidden. Both duration columns are cleared.
     */
    void SetDate(SessionInfo session) {
      imageView.setVisibility(View.GONE);
      String conTime = session.con.time_day + "/" + session.con.time_month + " " ;
      if (session.con.time_dayOfTheWeek != null)
      {
        conTime +=  " ";
        conTime +=  session.con.time_dayOfTheWeek;
      }
      contime.setGravity(Gravity.LEFT |Gravity.CENTER_VERTICAL);
      contime.setText(conTime);
      duration.setText("");
      duration_brute.setText("");
    }

    /**
     * Summary: categoryId must be at least 1 here, because icons is read at categoryId - 1, so
     * categoryId 3 uses icons[2]. It shows duration and brutDuration, the latter in green.
     */
    void SetSummary(SessionInfo session) {
      imageView.setVisibility(View.VISIBLE);
      imageView.setImageResource( DialogWithIcons.icons[categoryId - 1]);
      String conTimer = session.con.Time;
      String disTimer = session.dis.Time;

      String duration_bruteString = convertSecondsToHMmSs(session.brutDuration);
      String duration_String = convertSecondsToHMmSs(session.duration);

      String conTime = "  " + conTimer + " - " + disTimer;
      contime.setText(conTime);
      duration.setText(duration_String);
      contime.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
      duration_brute.setText(duration_bruteString);
      duration_brute.setTextColor(Color.GREEN);
    }

    /**
     * isReal wins over isSummary. A row that is neither is a date header.
     */
    public void setData(SessionInfo session) {
      if (session.isReal)
        SetDataRegularRow(session);
      else if (session.isSummary == false)
        SetDate(session);
      else
        SetSummary(session);

    }
  }


  /**
   * Returns the category typeId of the first saved network whose MAC matches the session's connect
   * record, or -1 when none does.
   */
  int savedCategoryId(SessionInfo session) {
    for (WifiModel savedWifi : savedWifiList ) {
      if (savedWifi.macAddress.equals(session.con.macAddress))
      {
        return  savedWifi.category.typeId;
      }
    }

    return -1;
  }

  /**
   * An unsaved network gets the walk icon. With categoryId 0, category 0 also gets walk, and a
   * sleep session on a home-category network gets the home-sleep icon; any other category gets
   * icons[category - 1]. With a category filter set, every saved network shows the plus icon.
   */
  void setCategoryIcon(SessionInfo session, ImageView imageView) {
    int category = savedCategoryId(session);
    if (category != -1) {
      // category 0 shows all sessions
      if (categoryId == 0 )
      {
        if (category == 0)
        {
          imageView.setImageResource(R.drawable.ic_walk);
        }
        else
        {
          if ((DialogWithIcons.icons[category -1] == R.drawable.ic_home) && (session.isSleepSession))
          {
            // sleep at home
            imageView.setImageResource(R.drawable.ic_home_sleep);
          }
          else
            imageView.setImageResource(DialogWithIcons.icons[category -1]);
        }
      }
      else
      {
        imageView.setImageResource(R.drawable.ic_plus);
      }
    }
    else  {
        imageView.setImageResource(R.drawable.ic_walk);
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new HomeViewHolder(inflater.inflate(R.layout.home_list_item , parent, false));
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    HomeViewHolder holder = (HomeViewHolder)viewHolder;
    holder.setData(adapterData.get(position));
  }

  @Override
  public int getItemCount() {
    // Null until the first load finishes, so no rows bind before savedWifiList is set.
    if (adapterData == null)
      return 0;
    return adapterData.size();
  }
}
