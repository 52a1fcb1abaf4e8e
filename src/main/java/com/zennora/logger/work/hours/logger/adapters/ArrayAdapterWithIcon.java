/*
 * Dialog list adapter that shows each text item with an icon drawn at the start of its row. Icon i
 * goes with item i, so the icon list must be at least as long as the item list.
 */
package com.zennora.logger.work.hours.logger.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zennora.logger.work.hours.logger.screens.pager.DialogWithIcons;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ArrayAdapterWithIcon extends ArrayAdapter<String> {

  private List<Integer> images;

  public ArrayAdapterWithIcon(Context context, List<String> items, List<Integer> images) {
    super(context, android.R.layout.select_dialog_item, items);
    this.images = images;
  }

  public ArrayAdapterWithIcon(Context context, String[] items, Integer[] images) {
    super(context, android.R.layout.select_dialog_item, items);
    this.images = Arrays.asList(images);
  }
  /**
   * Labels always come from DialogWithIcons.items. Icons are read from the typed-array resource
   * arrayResIcons, and an entry that is not a resource becomes -1.
   */
  public ArrayAdapterWithIcon(Context context, int arrayResId, int arrayResIcons)
  {
    super(context, android.R.layout.select_dialog_item, DialogWithIcons.items);
    Resources res = context.getResources();
    final TypedArray imgs = res.obtainTypedArray(arrayResIcons);
    images =  new ArrayList<Integer>();
    for (int i = 0; i < imgs.length(); i++)
      images.add(imgs.getResourceId(i, -1));
    // Recycled once the ids are copied, because a TypedArray must be released after use.
    imgs.recycle();
  }
  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View view = super.getView(position, convertView, parent);
    TextView textView = view.findViewById(android.R.id.text1);
    // API 17 and later use the relative variant, so the icon sits on the right in right-to-left
    // layouts.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      textView.setCompoundDrawablesRelativeWithIntrinsicBounds(images.get(position), 0, 0, 0);
    } else {
      textView.setCompoundDrawablesWithIntrinsicBounds(images.get(position), 0, 0, 0);
    }
    // Puts 12 dp between the icon and the text, converted to pixels. At density 2.0 this gives 24
    // px.
    textView.setCompoundDrawablePadding(
        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
            getContext().getResources().getDisplayMetrics()));

    return view;
  }
}
