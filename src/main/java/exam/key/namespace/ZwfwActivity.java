/*
 * Hosts a four-tab screen: train arrival and departure punctuality queries, a favourites list, a
 * recommended-software list and an about page. onCreate builds the tabs, starts worker threads for
 * the update check and the software list, and copies device identifiers into static fields. It
 * also attaches listener classes that each receive this activity. A search in onClick checks the
 * train number, records the station, train and direction triple in the shoucang table, then starts
 * queryTimer and a TrainQueryTask thread. showQueryResults and showFeedbackList render delimited
 * strings into ListView01, and the public static fields serve as state shared with the helper
 * classes.
 */
package exam.key.namespace;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import key.i.huoche.R;

import org.apache.http.client.CookieStore;

public class ZwfwActivity extends TabActivity {
    public static String deviceId;
    public static CookieStore cookieStore;
    public static String databaseName = "huoche";
    public static boolean busy = false;
    public static String versionName = "";
    public static String sharedStatus = "";
    public static String sharedMessage = "";
    public static String sharedDetail = "";
    public static String columnId = "682";
    public static String serverUrl = "http://app1.example/android/";
    /**
     * In onClick the value 1 maps to the arrival label 到达 and any other value to the departure
     * label 出发. RadioTypeListener receives this activity for the direction choice.
     */
    public static int direction = 1;
    public static String simSerialNumber = "";
    public static String subscriberId = "";
    public static String deviceModel = "";
    public static String sdkVersion = "";
    public static String releaseVersion = "";
    public static String newVersionUrl = "";
    public static String newVersionNote = "";
    public static String softwareListCache = "";

    public String elapsedTime = "";// 已查询的时间

    public ListView resultsListView;// 查询结果视图,注册事件
    private AutoCompleteTextView stationInput;
    private AutoCompleteTextView trainNoInput;
    ListView favoritesListView;
    private ListView queryResultsListView;

    EditText feedbackEditText;
    TextView resultTextView;
    private TextView descriptionTextView;
    Button searchButton;
    Button feedbackButton;
    private Button resumeButton;

    public String phoneNumber = "";
    private LinearLayout contextMenuLayout;
    DemoUpdater updater;
    private RadioGroup directionGroup;
    RadioButton arriveRadio;
    RadioButton departRadio;

    public String station = "";// 站名
    public String trainNo = "";// 车次
    /**
     * onContextItemSelected reads this row map's ItemTitle to delete a favourite, so it must be
     * non-null whenever menu item 0 is chosen.
     */
    public HashMap selectedItem;

    // 查询线程
    QueryCountdownTimer queryTimer;
    /**
     * The handler is created while the activity is constructed on the main thread, so it is bound
     * to the main looper. Worker threads holding this activity can post to it.
     */
    public Handler uiHandler = new  ZwfwMessageHandler(this);


    /**
     * showQueryResults writes this name and the id below into list_zwzx.
     */
    String serviceCenterName = "";// 服务中心名称
    String serviceCenterId = "";// 服务中心编号
    String findText = "";

    /**
     * load_jianyi holds the trimmed feedback text here and submits it only when it is longer than
     * 9 characters.
     */
    String feedbackText = "";//用户意见




