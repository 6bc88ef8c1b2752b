package com.tencent.news.car.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.DataSetObserver;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.tencent.news.car.R;
import com.tencent.news.car.api.CarCacheStore;
import com.tencent.news.car.api.CarCityApi;
import com.tencent.news.car.model.CarCity;
import com.tencent.news.car.stub.CarApiServer;
import com.tencent.news.car.view.CarChannelContentView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The start (README, `mvn -q -Pexample test`): does the host app's part under Robolectric. It starts
 * the stand-in car data server on 127.0.0.1, points the host bridge at it, shows the car channel in
 * a plain host activity, lets it load and prints what it shows. The city is the one a user chose
 * before, by name from the plug-in's city list (-Dexample.city, default 北京; none = the whole country).
 */
@RunWith(RobolectricTestRunner.class)
public class CarChannelExample {

    @Test
    public void start() throws Exception {
        CarApiServer server = new CarApiServer().start().pointPluginHere();
        try {
            String cityName = System.getProperty("example.city", "北京");
            search:
            for (List<CarCity> group : CarCacheStore.readCarCityList().getData().values()) {
                for (CarCity city : group) {
                    if (city.getCityname().equals(cityName)) {
                        CarCityApi.saveCurrentCity(city);
                        break search;
                    }
                }
            }

            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            CarChannelContentView channel = new CarChannelContentView(host);
            GridView grid = (GridView) channel.findViewById(R.id.car_channel_entrance_grid);
            final boolean[] loaded = {false};
            grid.getAdapter().registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    loaded[0] = true;
                }
            });
            host.setContentView(channel);
            for (int i = 0; i < 300 && !loaded[0]; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }

            System.out.println("Car channel, data from the stand-in server at " + server.getBaseUrl());
            System.out.println("City: " + ((TextView) channel.findViewById(R.id.car_channel_city_tv)).getText());
            System.out.println("Entrances:");
            ListAdapter entrances = grid.getAdapter();
            for (int i = 0; i < entrances.getCount(); i++) {
                View row = entrances.getView(i, null, grid);
                boolean dot = row.findViewById(R.id.entry_car_tip_iv).getVisibility() == View.VISIBLE;
                System.out.println("  " + ((TextView) row.findViewById(R.id.entry_car_tv)).getText() + (dot ? "  (red dot)" : ""));
            }
        } finally {
            server.stop();
        }
    }
}
