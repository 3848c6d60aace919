/*
 * Hosts the app's home screen: a two-page ViewPager (a picture fragment and a frames fragment)
 * kept in step with a MaterialTabHost, and a floating action menu whose two buttons take a photo
 * from the gallery or the camera. A picked photo is decoded, scaled to the screen size and left in
 * the static bitmapPicture, then CreatePictureActivity is started to edit it. The pager is built
 * only once write-storage permission is granted. On first run, init also fills the database with
 * default ComponentInfo rows on a background thread and records this in preferences. onResume and
 * onActivityResult refresh the fragments through updateUI, and ads are counted or shown from
 * onCreate, from the menu and from the back key.
 */
package com.solmerel.lovephotoframeseditor.creative_main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.solmerel.lovephotoframeseditor.R;
import com.solmerel.lovephotoframeseditor.creative_utility.ComponentInfo;
import com.solmerel.lovephotoframeseditor.creative_utility.DatabaseHandler;
import com.solmerel.lovephotoframeseditor.creative_utility.ImageUtils;
import com.solmerel.lovephotoframeseditor.creative_utility.SlowScroller;
import com.solmerel.lovephotoframeseditor.creative_utility.ZoomOutSlideTransformer;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;

import it.neokree.materialtabs.MaterialTab;
import it.neokree.materialtabs.MaterialTabHost;
import it.neokree.materialtabs.MaterialTabListener;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;

