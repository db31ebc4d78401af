/*
 * Robolectric tests that drive ZwfwActivity and its other screens through clicks, key presses and
 * dialog buttons, against one HuocheServer kept in a static field. Replies arrive on worker
 * threads, so every check goes through waitFor, which sleeps briefly and drains the main looper
 * until its condition holds or about ten seconds pass. Most tests begin with start, which waits
 * for both the recommended list and the update dialog. query, answer, click, contextMenu and
 * nextStarted then replay what a user would do and read back what the screen shows. Download tests
 * use apkServer, a raw-socket HTTP server whose failures and pacing each test sets.
 */
package exam.key.namespace;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import key.i.huoche.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.HuocheServer;

/** The app's jobs, driven from ZwfwActivity as a user would, against the stand-in server of stubs/. */
@RunWith(RobolectricTestRunner.class)
public class ZwfwActivityTest {
    /**
     * Created once and never stopped, so every test in this class loader talks to the same server
     * and sees the same opinions list.
     */
    static HuocheServer server;

    @Before
    public void pointAtStandIn() throws Exception {
        if (server == null) {
            // Port 0 lets the system pick a free port, which url() then reports.
            server = new HuocheServer(0);
        }
        // serverUrl is static, and one test points it at a dead port, so it is reset before every
        // test.
        ZwfwActivity.serverUrl = server.url();
        ZwfwActivity.direction = 1; // a new process starts on 到达
    }

    /**
     * Polls up to 500 times with 20 ms sleeps, about ten seconds, idling the main looper after
     * each sleep so that results posted from worker threads are delivered. The final assertTrue
     * fails the test if the condition never held.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Starts the app and waits for the recommended list and the update dialog. */
    static ZwfwActivity start() throws InterruptedException {
        // setup() takes the activity through create, start, postCreate, resume and becoming
        // visible.
        ZwfwActivity a = Robolectric.buildActivity(ZwfwActivity.class).setup().get();
        // resultsListView stays null when the server can't be reached, as the unreachable-server
        // test shows, so its being set marks the arrival of the recommended list.
        waitFor(() -> a.resultsListView != null && ShadowAlertDialog.getLatestAlertDialog() != null);
        return a;
    }

    static void query(ZwfwActivity a, String station, String train) {
        AutoCompleteTextView trainInput = a.findViewById(R.id.autoCompleteTextView_cc);
        ((TextView) a.findViewById(R.id.autoCompleteTextView_find_bj)).setText(station);
        trainInput.setText(train);
        // Focus does not follow setText, so it is set here as a tap on the train field would leave
        // it.
        shadowOf((Activity) a).setCurrentFocus(trainInput);
        a.findViewById(R.id.button_find_bj).performClick();
    }

    /** Waits out the stand-in's 查询中 round: the re-ask 2 s later brings the answer. */
    static String answer(TextView v) throws InterruptedException {
        // A shown reply ends with the elapsed time, such as (2秒), so a trailing 秒) means some
        // reply is on screen.
        waitFor(() -> v.getText().toString().endsWith("秒)"));
        if (v.getText().toString().contains("查询中")) {
            // The server's 查询中 window is measured in wall-clock time, so a real sleep is needed;
            // idleFor then advances the looper's clock so the delayed re-ask runs.
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            waitFor(() -> !v.getText().toString().contains("查询中"));
        }
        return v.getText().toString();
    }