    /**
     * Builds one suggestion array per column from favourites sorted by ItemTitle. A value already
     * seen is replaced by an empty string, so the arrays stay aligned with cursor positions. For
     * example, stations A, A, B give {A, "", B}. This method also assigns stationInput and
     * trainNoInput, which onClick reads, so it must run before any search.
     */
    private void loadFavoriteSuggestions() {
        // 读取收藏中事项编号，填充到控件autoCompleteTextView_find_bj
        System.out.println("读取收藏中事项编号，填充到控件autoCompleteTextView_find_bj");
        FavoritesDbHelper dbOpenHelper=new FavoritesDbHelper(this, databaseName);
        SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
        Cursor cursor = db.query("shoucang", new String[] { "ItemTitle","Item_cs","Item_cc","df"}, null, null, null, null, " ItemTitle asc ");
        String[] df = new String[cursor.getCount()];
        String[] cc = new String[cursor.getCount()];
        // Seen values are kept comma-wrapped, so searching for ",A," does not match A inside a
        // longer value such as AB.
        String t=",";
        String q=",";
        while(cursor.moveToNext()){
            String  s=cursor.getString(cursor.getColumnIndex("Item_cs"));
            if( t.indexOf(","+s+",")<0){t=t+s+",";df[cursor.getPosition()]=s;System.out.println("添加1");}else{ df[cursor.getPosition()]="";};
            String  c=cursor.getString(cursor.getColumnIndex("Item_cc"));
            if( q.indexOf(","+c+",")<0){q=q+c+",";cc[cursor.getPosition()]=c;System.out.println("添加2");}else{cc[cursor.getPosition()]="";};

        }
        cursor.close();
        db.close();

        stationInput = (AutoCompleteTextView) findViewById(R.id.autoCompleteTextView_find_bj);
        ArrayAdapter adapter_df = new ArrayAdapter(this,
                android.R.layout.simple_dropdown_item_1line, df);
        stationInput.setAdapter(adapter_df);

        trainNoInput = (AutoCompleteTextView) findViewById(R.id.autoCompleteTextView_cc);
        ArrayAdapter adapter_cc = new ArrayAdapter(this,
                android.R.layout.simple_dropdown_item_1line, cc);
        trainNoInput.setAdapter(adapter_cc);

    }

    /**
     * Rereads the whole shoucang table and replaces the adapter on every call, so callers run it
     * after each insert or delete. It also assigns favoritesListView, which onCreate needs before
     * attaching listeners.
     */
    private void loadFavorites() {
        System.out.println("读取收藏列表");
        favoritesListView = (ListView) findViewById(R.id.ListView_sc);

        ArrayList<HashMap<String, Object>> al = new ArrayList<HashMap<String, Object>>();
        FavoritesDbHelper dbOpenHelper=new FavoritesDbHelper(this, databaseName);
        SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
        Cursor cursor = db.query("shoucang", new String[] { "ItemTitle","Item_cs","Item_cc","df"}, null, null, null, null, " ItemTitle asc ");
        while(cursor.moveToNext()){
            HashMap<String, Object> hm = new HashMap<String, Object>();
            hm.put("ItemTitle",cursor.getString(cursor.getColumnIndex("ItemTitle")));
            hm.put("Item_cs",cursor.getString(cursor.getColumnIndex("Item_cs")));
            hm.put("Item_cc",cursor.getString(cursor.getColumnIndex("Item_cc")));
            hm.put("df",cursor.getString(cursor.getColumnIndex("df")));
            al.add( hm );
        }
        cursor.close();
        db.close();
        SimpleAdapter sa = new SimpleAdapter(this, al, R.layout.listview_style,
                new String[] { "ItemTitle", "Item_cs", "Item_cc" ,"df"},
                new int[] { R.id.topTextView, R.id.bottomTextView,R.id.KeyTextView ,R.id.TextView_df});//把map获取到的信息循环绑定到layout里
        favoritesListView.setAdapter(sa);
        System.out.println("读取收藏列表完成");
    }



    /**
     * Each call starts a new thread. The only guard against overlapping queries is that onClick
     * disables the search button first.
     */
    public final void startQueryThread() {
        new Thread(new TrainQueryTask(this)).start();
    }

