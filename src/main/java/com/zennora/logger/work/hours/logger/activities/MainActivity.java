/*
 * Runs the record conversion off the main thread with RxJava, then switches back to the main
 * thread before starting the next screen.
 */
package com.zennora.logger.work.hours.logger.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.zennora.logger.work.hours.logger.WifiLoggerApplication;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Launch activity. It runs the one-time conversion of old records (updateDB), then opens
 * MainScreenActivity and finishes, so it does not stay on the back stack.
 */
public class MainActivity extends AppCompatActivity {
  /**
   * Starts as an empty disposable, so updateDB can dispose it unconditionally before the first
   * subscription.
   */
  Disposable subscription = Disposables.empty();
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    updateDB();
  }


  private void updateDB() {
    subscription.dispose();
    subscription = Observable.create(new ObservableOnSubscribe<Boolean>() {

      @Override
      public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
        // Runs on a computation thread, which keeps the reading and rewriting of stored records
        // off the main thread.
        WifiLoggerApplication.app.RunOnce();
              // Emits only while the subscriber is still attached, so a disposed subscription
              // never starts MainScreenActivity.
              if (!e.isDisposed()) {
                  e.onNext(true);
                  e.onComplete();
              }
          }
      })
        .subscribeOn(Schedulers.computation())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<Boolean>() {
          @Override
          public void accept(Boolean converted) throws Exception {
            Intent intent = new Intent(getBaseContext(), MainScreenActivity.class);
            startActivity(intent);
            finish();
          }
        }, new Consumer<Throwable>() {
          // If RunOnce throws, this handler runs instead of the one above, so MainScreenActivity
          // is not opened.
          @Override
          public void accept(Throwable throwable) throws Exception {

          }
        });
  }
}
