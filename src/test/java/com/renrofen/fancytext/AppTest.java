package com.renrofen.fancytext;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renrofen.fancytext.ads.AdManager;
import com.renrofen.fancytext.util.AnalyticsTracker;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * Runs each test on the app as Android starts it (MyApplication from the manifest), with the
 * stand-in servers of stubs/server answering.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected final Application app = RuntimeEnvironment.getApplication();

    /** Idles the main looper until the background work that the condition waits for is done. */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 400 rounds of 25 ms, about ten seconds. A condition that is already true returns
        // at once without idling.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(getMainLooper()).idle();
        }
        // Fails the test once the time is spent and the condition is still false.
        assertTrue(done.getAsBoolean());
    }

    protected void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the app sees being offline. Online means a connected Wi-Fi
        // network.
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Lays the list out on a phone-sized screen and returns the row at the position. */
    protected static View row(RecyclerView list, int position) {
        // RecyclerView binds rows only during layout, and findViewHolderForAdapterPosition is null
        // for rows outside the 1920-pixel height.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static boolean shown(View view) {
        // Only VISIBLE counts: INVISIBLE and GONE both give false.
        return view.getVisibility() == View.VISIBLE;
    }

    /**
     * Pass a null owner for a static field. The field must be declared on type itself, not
     * inherited.
     */
    protected static Object field(Object owner, Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    protected static void setField(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        // Static fields only, since set gets a null owner.
        field.set(null, value);
    }

    /** The app's singletons keep the first context they see: the next test's application starts them anew. */
    @After
    public void resetSingletons() throws Exception {
        setField(AdManager.class, "instance", null);
        setField(AnalyticsTracker.class, "instance", null);
    }
}