    /**
     * Splits the text on ■ into records and each record on □ into title, key and an optional third
     * text part. Records where □ is missing or comes first are skipped. For example "游戏X□k1" gives
     * title 游戏X, key k1 and empty text.
     */
    public final void showFeedbackList(String softwareList) {
        System.out.println("读取意见列表");
        resultsListView = (ListView) findViewById(R.id.ListView01);
        System.out.println("装载查找结果.");
        String[] items = softwareList.split("■");

        ArrayList<HashMap<String, Object>> al = new ArrayList<HashMap<String, Object>>();

        for (int i = 0; i < items.length; i++) {
            HashMap<String, Object> hm = new HashMap<String, Object>();
            if (items[i].indexOf(
                    "□") > 0) {// 分析出其中字符串

                String k[] = items[i].split("□");
                hm.put("ItemTitle", k[0].toString());
                hm.put("ItemText", k.length > 2 ? k[2].toString() : "");
                hm.put("ItemKey", k[1].toString());

                // Titles containing 游戏 or 应用 get one icon. Other titles alternate between two
                // icons by their index in the split array, so skipped records still shift the
                // pattern.
                if(k[0].toString().indexOf("游戏") >=0 || k[0].toString().indexOf("应用") >=0){
                    hm.put("PIC", R.drawable.kitty_48);}
                else {
                    if (i % 2 == 0) {hm.put("PIC", R.drawable.ic_launcher_ti48);}
                    else {hm.put("PIC", R.drawable.ic_launcher_ku48);} }

                al.add(hm);
            }
        }

        SimpleAdapter sa = new SimpleAdapter(this, al, R.layout.listview_style_pic,
                new String[] { "ItemTitle", "ItemText", "ItemKey", "PIC" },
                new int[] { R.id.topTextView, R.id.bottomTextView,
                        R.id.KeyTextView, R.id.imageView1 });//第三个参数 外观
        resultsListView.setAdapter(sa);
        resultsListView
                .setOnItemClickListener(new ApkItemClickListener(this));
        System.out.println("查找结果加载完毕...按钮恢复可点...");

    }