public class CreativeMain extends Activity implements MaterialTabListener {
    /**
     * Request codes passed to startActivityForResult; onActivityResult matches them to tell a
     * gallery pick from a camera capture.
     */
    private static final int SELECT_PICTURE_FROM_CAMERA = 9062, SELECT_PICTURE_FROM_GALLERY = 9072;
    /**
     * PERMISSIONS_REQUEST goes with requestPermissions and is matched in
     * onRequestPermissionsResult. REQUEST_PERMISSION goes with the app settings screen and is
     * matched in onActivityResult.
     */
    private final static int PERMISSIONS_REQUEST = 100;
    private static final int REQUEST_PERMISSION = 101;
    /**
     * Display size in pixels, filled in onCreate and used as the target size when decoding and
     * resizing picked photos.
     */
    float screenWidth, screenHeight;
    /**
     * Static hand-off of the picture to CreatePictureActivity. initUI sets it to the default
     * drawable, and each successful gallery or camera pick overwrites it before the editor is
     * started.
     */
    public static Bitmap bitmapPicture;
    FloatingActionButton btn_template, btn_style;
    ViewPager pager;
    MaterialTabHost tabHost;
    ViewPagerAdapter adapter;
    private Typeface ttf;
    private SharedPreferences sharedPref;
    SharedPreferences appPreferences;
    private SharedPreferences.Editor editor;
    boolean isAppInstalled = false;
    /**
     * Both fragment fields are assigned in ViewPagerAdapter.getItem and stay null until the
     * adapter creates that page, which is why updateUI and MenuUpdateListener check them for null.
     */
    FragmentDefFrames fragmentDefFrames = null;
    FragmentMyPicture fragmentMyPicture = null;
    /**
     * Static flag read by updateUI: when set, the next refresh jumps the pager to page 0 and
     * clears it.
     */
    public static boolean updatePager = false;
    /**
     * Mirrors "isDataStored" in this activity's private preferences. While false, init inserts the
     * default component rows.
     */
    private boolean isDataStored = false;
    FloatingActionsMenu multiple_actions;
    /**
     * Last counter value read by manageAd.
     */
    public int countVar;
    InterstitialAd mInterstitialAd;
    /**
     * False until the permission dialog has been shown once. Every later showing also offers the
     * settings button.
     */
    private boolean isOpenFisrtTime = false;
    /**
     * File handed to the camera app as its output target.
     */
    private File tempPhotoFile = null;

    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.creative_main);

        // With no connected network, the banner is hidden.
        if (!(isNetworkAvailable())) {
            Banner startAppBanner = (Banner) findViewById(R.id.startAppBanner);
            startAppBanner.hideBanner();
        }
        // Counts this launch toward the interstitial shown by manageAd.
        manageAd();
        mInterstitialAd = new InterstitialAd(this);
        // Uses the interstitial unit ID from CreativeDevActivity when its length is non-zero,
        // otherwise the ID from string resources.
        if (CreativeDevActivity.AD_IDS_CONSTANT.AD_MOB_INTRESTITIAL_AD_PUB_ID_1.length() != 0 && CreativeDevActivity.AD_IDS_CONSTANT.AD_MOB_INTRESTITIAL_AD_PUB_ID_1 != null) {
            mInterstitialAd.setAdUnitId(CreativeDevActivity.AD_IDS_CONSTANT.AD_MOB_INTRESTITIAL_AD_PUB_ID_1);
        } else {
            mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
        }
        // The listener loads a fresh ad after each close, so one can be ready for the next back
        // press.
        mInterstitialAd.setAdListener(new InterstitialClosedListener());
        requestNewInterstitial();
        appPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The "isAppInstalled" flag in default preferences limits the shortcut broadcast to
        // launches where the flag is still unset. It is committed right after the broadcast.
        isAppInstalled = appPreferences.getBoolean("isAppInstalled", false);

        if (!isAppInstalled) {
            createShortCut();
            SharedPreferences.Editor editor = appPreferences.edit();
            editor.putBoolean("isAppInstalled", true);
            editor.commit();
        }

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        // This typeface is applied to tab titles, menu labels, the app name, the privacy link and
        // the progress text.
        ttf = Constants.getTextTypeface(this);

        // getPreferences is this activity's own file, separate from the default preferences and
        // from the "lovephotoframes" file used by manageAd.
        sharedPref = getPreferences(Context.MODE_PRIVATE);
        isDataStored = sharedPref.getBoolean("isDataStored", false);

        tabHost = (MaterialTabHost) findViewById(R.id.tabHost);
        pager = (ViewPager) findViewById(R.id.pager);
        btn_template = (FloatingActionButton) findViewById(R.id.btn_template);
        btn_style = (FloatingActionButton) findViewById(R.id.btn_style);
        multiple_actions = (FloatingActionsMenu) findViewById(R.id.multiple_actions);

        // begin adding tab
        MaterialTab tab1 = new MaterialTab(this, false);
        MaterialTab tab2 = new MaterialTab(this, false);
        // Tab order must match the adapter's positions (0 is my_pic, 1 is my_frames), since
        // onTabSelected uses the tab position as the page index.
        tabHost.addTab(tab1.setText(ImageUtils.getSpannableString(this, ttf, R.string.my_pic)).setTabListener(this));
        tabHost.addTab(tab2.setText(ImageUtils.getSpannableString(this, ttf, R.string.my_frames)).setTabListener(this));
        // end adding tab
        try {
            // the tab's title view is a private field, reached by reflection
            Field tabTextField = MaterialTab.class.getDeclaredField("text");
            // If the field cannot be found or read, the exception is swallowed and the tabs keep
            // the spannable text set above.
            tabTextField.setAccessible(true);
            ((TextView) tabTextField.get(tab1)).setText(getResources().getString(R.string.my_pic));
            ((TextView) tabTextField.get(tab2)).setText(getResources().getString(R.string.my_frames));
            ((TextView) tabTextField.get(tab1)).setTypeface(ttf, Typeface.BOLD);
            ((TextView) tabTextField.get(tab2)).setTypeface(ttf, Typeface.BOLD);

        } catch (Exception ignored) {
        }

        // Expanding or collapsing the menu toggles a layout in the picture fragment and advances
        // the ad counter.
        multiple_actions.setOnFloatingActionsMenuUpdateListener(new MenuUpdateListener());

        // With "yes", a missing write permission opens the permission dialog. init runs here only
        // when write access is already granted. Otherwise the pager is built later, when onResume
        // finds the permission granted and updateUI finds no adapter.
        if (hasReadWritePermission("yes")) {
            init();
        }

        ((TextView) btn_template.getTag(R.id.fab_label)).setTypeface(ttf, Typeface.BOLD);
        ((TextView) btn_style.getTag(R.id.fab_label)).setTypeface(ttf, Typeface.BOLD);
        ((TextView) findViewById(R.id.appname)).setTypeface(ttf, Typeface.BOLD);
        ((TextView) findViewById(R.id.privacypolicy)).setTypeface(ttf, Typeface.BOLD);
        findViewById(R.id.privacypolicy).setOnClickListener(new PrivacyPolicyClickListener());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // "no" checks without opening the dialog. Once the user grants access, this is the path
        // that builds the pager, through updateUI calling init.
        if (hasReadWritePermission("no")) {
            updateUI();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public boolean hasReadWritePermission(String askIfMissing) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else {
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    return true;
                } else {
                    if (askIfMissing.equals("yes")) {
                        permissionDialog();
                    }
                }
            } else {
                return true;
            }
            // Reached only when write permission is not granted, so this returns false.
            return checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        }
    }

    private void updateUI() {
        // Three cases. If the picture fragment exists, its adapter is reloaded only when
        // CreatePictureActivity.isUpadted is set, and the flag is then cleared so later resumes
        // skip the reload. If there is no fragment yet but an adapter exists, the adapter is
        // notified. If neither exists, init builds the whole pager.
        if (fragmentMyPicture != null) {
            if (CreatePictureActivity.isUpadted) {
                fragmentMyPicture.updateAdapter();
                CreatePictureActivity.isUpadted = false;
            }
        } else if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            init();
        }
        // pager is checked because updateUI can run before any view lookup succeeds in a setup
        // that skips init.
        if (updatePager && pager != null) {
            pager.setCurrentItem(0);
            updatePager = false;
        }
        // Each refresh closes the floating menu.
        multiple_actions.collapse();
    }

    public void createShortCut() {
        // Legacy launcher broadcast that adds a home-screen shortcut opening this activity. The
        // "duplicate" extra set to false asks the launcher not to add a second copy.
        Intent shortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcutIntent.putExtra("duplicate", false);
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(getApplicationContext(), R.mipmap.ic_launcher));
        Intent mainIntent = new Intent(getApplicationContext(), CreativeMain.class);
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, mainIntent);
        sendBroadcast(shortcutIntent);
    }

    public void permissionDialog() {
        // Not cancelable, so the dialog closes only through its ok or settings button.
        final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
        dialog.setContentView(R.layout.permissionsdialog);
        dialog.setTitle(getResources().getString(R.string.permission));
        dialog.setCancelable(false);
        View displayedButton = dialog.findViewById(R.id.ok);
        displayedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ok button requests all three permissions at once under PERMISSIONS_REQUEST.
                // The answer arrives in onRequestPermissionsResult.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSIONS_REQUEST);
                dialog.dismiss();
            }
        });
        // The first showing has only the ok button and sets the flag. From then on the settings
        // button is also visible. It opens this app's details screen under REQUEST_PERMISSION, so
        // onActivityResult rechecks on return.
        if (isOpenFisrtTime) {
            Button settings = (Button) dialog.findViewById(R.id.settings);
            settings.setVisibility(View.VISIBLE);
            settings.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent myAppSettings = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                    myAppSettings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivityForResult(myAppSettings, REQUEST_PERMISSION);
                    dialog.dismiss();
                }
            });
        } else {
            isOpenFisrtTime = true;
        }
        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case PERMISSIONS_REQUEST: {
                // Only grantResults[0] (CAMERA, the first name in the request array) picks the
                // branch. In both branches the dialog reopens with the settings button whenever
                // any of the three permissions is still missing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        return;
                    }
                    if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        isOpenFisrtTime = true;
                        permissionDialog();
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            isOpenFisrtTime = true;
                            permissionDialog();
                        }
                    }
                }
                return;
            }
        }
    }

    private void requestNewInterstitial() {
        // A default request with no extra targeting. It is also reissued after every close.
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo is null when no network is active, which counts as unavailable.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void onBackPressed() {
        // Shows the interstitial if one has loaded, otherwise hands the key to StartApp.
        // super.onBackPressed runs in both cases, so the activity finishes behind any ad.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            StartAppAd.onBackPressed(this);
        }
        super.onBackPressed();
    }

    private void init() {
        // The pager is built at once. When data must first be stored, it is rebuilt after the
        // inserts through the dismiss listener.
        initUI();

        if (!isDataStored) {
            // A blocking, non-cancelable spinner stays up while the default rows are written.
            final ProgressDialog ringProgressDialog = ProgressDialog.show(this, "", ImageUtils.getSpannableString(this, ttf, R.string.init_data), true);
            ringProgressDialog.setCancelable(false);
            new Thread(new Runnable() {

                @Override
                public void run() {
                    // Runs off the main thread. Each call inserts one fixed ComponentInfo row. Ids
                    // 1 to 15 get one row each, and ids 16 to 30 get two rows each, told apart by
                    // the ninth argument (0 or 1).
                    DatabaseHandler dbHandler = DatabaseHandler.getDbHandler(getApplicationContext());
                    dbHandler.insertComponentInfoRow(new ComponentInfo(1, 64.08498f, 180.9046f, 563, 663, 10.549728f, 0f, "sh_01", "SHAPE", 0, 0, 255));
                    dbHandler.insertComponentInfoRow(new ComponentInfo(2, 77f, 100f, 927, 851, 0f, 0f, "sh_01", "SHAPE", 0, 0, 255));
                    dbHandler.insertComponentInfoRow(new ComponentInfo(3, 142f, 151f, 831, 783, 0f, 0f, "sh_01", "SHAPE", 0, 0, 255));
                    dbHandler.insertComponentInfoRow(new ComponentInfo(4, 195f, 216.8197f, 701, 653, 0f, 0f, "sh_01", "SHAPE", 0, 0, 255));
                    dbHandler.insertComponentInfoRow(new ComponentInfo(5, 187f, 359f, 715, 713, 0f, 0f, "sh_01", "SHAPE", 0, 0, 255));
                    dbHandler.insertComponentInfoRow(new ComponentInfo(6, 458f, 246f, 617, 591, 0f, 0f, "sh_01", "SHAPE", 0, 0, 255));
                    dbHandler.insertComponentInfoRow(new ComponentInfo(7, 125f, 141f, 813, 765, 0f, 0f, "sh_01", "SHAPE", 0, 0, 255));
                    dbHandler.insertComponentInfoRow(new ComponentInfo(8, 122.43494f, 127f, 811, 815, 0f, 0f, "sh_01", "SHAPE", 0, 0, 255));
                    dbHandler.insertComponentInfoRow(new ComponentInfo(9, 198f, 253f, 693, 677, 0f, 0f, "sh_01", "SHAPE", 0, 0, 255));
                    dbHandler.insertComponentInfoRow(new ComponentInfo(10, 120f, 92.625305f, 871, 911, 0f, 0f, "sh_01", "SHAPE", 0, 0, 255));
                    dbHandler.insertComponentInfoRow(new ComponentInfo(11, 173f, 167f, 761, 715, 0f, 0f, "sh_01", "SHAPE", 0, 0, 255));
                    dbHandler.insertComponentInfoRow(new ComponentInfo(12, 126f, 203f, 831, 677, 0f, 0f, "sh_01", "SHAPE", 0, 0, 255));
                    dbHandler.insertComponentInfoRow(new ComponentInfo(13, 341.9843f, 112.00934f, 693, 787, -6.1145325f, 0f, "sh_01", "SHAPE", 0, 0, 255));
                    dbHandler.insertComponentInfoRow(new ComponentInfo(14, 138.5f, 133.5f, 809, 823, 0f, 0f, "sh_01", "SHAPE", 0, 0, 255));
                    dbHandler.insertComponentInfoRow(new ComponentInfo(15, 215f, 369f, 669, 641, 0f, 0f, "sh_01", "SHAPE", 0, 0, 255));
                    dbHandler.insertComponentInfoRow(new ComponentInfo(16, 26f, 290f, 527, 691, 0f, 0f, "sh_01", "SHAPE", 0, 0, 255));
                    dbHandler.insertComponentInfoRow(new ComponentInfo(16, 557f, 288f, 527, 691, 0f, 0f, "sh_01", "SHAPE", 1, 0, 255));
                    dbHandler.insertComponentInfoRow(new ComponentInfo(17, 464f, 565.5f, 599, 469, 0f, 0f, "sh_37", "SHAPE", 0, 0, 255));
                    dbHandler.insertComponentInfoRow(new ComponentInfo(17, 467f, 43.5f, 599, 469, 0f, 0f, "sh_37", "SHAPE", 1, 0, 255));
                    dbHandler.insertComponentInfoRow(new ComponentInfo(18, 561f, 270f, 519, 541, 0f, 0f, "sh_01", "SHAPE", 0, 0, 255));
                    dbHandler.insertComponentInfoRow(new ComponentInfo(18, 34f, 273f, 519, 541, 0f, 0f, "sh_01", "SHAPE", 1, 0, 255));
                    dbHandler.insertComponentInfoRow(new ComponentInfo(19, 22.720238f, -79.90274f, 587, 607, 39.911865f, 0f, "sh_01", "SHAPE", 0, 0, 255));
                    dbHandler.insertComponentInfoRow(new ComponentInfo(19, 452.72028f, 447.09723f, 587, 607, 39.911865f, 0f, "sh_01", "SHAPE", 1, 0, 255));
                    dbHandler.insertComponentInfoRow(new ComponentInfo(20, 27f, 140f, 479, 853, 0f, 0f, "sh_01", "SHAPE", 0, 0, 255));
                    dbHandler.insertComponentInfoRow(new ComponentInfo(20, 564f, 134f, 479, 853, 0f, 0f, "sh_01", "SHAPE", 1, 0, 255));
                    dbHandler.insertComponentInfoRow(new ComponentInfo(21, 42.97438f, -32.320007f, 541, 531, 35.457397f, 0f, "sh_01", "SHAPE", 0, 0, 255));
                    dbHandler.insertComponentInfoRow(new ComponentInfo(21, 404.97433f, 453.68005f, 617, 571, 35.457397f, 0f, "sh_01", "SHAPE", 1, 0, 255));
                    dbHandler.insertComponentInfoRow(new ComponentInfo(22, 36f, 559f, 495, 477, 0f, 0f, "sh_01", "SHAPE", 0, 0, 255));
                    dbHandler.insertComponentInfoRow(new ComponentInfo(22, 543.7229f, -7.019058f, 517, 687, -8.055793f, 0f, "sh_01", "SHAPE", 1, 0, 255));
                    dbHandler.insertComponentInfoRow(new ComponentInfo(23, 30f, 166f, 483, 761, 0f, 0f, "sh_01", "SHAPE", 0, 0, 255));
                    dbHandler.insertComponentInfoRow(new ComponentInfo(23, 568f, 162f, 483, 761, 0f, 0f, "sh_01", "SHAPE", 1, 0, 255));
                    dbHandler.insertComponentInfoRow(new ComponentInfo(24, 63f, 104f, 421, 417, 0f, 0f, "sh_01", "SHAPE", 0, 0, 255));
                    dbHandler.insertComponentInfoRow(new ComponentInfo(24, 598f, 108f, 421, 417, 0f, 0f, "sh_01", "SHAPE", 1, 0, 255));
                    dbHandler.insertComponentInfoRow(new ComponentInfo(25, -5.6174164f, -4.3371277f, 565, 531, 0f, 0f, "sh_01", "SHAPE", 0, 0, 255));
                    dbHandler.insertComponentInfoRow(new ComponentInfo(25, 543.38257f, 538.66284f, 565, 575, 0f, 0f, "sh_01", "SHAPE", 1, 0, 255));
                    dbHandler.insertComponentInfoRow(new ComponentInfo(26, 41.901733f, 189.44423f, 455, 497, 0f, 0f, "sh_01", "SHAPE", 0, 0, 255));
                    dbHandler.insertComponentInfoRow(new ComponentInfo(26, 598.9017f, 169.44426f, 455, 497, -6.590676f, 0f, "sh_01", "SHAPE", 1, 0, 255));
                    dbHandler.insertComponentInfoRow(new ComponentInfo(27, 90f, 3f, 493, 419, 0f, 0f, "sh_01", "SHAPE", 0, 0, 255));
                    dbHandler.insertComponentInfoRow(new ComponentInfo(27, 589f, -2f, 493, 435, 0f, 0f, "sh_01", "SHAPE", 1, 0, 255));
                    dbHandler.insertComponentInfoRow(new ComponentInfo(28, 52f, 125f, 445, 761, 0f, 0f, "sh_01", "SHAPE", 0, 0, 255));
                    dbHandler.insertComponentInfoRow(new ComponentInfo(28, 586f, 124f, 445, 761, 0f, 0f, "sh_01", "SHAPE", 1, 0, 255));
                    dbHandler.insertComponentInfoRow(new ComponentInfo(29, 126f, 452f, 393, 393, 0f, 0f, "sh_01", "SHAPE", 0, 0, 255));
                    dbHandler.insertComponentInfoRow(new ComponentInfo(29, 548f, 452f, 393, 393, 0f, 0f, "sh_01", "SHAPE", 1, 0, 255));
                    dbHandler.insertComponentInfoRow(new ComponentInfo(30, 14f, 275f, 527, 527, 0f, 0f, "sh_01", "SHAPE", 0, 0, 255));
                    dbHandler.insertComponentInfoRow(new ComponentInfo(30, 545f, 275f, 527, 527, 0f, 0f, "sh_01", "SHAPE", 1, 0, 255));

                    // The flag is saved only after the last insert. If the thread stops earlier,
                    // it stays false and the next init runs every insert again.
                    isDataStored = true;
                    editor = sharedPref.edit();
                    editor.putBoolean("isDataStored", isDataStored);
                    editor.commit();

                    // The listener is attached before dismiss. Dialog.dismiss called from this
                    // worker thread is posted to the dialog's own thread, so onDismiss, and with
                    // it initUI, runs where views may be touched.
                    ringProgressDialog.setOnDismissListener(new ProgressDismissListener());
                    ringProgressDialog.dismiss();
                }

                class ProgressDismissListener implements DialogInterface.OnDismissListener {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Rebuilds the pager so its fragments read the newly inserted rows.
                        initUI();
                    }
                }

            }).start();

        }
    }

    private void initUI() {
        // Each call replaces the previous adapter. getItem reassigns the fragment fields whenever
        // the adapter creates a fragment.
        adapter = new ViewPagerAdapter(getFragmentManager());
        adapter.notifyDataSetChanged();
        pager.setAdapter(adapter);
        // Swiping updates the selected tab here, and onTabSelected moves the pager the other way,
        // so both stay in step.
        pager.setOnPageChangeListener(new PageChangeListener());
        pager.setPageTransformer(true, new ZoomOutSlideTransformer());

        changePagerScroller();

        // The default picture, used until the user picks a photo.
        bitmapPicture = BitmapFactory.decodeResource(getResources(), R.drawable.tm1);
        // By their click handlers, btn_template opens the gallery and btn_style opens the camera.
        btn_template.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onGalleryButtonClick();
            }
        });
        btn_style.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onCameraButtonClick();
            }
        });
    }

    private void onGalleryButtonClick() {
        // Picks one image from external media. The result comes back under
        // SELECT_PICTURE_FROM_GALLERY.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, SELECT_PICTURE_FROM_GALLERY);
    }

    private void onCameraButtonClick() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes its full-size photo to temp.jpg in the external storage root. The same
        // name is used each time, so the previous capture is overwritten.
        tempPhotoFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempPhotoFile));
        startActivityForResult(intent, SELECT_PICTURE_FROM_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results with RESULT_OK are decoded. A canceled pick falls through to the
        // request-code check below.
        if (resultCode == RESULT_OK) {
            if (requestCode == SELECT_PICTURE_FROM_GALLERY) {
                try {
                    // If decoding throws IOException, the editor is not started.
                    bitmapPicture = ImageUtils.getBitmapFromUri(this, data.getData(), screenWidth, screenHeight);
                    // The float screen size is truncated to ints for resizing, e.g. 1080.0 becomes
                    // 1080.
                    bitmapPicture = ImageUtils.resizeBitmap(bitmapPicture, (int) screenWidth, (int) screenHeight);
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
                Intent in = new Intent(CreativeMain.this, CreatePictureActivity.class);
                // Both picking paths start the editor with the same extras, loadUserFrame true and
                // index -1.
                in.putExtra("loadUserFrame", true);
                in.putExtra("index", -1);
                startActivity(in);
            }
            if (requestCode == SELECT_PICTURE_FROM_CAMERA) {
                Uri Imageuri;
                // Scans the storage root for temp.jpg. If no file of that name exists,
                // pictureDirectory stays the root directory itself.
                File pictureDirectory = new File(Environment.getExternalStorageDirectory().toString());
                String pictureDirectoryPath = pictureDirectory.getPath();
                File[] files = new File(pictureDirectoryPath).listFiles();
                for (File file : files) {
                    if (file.getName().equals("temp.jpg")) {
                        pictureDirectory = file;
                        break;
                    }
                }

                try {
                    // The absolute path is parsed into a Uri that has no scheme and is passed on
                    // to ImageUtils.
                    Imageuri = Uri.parse(pictureDirectory.getAbsolutePath());
                    bitmapPicture = ImageUtils.getBitmapFromUri(this, Imageuri, screenWidth, screenHeight);
                    bitmapPicture = ImageUtils.resizeBitmap(bitmapPicture, (int) screenWidth, (int) screenHeight);
                    Intent in = new Intent(CreativeMain.this, CreatePictureActivity.class);
                    in.putExtra("loadUserFrame", true);
                    in.putExtra("index", -1);
                    startActivity(in);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        // After the settings screen, the permissions are checked again and the dialog reopens if
        // any is still missing. Every other request code, including gallery and camera whether
        // picked or canceled, ends with updateUI.
        if (requestCode == REQUEST_PERMISSION) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    permissionDialog();
                }
            }
        } else {
            updateUI();
        }
    }

    private void changePagerScroller() {
        try {
            // replaces the pager's private scroller field to slow down page changes
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            // On any reflection failure the error is logged and the pager keeps its default
            // scroller.
            SlowScroller scroller = new SlowScroller(pager.getContext());
            mScroller.set(pager, scroller);
        } catch (Exception e) {
            Log.e("texting", "error of change scroller ", e);
        }
    }

    @Override
    public void onTabSelected(MaterialTab tab) {
        if (pager != null) {
            // Scrolls smoothly to the tab's index. PageChangeListener then sets the same tab
            // again.
            pager.setCurrentItem(tab.getPosition(), true);
        }
    }

    private class ViewPagerAdapter extends android.support.v13.app.FragmentPagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 creates FragmentMyPicture and position 1 creates FragmentDefFrames, each
            // stored in its field. getCount returns 2, so the null branch is not reached through
            // the pager.
            if (position == 0) {
                fragmentMyPicture = new FragmentMyPicture();
                return fragmentMyPicture;
            } else if (position == 1) {
                fragmentDefFrames = new FragmentDefFrames();
                return fragmentDefFrames;
            }
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles follow the same order and typeface as the tabs added in onCreate.
            if (position == 0) {
                return ImageUtils.getSpannableString(CreativeMain.this, ttf, R.string.my_pic);
            } else if (position == 1) {
                return ImageUtils.getSpannableString(CreativeMain.this, ttf, R.string.my_frames);
            }
            return "";
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    @Override
    public void onTabReselected(MaterialTab tab) {

    }

    @Override
    public void onTabUnselected(MaterialTab tab) {

    }

    class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            // Keeps the tab highlight on the page the user swiped to.
            tabHost.setSelectedNavigationItem(position);
        }
    }

    /**
     * Called from onCreate and on every expand or collapse of the action menu. A stored 0 to 4
     * goes up by one. A stored 5 or more resets to 0 and shows a StartApp ad.
     */
    public void manageAd() {
        SharedPreferences sharedPref = getSharedPreferences("lovephotoframes", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        // Worked example from a stored 0: calls one to five store 1 through 5. The sixth call
        // reads 5, stores 0 and shows the ad, so an ad appears on every sixth call.
        countVar = sharedPref.getInt("counter", 0);
        if (countVar < 5) {
            editor.putInt("counter", countVar + 1);
        } else if (countVar >= 5) {
            editor.putInt("counter", 0);
            StartAppAd.showAd(CreativeMain.this);
        }
        // apply writes the counter asynchronously. The next read in this process already sees the
        // new value.
        editor.apply();
    }

    class InterstitialClosedListener extends AdListener {
        @Override
        public void onAdClosed() {
            // Loads the next interstitial as soon as the shown one is closed.
            requestNewInterstitial();
        }

    }

    class RateNowClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int id) {
            // Builds the store listing address from this app's own package name.
            String url = "https://play.google.com/store/apps/details?id=" + getPackageName();
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
            // The dialog is canceled right after the store page is launched, then a thank-you
            // toast is shown.
            dialog.cancel();
            Toast.makeText(CreativeMain.this, getResources().getString(R.string.thank_toast), Toast.LENGTH_SHORT).show();
        }
    }

    class ExitClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Closes this activity from a dialog button.
            CreativeMain.this.finish();
        }
    }

    class PrivacyPolicyClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Opens the privacy policy page in an external browser.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://privacy-policy.example/PrivacyPolicy.html"));
            startActivity(browserIntent);
        }
    }

    class MenuUpdateListener implements FloatingActionsMenu.OnFloatingActionsMenuUpdateListener {
        @Override
        public void onMenuExpanded() {
            // Expanding the menu calls updateInstLay(false) and collapsing calls
            // updateInstLay(true) on the picture fragment, when it exists. Both advance the ad
            // counter.
            if (fragmentMyPicture != null)
                fragmentMyPicture.updateInstLay(false);
            manageAd();
        }

        @Override
        public void onMenuCollapsed() {
            if (fragmentMyPicture != null)
                fragmentMyPicture.updateInstLay(true);
            manageAd();
        }
    }
}
