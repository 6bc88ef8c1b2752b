package com.tencent.news.car.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.tencent.news.car.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushListViewFrameLayoutTest {

    private static void assertShown(PushListViewFrameLayout frame, int list, int loading, int empty, int error, int progress) {
        CarLoadingView loadingView = frame.getLoadingView();
        assertEquals(list, frame.getPullToRefreshListView().getVisibility());
        assertEquals(loading, loadingView.getVisibility());
        assertEquals(empty, loadingView.findViewById(R.id.car_loading_empty_layout).getVisibility());
        assertEquals(error, loadingView.findViewById(R.id.car_loading_error_layout).getVisibility());
        assertEquals(progress, loadingView.findViewById(R.id.car_loading_progress_layout).getVisibility());
    }

    @Test
    public void showStateSwitchesBetweenListEmptyErrorAndLoading() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PushListViewFrameLayout frame = new PushListViewFrameLayout(activity, null);
        final boolean[] retried = {false};
        frame.setRetryButtonClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retried[0] = true;
            }
        });

        frame.showState(3);
        assertShown(frame, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.VISIBLE);
        frame.showState(1);
        assertShown(frame, View.GONE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);
        frame.showState(2);
        assertShown(frame, View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE);
        frame.getLoadingView().findViewById(R.id.car_loading_retry_btn).performClick();
        assertTrue(retried[0]);
        frame.showState(0);
        assertEquals(View.VISIBLE, frame.getPullToRefreshListView().getVisibility());
        assertEquals(View.GONE, frame.getLoadingView().getVisibility());
    }
}