    /**
     * The decor view's token is used, so the keyboard hides whichever field has focus.
     */
    public final void hideKeyboard() {
        // 隐藏软键盘
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(ZwfwActivity.this.getWindow().getDecorView()
                                .getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * The literal 读取失败 is the failure signal from the caller. Any other text is treated as records
     * separated by @, each split on # into title, key and optional text. For example "K158#abc#10"
     * gives title K158, key abc and text 10.
     */
    public final void showQueryResults(String results) {
        try {
            if (results.equals("读取失败")) {
                Toast.makeText(ZwfwActivity.this,
                        "读取失败,请检查是否能够访问互联网.",
                        Toast.LENGTH_SHORT).show();
                resumeButton.setEnabled(true);
            } else {
                System.out.println("保存默认政务中心.");


                FavoritesDbHelper dbOpenHelper=new FavoritesDbHelper(ZwfwActivity.this, databaseName);
                SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
                Cursor cursor1 = db.query("list_zwzx",
                        new String[] { "zwzx_name","zwzx_id" }, null,
                        null, null, null, null);

                // Keeps the saved service center as a single row: insert into an empty table,
                // otherwise overwrite.
                if (cursor1.getCount()==0){
                    ContentValues values = new ContentValues();
                    values.put("zwzx_name", serviceCenterName);
                    values.put("zwzx_id", serviceCenterId);
                    db.insert("list_zwzx", null, values);
                }else{
                    ContentValues values = new ContentValues();
                    values.put("zwzx_name", serviceCenterName);
                    values.put("zwzx_id", serviceCenterId);
                    // The update has no where clause, so every existing row receives the same name
                    // and id.
                    db.update("list_zwzx", values, null,null);
                }
                cursor1.close();
                db.close();


                System.out.println("装载查找结果列表.");
                String[] items = results.split("@");

                queryResultsListView = (ListView) findViewById(R.id.ListView01);
                ArrayList<HashMap<String, Object>> al = new ArrayList<HashMap<String, Object>>();
                for (int i = 0; i < items.length; i++) {
                    HashMap<String, Object> hm = new HashMap<String, Object>();
                    // A record is kept only if # comes after position 0 and the record is longer
                    // than 5 characters. So "K1#a" is dropped even though it has two parts.
                    if (items[i].indexOf("#") > 0) {
                        // 分析出其中字符串
                        if (items[i].length()>5){
                            String k[] = items[i].split("#");
                            hm.put("ItemTitle", k[0].toString());
                            hm.put("ItemText", k.length > 2 ? k[2].toString() : "");
                            hm.put("ItemKey", k[1].toString());
                            al.add(hm);
                        }
                    }
                }
                // The count covers kept records only, not every @-separated piece.
                Toast.makeText(ZwfwActivity.this,
                        "共发现" + al.size() + "个事项", Toast.LENGTH_SHORT).show();
                SimpleAdapter sa = new SimpleAdapter(ZwfwActivity.this, al,
                        R.layout.listview_style, new String[] { "ItemTitle",
                        "ItemText", "ItemKey" }, new int[] {
                        R.id.topTextView, R.id.bottomTextView,
                        R.id.KeyTextView });
                queryResultsListView.setAdapter(sa);
                resumeButton.setEnabled(true);
                System.out.println("查找完毕...按钮恢复可点...");
            }

        } catch (Exception e) {
            // Any exception, such as a null results string or a database error, still re-enables
            // resumeButton, so the search button never stays disabled.
            System.out.println("load_list_go 报错:" + e.getMessage()  + results );
            resumeButton.setEnabled(true);
        }

    }

    public final void exitApp() {
        // Sends the user to the home screen before killing the process. Nothing after killProcess
        // runs.
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_HOME);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    // -------------------------------------------业务区域---------------------------------------------
    // -------- 业务处理、业务逻辑、业务函数、业务算法...等--------


    public void call_1(View v) {
        //调用系统打电话服务
        Intent phoneIntent = new Intent("android.intent.action.CALL", Uri
                .parse("tel:" + phoneNumber));
        // 启动
        startActivity(phoneIntent);
    }

    /**
     * Text of 10 or more characters after trimming disables feedbackButton and submits on a worker
     * thread. Shorter text only shows a toast.
     */
    public void load_jianyi(View v) {

        hideKeyboard();

        feedbackEditText = (EditText) findViewById(R.id.editText_tab4_show);
        feedbackText = feedbackEditText.getText().toString().trim();
        if (feedbackText.length()>9){
            feedbackButton.setEnabled(false);
            new Thread(new OpinionSubmitTask(ZwfwActivity.this)).start();
        }else{
            Toast.makeText(ZwfwActivity.this,
                    "朋友,字数也太少了把!",
                    Toast.LENGTH_SHORT).show();
        }
    }

    // 按钮响应代理事件定义
    public void onClick(View v) {
        // Relies on onCreate having set stationInput, trainNoInput, resultTextView and queryTimer.
        // The button is disabled first so repeated taps cannot start parallel queries, and the
        // invalid-number return re-enables it.
        System.out.println("查询1");
        searchButton =  (Button) findViewById(R.id.button_find_bj);
        searchButton.setEnabled(false);
        System.out.println("查询2");
        // 录入的车站
        station = stationInput.getText().toString().trim();
        // 读取车次
        trainNo = trainNoInput.getText().toString().trim();

        hideKeyboard();
        System.out.println("查询3");

        // 检验车次的正确性
        Pattern cp = Pattern.compile("^([A-Za-z]{0,2})([0-9]{1,6})$",Pattern.CASE_INSENSITIVE);
        // The pattern allows up to two letters followed by one to six digits. For example k158 and
        // 1234 pass, while K15A and ABC12 fail.
        Matcher m = cp.matcher(trainNo);

        if (m.matches() == false) {
            resultTextView.setText("您输入的车次号码不正确,请核对...\n（例 k158 ）");
            Toast.makeText(ZwfwActivity.this,
                    "您输入的车次号码不正确,请核对...",
                    Toast.LENGTH_SHORT).show();
            searchButton.setEnabled(true);
            return;
        }
        //自动加入收藏
        System.out.println("查询4");
        FavoritesDbHelper dbOpenHelper=new FavoritesDbHelper(ZwfwActivity.this, databaseName);
        SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
        String directionName="";
        // The direction label becomes the third part of the favourite key, so the same station and
        // train saved for arrival and for departure are two separate rows.
        if (direction==1){ directionName="到达"; }else{ directionName="出发"; };
        // Looks up the full key to avoid duplicates. Only a newly inserted favourite triggers the
        // list and suggestion reloads.
        Cursor cursor1 = db.query("shoucang",
                new String[] { "ItemTitle" }, "ItemTitle=?",
                new String[]{station+","+trainNo+","+directionName}, null, null, null);

        if (cursor1.getCount()==0){
            ContentValues values = new ContentValues();
            values.put("ItemTitle", station+","+trainNo+","+directionName);
            values.put("Item_cs", station);
            values.put("Item_cc", trainNo);
            values.put("df", directionName);
            db.insert("shoucang", null, values);
            loadFavorites();
            loadFavoriteSuggestions();
        }
        cursor1.close();
        db.close();

        // 查询线程开始执行
        queryTimer.start();
        // The countdown starts just before the worker thread. Both receive this activity.
        startQueryThread();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        System.out.println("删除收藏");
        // Item 0 deletes the favourite named in selectedItem and reloads the list. Item 5 dials
        // phoneNumber through call_1.
        switch (item.getItemId()) {
            case 0:
                // 删除收藏连接
                String itemTitle = (String) selectedItem.get("ItemTitle");
                FavoritesDbHelper dbOpenHelper=new FavoritesDbHelper(this, databaseName);
                SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
                db.delete("shoucang", "ItemTitle=?",new String[] {itemTitle});
                db.close();
                Toast.makeText(this, "删除收藏", 1000).show();
                loadFavorites();

                break;
            case 5:
                call_1(null);
                break;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature is called before any content is inflated into the window, because
        // Android only accepts window features before content is added.
        super.onCreate(savedInstanceState);
        System.out.println("软件启动,正在初始化...");
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); // 开始就隐藏键盘

        System.out.println("列出 host tab...");
        // 创建 host tab

        TabHost tabHost = getTabHost();

        // All four layouts are inflated into the shared tab content view. Each tab below then
        // shows one LinearLayout from them by id.
        LayoutInflater.from(this).inflate(R.layout.tab1,
                tabHost.getTabContentView());
        LayoutInflater.from(this).inflate(R.layout.tab2,
                tabHost.getTabContentView());
        LayoutInflater.from(this).inflate(R.layout.tab3,
                tabHost.getTabContentView());
        LayoutInflater.from(this).inflate(R.layout.tab4,
                tabHost.getTabContentView());
        // 添加 host tab
        tabHost.addTab(tabHost
                .newTabSpec("tab_test1")
                .setIndicator("正晚查询", getResources().getDrawable(R.drawable.imgs2))
                .setContent(R.id.LinearLayout01));
        // Display order differs from tag order: tab_test3 is the second tab and tab_test2 the
        // third.
        tabHost.addTab(tabHost
                .newTabSpec("tab_test3")
                .setIndicator("收  藏  夹", getResources().getDrawable(R.drawable.imgs5))
                .setContent(R.id.LinearLayout03));
        tabHost.addTab(tabHost
                .newTabSpec("tab_test2")
                .setIndicator("推  荐", getResources().getDrawable(R.drawable.imgs6))
                .setContent(R.id.LinearLayout02));
        tabHost.addTab(tabHost
                .newTabSpec("tab_test4")
                .setIndicator("软件说明", getResources().getDrawable(R.drawable.imgs1))
                .setContent(R.id.LinearLayout04));
        tabHost.setCurrentTab(0);
        // 可以设置多个tab，setContent内容写的是layout文件的id号

        tabHost.setOnTabChangedListener(new TabChangeListener(ZwfwActivity.this));

        // The update check and the software list load run on their own threads as soon as the tabs
        // exist. The indeterminate progress indicator is switched on for the list load.
        new Thread(new UpdateChecker(this)).start();

        setProgressBarIndeterminateVisibility(true);
        new Thread(new SoftwareListTask(this)).start();

        loadFavoriteSuggestions();


        resultTextView = (TextView) findViewById(R.id.textView_show_find_bj);

        contextMenuLayout = (LinearLayout) findViewById(R.id.linearLayout_tab_show_1);

        feedbackButton =  (Button) findViewById(R.id.button_tab4_show);
        // resumeButton is button_find_bj, the same view onClick looks up as searchButton, so the
        // result handlers re-enable the search button through it.
        resumeButton = (Button) findViewById(R.id.button_find_bj);

        // Device, SIM and subscriber identifiers are stored in static fields so other classes can
        // read them without holding this activity. They are refreshed on each onCreate.
        final TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        ZwfwActivity.deviceId = tm.getDeviceId(); // 获取智能设备唯一编号
        ZwfwActivity.simSerialNumber = tm.getSimSerialNumber(); // 获得SIM卡的序号
        ZwfwActivity.subscriberId = tm.getSubscriberId(); // 得到用户Id
        ZwfwActivity.deviceModel = android.os.Build.MODEL; // 手机型号
        ZwfwActivity.sdkVersion = android.os.Build.VERSION.SDK; // 系统版本号
        ZwfwActivity.releaseVersion = android.os.Build.VERSION.RELEASE; // Android版本

        System.out.println("启动 完成 ：kaoshi_zcpgactivity.java");

        String versionText = "";
        PackageManager pm = getPackageManager();
        // If the package lookup fails, the version falls back to 1.0, which the about text below
        // shows.
        try {
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            versionText = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionText = "1.0";
        }

        // 引用版本号
        versionName = versionText;

        System.out.println("初次启动软件1");
        // 注册上下文菜单
        contextMenuLayout
                .setOnCreateContextMenuListener(new ResultContextMenuListener(this));
        System.out.println("初次启动软件2");


        // 增加新元素
        directionGroup = (RadioGroup) findViewById(R.id.radioGroup2);
        arriveRadio = (RadioButton) findViewById(R.id.radio0);
        departRadio = (RadioButton) findViewById(R.id.radio1);
        // The direction radio group reports changes through RadioTypeListener. Until then
        // direction keeps its static default of 1.
        directionGroup.setOnCheckedChangeListener(new RadioTypeListener(this));

        // queryTimer only exists from here on, so onClick must not run before onCreate finishes.
        queryTimer = new QueryCountdownTimer(this);

        System.out.println("初次启动软件");
        // 初始化输出信息
        resultTextView.setText("本软件可查询全国列车正晚点情况。\n");
        System.out.println("显示说明信息开始");
        // The about text is built line by line and ends with the version read above.
        String about = "";
        about = about + "【软件说明】\n";
        about = about + "本软件可查询全国列车未来3小时内到站、发车正晚点情况。\n";
        about = about + "\n【服务声明】\n";
        about = about + "本软件非铁路局官方发布，查询结果仅供参考，为了您的出行安全请您按时赶车。 \n";
        about = about + "\n【版本说明】\n";
        about = about + "当前版本号 V" + versionName + "\n";

        descriptionTextView = (TextView) findViewById(R.id.textView_tab4_show);
        descriptionTextView.setText(about);
        System.out.println("显示说明信息完成");
        // 加载收藏


        System.out.println("初始化收藏ListView");
        // loadFavorites assigns favoritesListView, so its item and context-menu listeners can only
        // be attached after this call.
        loadFavorites();
        favoritesListView.setOnItemClickListener(new ResultItemClickListener(this));
        favoritesListView.setOnCreateContextMenuListener(new FavoriteContextMenuListener(this));
        System.out.println("初始化收藏ListView完成");

    }


    /* ------------ 程序菜单-------------- */

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 7 is the id onOptionsItemSelected matches to call exitApp.
        menu.add(0, 7, 3, "退出").setIcon(
                android.R.drawable.ic_lock_power_off);

        return true;
    }

    @Override
    public void onOptionsMenuClosed(Menu menu) {
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    // 监听返回键，是否要退出
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key never closes the activity directly. It opens a confirm dialog and returns
        // true to consume the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            new AlertDialog.Builder(this).setTitle("提示信息")
                    .setMessage("确实要退出?")
                    .setNegativeButton("取消", new EmptyClickListener(this))
                    .setPositiveButton("确定", new ZwfwDialogListener(this))
                    .show();

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    // 按钮响应事件
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case 7:

                exitApp();
                break;

            default:
                break;
        }
        // The method returns false even after handling item 7, but by then exitApp has already
        // ended the process.
        return false;
    }
}