    static Intent nextStarted(Activity a) throws InterruptedException {
        // getNextStartedActivity consumes the intent, so later checks see only activities started
        // after this one.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    static void click(Dialog d, int which) {
        ((AlertDialog) d).getButton(which).performClick();
        // Idling runs whatever the button's handler posted, such as a dismiss or a new dialog,
        // before the test looks again.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Long-presses the view and picks the context menu's item with this title. */
    static void contextMenu(View v, String item) {
        v.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric shows the context menu as an alert dialog, so the latest one is the menu.
        ShadowAlertDialog menu = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        int i = 0;
        // Nothing bounds i, so the title has to be present in the menu.
        while (!menu.getAdapter().getItem(i).toString().equals(item)) {
            i++;
        }
        menu.clickOnItem(i);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Also the README's start: prints what the screen shows once it has loaded. */
    @Test
    public void startShowsTabsRecommendedAppsAboutAndUpdate() throws Exception {
        PrintStream out = System.out;
        // Output printed while starting is discarded so that only the screen summary reaches
        // stdout; the finally block restores it even if start fails.
        System.setOut(new PrintStream(OutputStream.nullOutputStream()));
        ZwfwActivity a;
        try {
            a = start();
        } finally {
            System.setOut(out);
        }
        TabWidget tabs = a.getTabHost().getTabWidget();
        // Builds a text picture of the screen: tab titles in brackets, each recommended item as
        // title — text, then the about text and the update dialog's message.
        StringBuilder screen = new StringBuilder("== tabs:");
        for (int i = 0; i < tabs.getTabCount(); i++) {
            screen.append(" [").append(((TextView) tabs.getChildTabViewAt(i).findViewById(android.R.id.title)).getText()).append("]");
        }
        screen.append("\n== 推荐:\n");
        ListView list = a.resultsListView;
        for (int i = 0; i < list.getCount(); i++) {
            // Each list item is a map keyed by ItemTitle and ItemText.
            java.util.Map<?, ?> item = (java.util.Map<?, ?>) list.getItemAtPosition(i);
            screen.append("  ").append(item.get("ItemTitle")).append(" — ").append(item.get("ItemText")).append("\n");
        }
        screen.append("== 软件说明:\n").append(((TextView) a.findViewById(R.id.textView_tab4_show)).getText());
        screen.append("== dialog: ").append(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        System.out.println(screen);

        assertTrue(screen.toString().startsWith("== tabs: [正晚查询] [收  藏  夹] [推  荐] [软件说明]"));
        // The count follows the lines of stubs/software.txt that HuocheServer serves.
        assertEquals(3, list.getCount());
        assertTrue(screen.toString().contains("列车时刻表 — 全国列车时刻，离线可查"));
        assertTrue(screen.toString().contains("当前版本号 V1.0"));
        assertTrue(screen.toString().contains("新版本1.1：查询更快，收藏更方便。"));
    }

    @Test
    public void queryShowsTheAnswerAndSavesTheFavourite() throws Exception {
        ZwfwActivity a = start();
        query(a, "北京西", "K158");
        // The button is disabled while the request is out and enabled again once the answer is
        // shown.
        assertFalse(a.searchButton.isEnabled());
        String shown = answer(a.resultTextView);
        assertTrue(shown, shown.startsWith("K158次 北京西站\n计划到达 12:30，晚点15分钟，预计 12:45 到达"));
        assertTrue(shown, shown.endsWith("(2秒)"));
        assertTrue(a.searchButton.isEnabled());
        // A successful query adds one favourite titled station,train,direction and puts the
        // station first in the station field's suggestions.
        assertEquals(1, a.favoritesListView.getCount());
        assertEquals("北京西,K158,到达", ((java.util.Map<?, ?>) a.favoritesListView.getItemAtPosition(0)).get("ItemTitle"));
        AutoCompleteTextView station = a.findViewById(R.id.autoCompleteTextView_find_bj);
        assertEquals("北京西", station.getAdapter().getItem(0));
    }

    @Test
    public void departRadioAsksForTheDeparture() throws Exception {
        ZwfwActivity a = start();
        a.departRadio.performClick();
        // With the depart radio selected, the request asks for the departure, and the lower-case
        // k158 comes back shown as K158.
        query(a, "郑州", "k158");
        assertTrue(answer(a.resultTextView).startsWith("K158次 郑州站\n计划出发 19:10，正点出发"));
    }

    @Test
    public void wrongTrainNumberIsRefusedWithoutAsking() throws Exception {
        ZwfwActivity a = start();
        // 12ab fails the train-number check before any request, so the message is there at once
        // without waitFor, and no favourite is saved.
        query(a, "北京西", "12ab");
        assertTrue(a.resultTextView.getText().toString().startsWith("您输入的车次号码不正确"));
        assertTrue(a.searchButton.isEnabled());
        assertEquals(0, a.favoritesListView.getCount());
        shadowOf((Activity) a).setCurrentFocus(null); // the empty 收藏夹 takes no focus on a touch screen
        // Carries no assertion and checks only that switching to the empty 收藏夹 tab completes
        // without an exception.
        a.getTabHost().setCurrentTab(1);
    }

    @Test
    public void unreachableServerOrGarbledAnswerGivesDataError() throws Exception {
        // A garbled body before the end mark decrypts to the data-error text, spaces included.
        assertEquals(" 数据错误,请检查网络 ", ResponseParser.decrypt("0102□■◇◆"));
        // Port 1 on loopback normally refuses connections, so each request fails quickly.
        ZwfwActivity.serverUrl = "http://127.0.0.1:1/android/";
        // Built directly rather than through start, which would fail while waiting for a list and
        // a dialog that never come.
        ZwfwActivity a = Robolectric.buildActivity(ZwfwActivity.class).setup().get();
        query(a, "北京西", "K158");
        waitFor(() -> a.searchButton.isEnabled());
        assertTrue(a.resultTextView.getText().toString().contains("数据错误,请检查网络"));
        // With no reply there is neither a recommended list nor an update dialog.
        assertNull(a.resultsListView);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void favouriteOpensItsDetailWhichQueriesAndGoesBack() throws Exception {
        ZwfwActivity a = start();
        query(a, "上海", "T109");
        // A null view is enough to fire the list's item-click listener for position 0.
        a.favoritesListView.performItemClick(null, 0, 0);
        Intent detail = nextStarted(a);
        // The recorded intent builds the detail screen as the system would launch it.
        show_projectActivity d = Robolectric.buildActivity(show_projectActivity.class, detail).setup().get();
        assertEquals("上海,T109,到达", ((TextView) d.findViewById(R.id.textView_show_project_id)).getText());
        // The detail screen asks on its own without any click and hides its progress bar once the
        // answer arrives.
        String shown = answer(d.projectStatusText);
        assertTrue(shown, shown.startsWith("T109次 上海站\n计划到达 08:20，晚点7分钟，预计 08:27 到达"));
        assertEquals(View.INVISIBLE, d.progressBar.getVisibility());
        d.findViewById(R.id.button_back_main).performClick();
        // The back button finishes the detail screen.
        assertTrue(d.isFinishing());
    }

    @Test
    public void longPressDeletesTheFavourite() throws Exception {
        ZwfwActivity a = start();
        query(a, "南京南", "G101");
        // getChildAt(0) returns a view only after the list has been laid out on the visible tab,
        // hence the focus, the tab switch and the idle.
        shadowOf((Activity) a).setCurrentFocus(a.favoritesListView);
        a.getTabHost().setCurrentTab(1);
        shadowOf(Looper.getMainLooper()).idle();
        contextMenu(a.favoritesListView.getChildAt(0), "删除收藏");
        assertEquals(0, a.favoritesListView.getCount());
    }

    @Test
    public void longPressOnTheResultCallsTheWindowPhone() throws Exception {
        ZwfwActivity a = start();
        query(a, "北京西", "K158");
        answer(a.resultTextView);
        // The long press goes to the layout that holds the answer; its call item must start
        // ACTION_CALL with the station window's number.
        contextMenu(a.findViewById(R.id.linearLayout_tab_show_1), "拨打咨询电话");
        Intent call = nextStarted(a);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertTrue(call.getDataString(), call.getDataString().endsWith("010-63210000"));
    }

    /**
     * Checks the install intent, then compares the saved file byte for byte with the file
     * HuocheServer served from stubs/apk.
     */
    static void assertInstalls(Activity a, String apk, String standInFile) throws Exception {
        Intent install = nextStarted(a);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("file://" + apk, install.getDataString());
        assertArrayEquals(Files.readAllBytes(Path.of("stubs/apk", standInFile)), Files.readAllBytes(Path.of(apk)));
    }

    @Test
    public void recommendedAppDownloadsAndInstalls() throws Exception {
        ZwfwActivity a = start();
        Dialog update = ShadowAlertDialog.getLatestAlertDialog();
        a.resultsListView.performItemClick(null, 2, 2); // 大量: no download offered
        // assertSame shows that no new dialog appeared.
        assertSame(update, ShadowAlertDialog.getLatestAlertDialog());

        a.resultsListView.performItemClick(null, 0, 0);
        Dialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        click(prompt, DialogInterface.BUTTON_NEGATIVE); // 以后再说
        // Refusing closes the prompt, and no download starts.
        assertFalse(prompt.isShowing());

        a.resultsListView.performItemClick(null, 0, 0);
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE); // 下载
        // The progress dialog is taken as the latest dialog of any kind; once the install intent
        // exists, its bar must have moved past 0 and the dialog must be closed.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertInstalls(a, "/sdcard/updatekaoshi/Update.apk", "timetable.apk");
        assertTrue(((android.widget.ProgressBar) progress.findViewById(R.id.progress)).getProgress() > 0);
        assertFalse(progress.isShowing());
    }

    @Test
    public void selfUpdateDownloadsTheNewVersionAndInstalls() throws Exception {
        ZwfwActivity a = start();
        // The update dialog from start is the self-update prompt, so its positive button starts
        // DemoUpdater's download.
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE); // 下载
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertInstalls(a, "/sdcard/updatedemo/UpdateDemoRelease.apk", "UpdateDemoRelease.apk");
        assertTrue(progress.getProgress() > 0);
        assertFalse(progress.isShowing());
    }

    /** Serves one apk of 2048 bytes on 127.0.0.1: the first `failures` asks get 404, the second half waits for `gate`. */
    static String apkServer(int failures, CountDownLatch gate) throws Exception {
        ServerSocket ss = new ServerSocket(0, 0, InetAddress.getLoopbackAddress());
        Thread t = new Thread(() -> {
            // Closing ss after the last answer means at most failures + 1 connections are ever
            // served.
            try (ss) {
                for (int i = 0; i < failures; i++) {
                    try (Socket s = ss.accept()) {
                        s.getInputStream().read(new byte[4096]);
                        s.getOutputStream().write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\n\r\n".getBytes());
                    }
                }
                try (Socket s = ss.accept(); OutputStream o = s.getOutputStream()) {
                    s.getInputStream().read(new byte[4096]);
                    o.write("HTTP/1.1 200 OK\r\nContent-Length: 2048\r\n\r\n".getBytes());
                    o.write(new byte[1024]);
                    o.flush();
                    // Blocking here keeps the download half done for as long as the test holds the
                    // gate shut.
                    gate.await();
                    o.write(new byte[1024]);
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        t.start();
        // The /x.apk path is never checked by the serving loop.
        return "http://127.0.0.1:" + ss.getLocalPort() + "/x.apk";
    }

    @Test
    public void cancelStopsTheDownloadBeforeInstall() throws Exception {
        ZwfwActivity a = start();
        // The latch holds back the second 1024 bytes, so the download is reliably midway when 取消
        // is pressed.
        CountDownLatch gate = new CountDownLatch(1);
        ApkDownloader d = new ApkDownloader(a);
        d.showDownloadPrompt(apkServer(0, gate));
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE); // 下载
        waitFor(() -> d.progress > 0);
        click(d.progressDialog, DialogInterface.BUTTON_NEGATIVE); // 取消
        // The rest is released only after cancelling, so the download thread is not left blocked
        // and join returns.
        gate.countDown();
        // Joining before the check means any install the thread would start has already been
        // requested.
        d.downloadThread.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(d.progressDialog.isShowing());
        assertNull(shadowOf((Activity) a).getNextStartedActivity());
    }

    @Test
    public void failedDownloadsOfferRetryWhichDownloadsAgain() throws Exception {
        ZwfwActivity a = start();
        // A latch at 0 never blocks, so the 200 answer goes out whole.
        CountDownLatch open = new CountDownLatch(0);
        ApkDownloader d = new ApkDownloader(a);
        // One 404 and then a good answer: the first try fails and the retry succeeds.
        d.showDownloadPrompt(apkServer(1, open));
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE); // 下载
        // A failed download closes the progress dialog and shows the retry alert.
        waitFor(() -> !d.progressDialog.isShowing());
        Dialog retry = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("下载失败，请检查网络。", shadowOf((AlertDialog) retry).getMessage());
        click(retry, DialogInterface.BUTTON_POSITIVE); // 重试
        assertEquals("file:///sdcard/updatekaoshi/Update.apk", nextStarted(a).getDataString());

        // Set before DemoUpdater is built, because it copies newVersionUrl at construction.
        ZwfwActivity.newVersionUrl = apkServer(1, open);
        DemoUpdater u = new DemoUpdater(a);
        // Calls startDownload directly and skips the checkUpdate prompt.
        DemoUpdater.startDownload(u);
        waitFor(() -> !u.progressDialog.isShowing());
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE); // 重试
        assertEquals("file:///sdcard/updatedemo/UpdateDemoRelease.apk", nextStarted(a).getDataString());
    }

    @Test
    public void feedbackIsSentOnlyWhenLongEnough() throws Exception {
        ZwfwActivity a = start();
        EditText field = a.findViewById(R.id.editText_tab4_show);
        shadowOf((Activity) a).setCurrentFocus(field);
        field.setText("太短了");
        // Text this short is refused on the device with a toast and is never posted, as the later
        // opinions check confirms.
        a.findViewById(R.id.button_tab4_show).performClick();
        assertEquals("朋友,字数也太少了把!", ShadowToast.getTextOfLatestToast());

        String opinion = "希望增加列车时刻表的离线查询功能";
        field.setText(opinion);
        a.findViewById(R.id.button_tab4_show).performClick();
        // The field empties when submission completes, so an empty field marks the end of the
        // exchange.
        waitFor(() -> field.getText().length() == 0);
        assertEquals("提交意见成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.feedbackButton.isEnabled());
        // The server keeps every opinion it receives, so contains shows that the long text was
        // posted and the short one was not.
        assertTrue(server.opinions.contains(opinion));
        assertFalse(server.opinions.contains("太短了"));
    }

    @Test
    public void exitFromMenuOrBackKeyOpensHome() throws Exception {
        ZwfwActivity a = start();
        shadowOf((Activity) a).clickMenuItem(7); // 退出
        assertTrue(nextStarted(a).hasCategory(Intent.CATEGORY_HOME));

        // Back opens a confirm dialog: 取消 starts nothing, while 确定 sends the user home.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE); // 取消
        // null also shows that nextStarted consumed the first exit's home intent.
        assertNull(shadowOf((Activity) a).getNextStartedActivity());
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE); // 确定
        assertTrue(nextStarted(a).hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void testScreensShowTheirNamesAndLayout() throws Exception {
        test2 list = Robolectric.buildActivity(test2.class).setup().get();
        // test2 lists five entries ending with Symbian; for test3, the content root's class name
        // serves as the failure message if its first child is not a TextView.
        assertEquals(5, list.getListView().getCount());
        assertEquals("Symbian", list.getListView().getItemAtPosition(4));
        test3 ttt = Robolectric.buildActivity(test3.class).setup().get();
        assertTrue(ttt.findViewById(android.R.id.content).getClass().getName(),
                ((android.view.ViewGroup) ttt.findViewById(android.R.id.content)).getChildAt(0) instanceof TextView);
    }
}
