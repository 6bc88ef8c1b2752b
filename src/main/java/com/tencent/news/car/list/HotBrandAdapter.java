/*
 * Shows hot brands as rows of a logo and a name, taken from the Brand list given to the
 * constructor and held as passed. The adapter counts and looks up rows in that list through
 * CarListUtils rather than in the base items. Views are found once per inflated row and cached in
 * a BrandViewHolder tag.
 */
package com.tencent.news.car.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.news.car.R;
import com.tencent.news.car.api.CarListUtils;
import com.tencent.news.car.copy.SectionAdapterBase;
import com.tencent.news.car.model.Brand;
import com.tencent.news.dynamicload.bridge.DLPluginHelper;
import com.tencent.news.dynamicload.bridge.image.DLAsyncImageViewProxy;
import com.tencent.news.dynamicload.bridge.image.DLImageView;
import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;
import com.tencent.news.model.pojo.ImageType;

import java.util.List;

/**
 * 热门品牌adapter
 */
@SuppressLint("ResourceAsColor")
public class HotBrandAdapter extends SectionAdapterBase<Brand> {

    private Context context;
    private List<Brand> brands;

    public HotBrandAdapter(Context context, List<Brand> brands){
        this.context = context;
        this.brands = brands;
        // themeHelper is taken from the shared DLThemeSettingsHelper instance here, before any
        // bind uses it.
        themeHelper = DLThemeSettingsHelper.getInstance();
    }

    @Override
    public int getCount() {
        return CarListUtils.getSize(brands);
    }

    @Override
    public Object getItem(int position) {
        return CarListUtils.getItem(brands, position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("NewApi")
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BrandViewHolder holder = null;
        if(null == convertView){
            holder = new BrandViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.list_car_carbrand_hotbrand_item, null);
            holder.logoView = (DLImageView) convertView.findViewById(R.id.item_brand_hot_logo);
            // Passes null as the scale type, where the other adapters pass a fixed one.
            holder.imageProxy = new DLAsyncImageViewProxy(context, holder.logoView, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.item_brand_hot_name);
            convertView.setTag(holder);
        }else{
            holder = (BrandViewHolder) convertView.getTag();
        }

        Brand brand = (Brand) CarListUtils.getItem(brands, position);
        if(brand != null){
            // In text mode the logo is hidden and not loaded; otherwise the small image is loaded
            // with day and night placeholder logos.
            if(DLPluginHelper.isTextMode()){
                holder.logoView.setVisibility(View.GONE);
            }else{
                holder.logoView.setVisibility(View.VISIBLE);
                holder.imageProxy.setUrl(brand.getPic(), ImageType.SMALL_IMAGE, R.drawable.default_small_logo, R.drawable.night_default_small_logo);
            }
            holder.nameText.setText(brand.getName());
            // The title colour is set only when a brand exists; a null brand leaves the row as it
            // was.
            holder.nameText.setTextColor(themeHelper.getThemeColor(context,R.color.car_list_title_color));
        }
        return convertView;
    }

    private class BrandViewHolder {
        DLImageView logoView;
        DLAsyncImageViewProxy imageProxy;
        TextView nameText;
    }
}
