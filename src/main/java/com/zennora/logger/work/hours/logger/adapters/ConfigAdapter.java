/*
 * RecyclerView adapter that lists saved networks by name and category icon. Clicking a row opens a
 * popup menu, and its Edit and Delete choices go to an ISelectedWifisAdapter listener. The adapter
 * works on its own copy of the list, and deleteItem removes a row from that copy and animates the
 * removal.
 */
package com.zennora.logger.work.hours.logger.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.zennora.logger.work.hours.logger.R;
import com.zennora.logger.work.hours.logger.model.WifiModel;
import com.zennora.logger.work.hours.logger.screens.pager.DialogWithIcons;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ConfigAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  LayoutInflater inflater;

  /**
   * Receives the menu choice for a row. The listener decides what editing or deleting means for
   * stored data.
   */
  public interface ISelectedWifisAdapter {
    public void deleteItem(WifiModel wifiModel);

    public void  editItem(WifiModel wifiModel);
  }

  /**
   * Held weakly, so the adapter does not keep its listener alive. Once the listener is collected,
   * menu choices do nothing.
   */
  WeakReference<ISelectedWifisAdapter> reference;

  public List<WifiModel> data;

  public ConfigAdapter(Context context, List<WifiModel> data, ISelectedWifisAdapter wifiManagerAdapter) {
    this.inflater = LayoutInflater.from(context);
    // Copied, so later changes to the caller's list do not change the rows, and deleteItem leaves
    // the caller's list as it is.
    this.data = new ArrayList<>(data);
    this.reference = new WeakReference<ISelectedWifisAdapter>(wifiManagerAdapter);
  }

  /**
   * Replaces the listener, so only the latest one receives menu choices.
   */
  public void register(ISelectedWifisAdapter wifiManagerAdapter) {
    this.reference = new WeakReference<ISelectedWifisAdapter>(wifiManagerAdapter);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new WifiItemHolder(inflater.inflate(R.layout.wifi_config_item, parent, false));
  }

  public void deleteItem(WifiModel wifiModel ) {
    // Finds the first entry that is equal by equals. An item not in the list is ignored, and a
    // removal notifies only that one position.
    int removedIndex = data.indexOf(wifiModel);
    if (removedIndex != -1)
    {
      data.remove(removedIndex);
      notifyItemRemoved(removedIndex);
    }
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder customViewHolder, int position) {
    WifiModel selectedWifi = data.get(position);
    WifiItemHolder holder = (WifiItemHolder)customViewHolder;
    holder.wifiName.setText("  " + selectedWifi.ssid);
    // typeId 0 clears the icon. icons_button is indexed from typeId 1, so typeId 1 maps to
    // icons_button[0].
    if (selectedWifi.category.typeId >= 1)
      holder.wifiCategory.setImageResource(
          DialogWithIcons.icons_button[selectedWifi.category.typeId - 1]);
    else
      holder.wifiCategory.setImageDrawable(null);
    holder.itemView.setOnClickListener(view -> {
      // Reads the position when clicked, because the position bound earlier goes stale after
      // removals. A row that is being removed has none and opens no popup.
      int clickedPosition = customViewHolder.getAdapterPosition();
      if (clickedPosition != RecyclerView.NO_POSITION)
        showOverflow(data.get(clickedPosition), holder.overflow);
    });
  }

  /**
   * The popup is anchored to the overflow icon, even though the whole row is clickable.
   */
  private void showOverflow(WifiModel wifi, View view) {
    PopupMenu popup = new PopupMenu(view.getContext(), view);
    popup.getMenuInflater().inflate(R.menu.saved_wifi_overflow, popup.getMenu());
    popup.setOnMenuItemClickListener(item -> {
      // The listener is looked up when a menu item is clicked, not when the popup opens.
      ISelectedWifisAdapter entry = reference.get();
      if (entry != null){
        switch (item.getItemId()){
          case R.id.edit_item: {
            entry.editItem(wifi);
          }
          break;
          case R.id.delete_item: {
            entry.deleteItem(wifi);
          }
          break;
        }
      }
      // Returns true for every item, so the click counts as handled even when no listener is left.
      return true;
    });
    popup.show();
  }

  @Override
  public int getItemCount() {
    return data.size();
  }

  private static class WifiItemHolder extends RecyclerView.ViewHolder {
    public TextView wifiName;
    public ImageView wifiCategory;
    public ImageView overflow;

    public WifiItemHolder(View itemView) {
      super(itemView);
      this.wifiName = itemView.findViewById(R.id.name);
      this.wifiCategory = itemView.findViewById(R.id.catagory);
      this.overflow = itemView.findViewById(R.id.setting);
    }
  }

}
