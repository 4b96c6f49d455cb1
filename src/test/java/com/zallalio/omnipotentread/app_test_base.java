package com.zallalio.omnipotentread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.zallalio.omnipotentread.Activitys.screen_shape_choose;
import com.zallalio.omnipotentread.Beans.save_web_comic;
import com.zallalio.omnipotentread.Beans.vip;
import com.zallalio.omnipotentread.ToolUtils.code_tool;
import com.zallalio.omnipotentread.ToolUtils.file_tool;
import com.zallalio.omnipotentread.ToolUtils.user_tool;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.function.BooleanSupplier;

import stub_server.reader_stub_server;

/** Starts the server stand-in for each test, clears the app folder, and drives screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class app_test_base {

    protected reader_stub_server stub;

    /** The watch's storage: one folder for the whole run, as the app's paths are fixed at start, emptied for each test. */
    @Before
    public void start_stub() throws Exception {
        File storage = new File("target/storage").getAbsoluteFile();
        file_tool.delete_directory(storage.getPath());
        storage.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        stub = reader_stub_server.start();
    }

    private final List<Activity> opened = new ArrayList<>();

    /** Stops the stand-in and the screens' timers, which run on as the tests don't destroy the screens. */
    @After
    public void stop_stub() throws Exception {
        stub.stop();
        for (Activity activity : opened) {
            for (ExecutorService executor : executors(activity)) executor.shutdownNow();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen's workers and timers, from its fields. */
    private static List<ExecutorService> executors(Activity activity) {
        List<ExecutorService> found = new ArrayList<>();
        try {
            for (Field field : activity.getClass().getDeclaredFields()) {
                if (ExecutorService.class.isAssignableFrom(field.getType())) {
                    field.setAccessible(true);
                    if (field.get(activity) != null) found.add((ExecutorService) field.get(activity));
                }
            }
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
        return found;
    }

    /** The launcher as a user starts it; with a shape given, a first start picks it and opens main_page. */
    protected Activity start_app(String shape) {
        Activity launcher = open(new Intent(RuntimeEnvironment.getApplication(), screen_shape_choose.class));
        if (shape == null) return launcher;
        launcher.findViewById(shape.equals("square") ? R.id.screen_shape_button_square : R.id.screen_shape_button_circle).performClick();
        return follow(launcher);
    }

    /** First start from the launcher; returns once the device is registered. */
    protected Activity registered_home(String shape) {
        Activity home = start_app(shape);
        wait_for("device registration", () -> user_tool.is_created_db_user(code_tool.get_identify_code(), home));
        return home;
    }

    protected Activity search(Activity home, String keyword) {
        ((EditText) home.findViewById(R.id.main_page_two_search_input_view)).setText(keyword);
        home.findViewById(R.id.main_page_two_search_button).performClick();
        return follow(home);
    }

    /** Opens a novel's details from a search, as a user does. */
    protected Activity open_details(Activity home, String keyword) {
        Activity results = search(home, keyword);
        wait_rows(results, R.id.comic_search_recyclerview);
        click_item(results.findViewById(R.id.comic_search_recyclerview), 0);
        Activity details = follow(results);
        wait_for("details", () -> text(details, R.id.comic_info_name).length() > 0);
        return details;
    }

    /** A history or bookshelf entry as the readers save it. */
    protected static save_web_comic saved_novel(String resource, String id, String title, String chapter) {
        save_web_comic novel = new save_web_comic();
        novel.setComic_resource(resource);
        novel.setComic_id(id);
        novel.setTitle(title);
        novel.setChapter_count(chapter);
        novel.setPosition_count("0");
        return novel;
    }

    /** Sets VIP on the local user row, as only a test may. */
    protected static void make_vip(Activity activity) {
        user_tool.set_db_vip(code_tool.get_identify_code(), activity, new vip(true, "测试套餐", "2099-01-01"));
    }

    /** Swipes the home screen to its user page, so that page's views can be found. */
    protected static Activity user_page(Activity home) {
        ((ViewPager) home.findViewById(R.id.main_page_viewpager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** Opens the activity that the given one started last. */
    protected Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        return open(next);
    }

    @SuppressWarnings("unchecked")
    protected Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            opened.add(activity);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Leaves the screen with the back key, as a user does, and checks that its workers and timers stopped. */
    protected static void leave(Activity activity) {
        activity.onBackPressed();
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(activity);
        assertEquals(2, executors(activity).size());
        for (ExecutorService executor : executors(activity)) assertTrue("a worker or timer still runs", executor.isShutdown());
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    protected void wait_for(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /** Waits for the activity to start another and opens that one. */
    protected Activity wait_started(Activity from) {
        wait_for("a screen started from " + from.getClass().getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        return follow(from);
    }

    protected void wait_toast(String text) {
        wait_for("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Lays the list out on a tall screen and returns one row's view. */
    protected static View row_view(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static void click_item(RecyclerView list, int position) {
        row_view(list, position).performClick();
    }

    /** Waits until the list shows rows and returns how many. */
    protected int wait_rows(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        wait_for("rows in the list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list.getAdapter().getItemCount();
    }

    /** All texts the screen shows, one a line. */
    protected static String screen_text(Activity activity) {
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        return texts.toString();
    }

    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
