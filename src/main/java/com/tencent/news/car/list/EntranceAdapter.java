/*
 * Shows the entry buttons of the car home page, each an EntryItem with a name, an icon and an
 * optional red tip dot. The adapter keeps its own entries list and overrides getCount, getItem and
 * getItemId over it, so setData rather than the base items supplies the rows. The three Version
 * objects from setData decide, matched by entry name, whether the discount, loan and store entries
 * show the dot. Theme styling is reapplied only when the theme package changes.
 */
package com.tencent.news.car.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.news.car.R;
import com.tencent.news.car.api.CarListUtils;
import com.tencent.news.car.copy.SectionAdapterBase;
import com.tencent.news.car.model.EntryItem;
import com.tencent.news.car.model.Version;
import com.tencent.news.dynamicload.bridge.DLBoss;
import com.tencent.news.dynamicload.bridge.image.DLAsyncImageViewProxy;
import com.tencent.news.dynamicload.bridge.image.DLImageView;
import com.tencent.news.model.pojo.ImageType;

import java.util.List;

/**
 * 汽车列表入口模块adapter
 */
public class EntranceAdapter extends SectionAdapterBase<EntryItem> {
    private Context context;
    private LayoutInflater inflater;

    private List<EntryItem> entries;
    private Version discountVersion;
    private Version loanVersion;
    private Version storeVersion;

    public EntranceAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Only stores the new data; the list shows it after the adapter is notified of the change.
     */
    public void setData(List<EntryItem> entries, Version discountVersion, Version loanVersion, Version storeVersion) {
        this.entries = entries;
        this.discountVersion = discountVersion;
        this.loanVersion = loanVersion;
        this.storeVersion = storeVersion;
    }

    @Override
    public int getCount() {
        // A null entries list counts as zero rows.
        return entries != null ? entries.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return CarListUtils.getItem(this.entries, position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an entry's id changes whenever entries shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EntranceViewHolder holder = null;
        if (convertView == null) {
            holder = new EntranceViewHolder();
            convertView = inflater.inflate(R.layout.list_home_entrance_item, null);
            holder.rootLayout = (LinearLayout) convertView.findViewById(R.id.root_entry_layout);
            holder.nameText = (TextView) convertView.findViewById(R.id.entry_car_tv);
            holder.imageView = (DLImageView) convertView.findViewById(R.id.entry_car_iv);
            holder.imageProxy = new DLAsyncImageViewProxy(context, holder.imageView, ImageView.ScaleType.CENTER_INSIDE);
            holder.tipIcon = (ImageView) convertView.findViewById(R.id.entry_car_tip_iv);
            convertView.setTag(holder);
        } else {
            holder = (EntranceViewHolder) convertView.getTag();
        }

        EntryItem entryItem = (EntryItem) getItem(position);
        if (entryItem != null) {
            holder.nameText.setText(entryItem.getName());
            // A positive resource id takes precedence and is set directly; otherwise the icon is
            // loaded from its URL with list_default_image as the default.
            if (entryItem.getResId() > 0){
                holder.imageView.setImageResource(entryItem.getResId());
            }else{
                holder.imageProxy.setUrl(entryItem.getIconUrl(), ImageType.SMALL_IMAGE, R.drawable.list_default_image);
            }

            holder.tipIcon.setImageDrawable(themeHelper.getThemeDrawable(context, R.drawable.icon_red_dot));
            // The dot is hidden first on every bind so a recycled row never keeps a previous
            // entry's dot; then each matching version can show it again.
            holder.tipIcon.setVisibility(View.GONE);
            // The discount entry is matched against a string resource and the loan and store
            // entries against literal names; each time a dot is shown a custom event is tracked,
            // so every bind that shows it sends one.
            if (discountVersion != null && discountVersion.showTips() && entryItem.getName().equals(context.getResources().getString(R.string.car_discount_title))) {
                holder.tipIcon.setVisibility(View.VISIBLE);
                DLBoss.trackCustomEvent(context, "QQCAR_DISCNT_BUTTON_RED_DOT");
            }
            if (loanVersion != null && loanVersion.showTips() && entryItem.getName().equals("贷款买车")) {
                holder.tipIcon.setVisibility(View.VISIBLE);
                DLBoss.trackCustomEvent(context, "QQCAR_LOAN_BUTTON_RED_DOT");
            }
            if (storeVersion != null && storeVersion.showTips() && entryItem.getName().equals("汽车商城")) {
                holder.tipIcon.setVisibility(View.VISIBLE);
                DLBoss.trackCustomEvent(context, "QQCAR_STORE_BUTTON_RED_DOT");
            }
        }
        applyTheme(holder);

        return convertView;
    }

    private void applyTheme(EntranceViewHolder holder) {
        // themePackageId starts at -1 and is compared with the current package; styling runs only
        // when they differ, and the current value is stored afterwards.
        if (holder != null && holder.themePackageId != themeHelper.getCurrentThemePackage()) {
            holder.rootLayout.setBackgroundResource(themeHelper.getThemeResourceID(context, R.drawable.car_home_item_selector));
            holder.nameText.setTextColor(themeHelper.getThemeColor(context, R.color.car_home_title_color));
            if (themeHelper.isNightTheme()) {
                // At night the icon is drawn at 153 of 255 alpha, about 60 percent opacity; by day
                // it is fully opaque.
                holder.imageView.setAlpha(153);
            } else {
                holder.imageView.setAlpha(255);
            }
            holder.themePackageId = themeHelper.getCurrentThemePackage();
        }
    }

    private class EntranceViewHolder {
        LinearLayout rootLayout;
        DLImageView imageView;
        DLAsyncImageViewProxy imageProxy;
        TextView nameText;
        ImageView tipIcon;

        int themePackageId = -1;
    }
}
