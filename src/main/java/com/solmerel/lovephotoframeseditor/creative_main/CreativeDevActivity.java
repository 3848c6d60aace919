/*
 * Runs a start screen that fetches promoted app lists and ad unit ids from a server, shows them in
 * two horizontal grids, and leads the user into CreativeMain, behind an interstitial ad when one
 * is loaded. During creation it does three things. It starts AdIDExitFetch in the background,
 * sends a download-counter request on first launch only, and begins loading an AdMob interstitial.
 * The fetch fills arrAdData_topapp, arrAdData_bottomapp and the static AD_IDS_CONSTANT fields,
 * then ShowAppsList binds the lists to AdViewAdapter on the UI thread. The start button shows the
 * loaded interstitial, and GoogleAdListner opens CreativeMain when the ad closes; otherwise
 * CreativeMain opens directly along with a StartApp ad. Back presses close the privacy-policy
 * WebView, or show a rating dialog before leaving.
 */
package com.solmerel.lovephotoframeseditor.creative_main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.codemybrainsout.ratingdialog.RatingDialog;
import com.bumptech.glide.Glide;
import com.solmerel.lovephotoframeseditor.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.onesignal.OneSignal;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreativeDevActivity extends AppCompatActivity {

    private WebView webviewHelp;
    /**
     * ResponseCode from the last ad fetch; only the value 1 makes the fetch read the lists and
     * ids.
     */
    private int success;
    ArrayList<AdData> arrAdData_topapp = new ArrayList<AdData>();
    ArrayList<AdData> arrAdData_bottomapp = new ArrayList<AdData>();
    /**
     * Holds the raw body of the download-counter response; the ad fetch uses its own local
     * variable of the same name instead.
     */
    String result = "";
    private Context mContext;
    /**
     * Preference key recording that the first launch has already been counted; it lives in the
     * preferences file named after the package.
     */
    private static String INSTALL_PREF = "install_pref_infius";
    public static final String HOST_URL = "https://www.host.example/app_admin/services/get_all_ads_service.php";
    private ImageView privacy;
    private ImageView terms;
    private LinearLayout lllistmain;
    /**
     * view1 shows the bottom_app list and view2 the top_app list; both are assigned in
     * ShowAppsList.
     */
    RecyclerView ad_inter_recycle_view1, ad_inter_recycle_view2;
    private InterstitialAd mInterstitialAd;
    private ImageView img_start;
    /**
     * Counts back presses since the last reset; onBackPressed exits when it reaches 2.
     */
    private int backPressCounter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
        OneSignal.startInit(this).inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification).unsubscribeWhenNotificationsAreDisabled(true).init();
        setContentView(R.layout.creative_startad);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Getting the ad list from the server
        new AdIDExitFetch().execute();

        // mContext must be set before checkNewInstall, which reads preferences through it.
        mContext = this;
        // checkNewInstall returns false only when the flag is not yet stored, so the counter
        // request goes out on the first launch only; on every later launch it returns true and
        // nothing is sent.
        if (!checkNewInstall()) {
            new UpdateDownloadCounter().execute();
        }
        // The fetch above runs on another thread, so AD_MOB_INTRESTITIAL_AD_PUB_ID_1 may still be
        // empty here; showGoogleInterstitial then falls back to the string resource id.
        showGoogleInterstitial();
        img_start = (ImageView) findViewById(R.id.img_start);
        terms = (ImageView) findViewById(R.id.terms);
        privacy = (ImageView) findViewById(R.id.privacy);
        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // lllistmain and webviewHelp are assigned further down in onCreate; this listener
                // runs on a click after onCreate returns, so they are set by then. onBackPressed
                // reverses this swap.
                lllistmain.setVisibility(View.GONE);
                webviewHelp.setVisibility(View.VISIBLE);
                // The policy HTML comes from a raw resource and is loaded as data, not from a URL.
                String text = readTextFromResource(R.raw.privacypolicy);
                webviewHelp.loadData(text, "text/html", "utf-8");

            }
        });

        terms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens this app's own Play Store listing, built from its package name.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                startActivity(browserIntent);

            }
        });
        lllistmain = (LinearLayout) findViewById(R.id.lllistmain);
        webviewHelp = (WebView) findViewById(R.id.webviewHelp);

        img_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When an ad is loaded, CreativeMain is opened from GoogleAdListner.onAdClosed
                // instead of here, so the user sees the ad first. The else path opens CreativeMain
                // at once and adds a StartApp ad.
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    Intent intent = new Intent(CreativeDevActivity.this, CreativeMain.class);
                    startActivity(intent);
                    StartAppAd.showAd(CreativeDevActivity.this);
                }

            }
        });
    }

    /**
     * Creates a fresh InterstitialAd and uses the server-supplied unit id when it is non-empty,
     * else the string resource. It attaches the listener that opens CreativeMain on close and
     * starts loading. The unit id and listener are set before requestNewGoogleInterstitial calls
     * loadAd.
     */
    public void showGoogleInterstitial() {
        mInterstitialAd = new InterstitialAd(this);
        if (AD_IDS_CONSTANT.AD_MOB_INTRESTITIAL_AD_PUB_ID_1.length() != 0 && AD_IDS_CONSTANT.AD_MOB_INTRESTITIAL_AD_PUB_ID_1 != null) {
            mInterstitialAd.setAdUnitId(AD_IDS_CONSTANT.AD_MOB_INTRESTITIAL_AD_PUB_ID_1);
        } else {
            mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        }

        mInterstitialAd.setAdListener(new GoogleAdListner());
        requestNewGoogleInterstitial();
    }


    /**
     * Loads another ad into the same InterstitialAd; it is also called after each close, so the
     * next start click can show an ad again.
     */
    private void requestNewGoogleInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Returns the stored flag, then sets it. On a fresh install the first call returns false and
     * writes true, and every later call returns true. apply writes in the background, but reads
     * through these preferences see the new value at once.
     */
    private boolean checkNewInstall() {
        SharedPreferences settings = mContext.getSharedPreferences(getApplicationContext().getPackageName(), Context.MODE_PRIVATE);
        boolean appInstallpref = settings.getBoolean(INSTALL_PREF, false);

        if (!appInstallpref) {
            settings.edit().putBoolean(INSTALL_PREF, true).apply();
        }
        return appInstallpref;
    }

    /**
     * Posts the package name as a form field to the download-counter service on the calling
     * thread, so it runs off the UI thread inside UpdateDownloadCounter. The response body goes to
     * the result field, and network errors are caught with no further action.
     */
    private void updateDownloadCounter() {
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost("https://host.example/app_admin/services/update_app_download_service.php");
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair("packagename", getApplicationContext().getPackageName()));
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            HttpResponse response = httpClient.execute(httpPost);
            HttpEntity entity = response.getEntity();
            result = EntityUtils.toString(entity);
            Log.i("updateDownloadCounter: ", "" + getApplicationContext().getPackageName());
        } catch (ClientProtocolException e) {
        } catch (IOException e) {
        }
    }

    /**
     * Runs updateDownloadCounter in the background; the pre and post hooks add nothing beyond the
     * base class.
     */
    private class UpdateDownloadCounter extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @SuppressWarnings("ResourceType")
        @Override
        protected Void doInBackground(Void... params) {
            updateDownloadCounter();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Copies the raw resource into memory one byte at a time, and toString decodes it with the
     * platform default charset. If reading fails midway, the bytes read so far are returned; an
     * empty resource gives an empty string.
     */
    private String readTextFromResource(int resourceID) {
        InputStream raw = getResources().openRawResource(resourceID);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        int i;
        try {
            i = raw.read();
            while (i != -1) {
                stream.write(i);
                i = raw.read();
            }
            raw.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stream.toString();
    }

    /**
     * Called only after the fetch finishes, so the adapters see the filled lists. With HORIZONTAL
     * orientation the span count of 2 means two rows that grow sideways. For example, five apps
     * fill columns top then bottom, giving three columns with one item in the last.
     */
    private void ShowAppsList() {
        ad_inter_recycle_view1 = (RecyclerView) findViewById(R.id.ad_inter_recycle_view1);
        ad_inter_recycle_view2 = (RecyclerView) findViewById(R.id.ad_inter_recycle_view2);

        int mNoOfColumns = 2;

        GridLayoutManager mLayoutManager = new GridLayoutManager(this, mNoOfColumns);
        mLayoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
        ad_inter_recycle_view1.setHasFixedSize(true);
        // A frozen RecyclerView ignores touch scrolling and scroll calls.
        ad_inter_recycle_view1.setLayoutFrozen(true);
        ad_inter_recycle_view1.setLayoutManager(mLayoutManager);
        // The first view gets the bottom_app list and the second the top_app list, the reverse of
        // their numbering.
        AdViewAdapter adapterRecycle1 = new AdViewAdapter(CreativeDevActivity.this, arrAdData_bottomapp);
        ad_inter_recycle_view1.setAdapter(adapterRecycle1);

        GridLayoutManager mLayoutManager1 = new GridLayoutManager(this, mNoOfColumns);
        mLayoutManager1.setOrientation(GridLayoutManager.HORIZONTAL);
        ad_inter_recycle_view2.setHasFixedSize(true);
        ad_inter_recycle_view2.setLayoutFrozen(true);
        ad_inter_recycle_view2.setLayoutManager(mLayoutManager1);
        AdViewAdapter adapterRecycle2 = new AdViewAdapter(CreativeDevActivity.this, arrAdData_topapp);
        ad_inter_recycle_view2.setAdapter(adapterRecycle2);
    }

    /**
     * With the policy WebView open, back closes it and resets the count. Otherwise the first press
     * shows the rating dialog and the second exits: the counter goes 1, dialog, then 2, reset to
     * 0, finish. Closing the WebView also resets to 0, so two more presses are needed afterwards.
     */
    @Override
    public void onBackPressed() {
        backPressCounter++;
        if (webviewHelp.getVisibility() == View.VISIBLE) {
            webviewHelp.setVisibility(View.GONE);
            lllistmain.setVisibility(View.VISIBLE);
            backPressCounter = 0;
        } else if (backPressCounter == 2) {
            backPressCounter = 0;
            super.onBackPressed();
        } else {
            shoerating();
        }
    }

    /**
     * True only when an active network exists and is connected or connecting; a null NetworkInfo,
     * as with no network, gives false.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }


    /**
     * Builds and shows a new rating dialog on every call; it links to this app's store listing,
     * and submitted feedback is only written to the log.
     */
    public void shoerating() {
        new RatingDialog.Builder(this)
                .icon(this.getResources().getDrawable(R.mipmap.ic_launcher))
                .ratingBarColor(R.color.accent)
                .title("How was your experience with us?")
                .titleTextColor(R.color.black)
                .positiveButtonText("Not Now")
                .negativeButtonText("Never")
                .positiveButtonTextColor(R.color.colorAccent)
                .negativeButtonTextColor(R.color.colorPrimary)
                .formTitle("Submit Feedback")
                .playstoreUrl("https://play.google.com/store/apps/details?id=" + getPackageName())
                .onRatingBarFormSumbit(new RatingDialog.Builder.RatingDialogFormListener() {
                    @Override
                    public void onFormSubmitted(String feedback) {
                        Log.i("", "Feedback:" + feedback);
                    }
                })
                .build()
                .show();
    }

    // Ad unit ids, filled in from the server response
    public static class AD_IDS_CONSTANT {
        /**
         * Every id starts empty and is overwritten by AdIDExitFetch only on a success response, so
         * readers must allow for the empty value before or without a fetch.
         */
        public static String FB_NATIVE_PUB_ID_1 = "";
        public static String FB_NATIVE_PUB_ID_2 = "";
        public static String FB_INTRESTITIAL_AD_PUB_ID_1 = "";
        public static String FB_INTRESTITIAL_AD_PUB_ID_2 = "";
        public static String FB_BANNER_AD_PUB_ID = "";
        public static String AD_MOB_NATIVE_PUB_ID_1 = "";
        public static String AD_MOB_NATIVE_PUB_ID_2 = "";
        public static String AD_MOB_INTRESTITIAL_AD_PUB_ID_1 = "";
        public static String AD_MOB_INTRESTITIAL_AD_PUB_ID_2 = "";
        public static String AD_MOB_BANNER_AD_PUB_ID = "";
        public static String REWARD_VIDEO = "";
    }

    /**
     * Fetches promoted apps and ad ids for this package in the background, then binds the lists on
     * the UI thread.
     */
    public class AdIDExitFetch extends AsyncTask<Void, Void, Void> {

        public AdIDExitFetch() {

        }

        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Posts the package name and parses the JSON body. When ResponseCode is 1, it appends
         * every top_app and bottom_app entry and copies the ad_data ids into AD_IDS_CONSTANT. A
         * network or JSON error is logged and stops parsing where it happened, keeping whatever
         * was already appended. The lists are never cleared here, so running this twice on one
         * activity appends duplicates.
         */
        protected Void doInBackground(Void[] objects) {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(HOST_URL);

            try {
                List nameValuePairs = new ArrayList(3);
                nameValuePairs.add(new BasicNameValuePair("packagename", getPackageName()));
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();
                // This local result hides the activity field of the same name.
                String result = EntityUtils.toString(entity);
                Log.i("getAdDataExit:", "" + getPackageName());
                Log.i("Response AdPopup: ", "" + result);
                JSONObject jObject = new JSONObject(result);
                // getInt throws JSONException when ResponseCode is missing or not numeric, which
                // ends in the JSONException catch below.
                success = jObject.getInt("ResponseCode");
                if (success == 1) {
                    // Each entry needs all four keys; a missing one throws and skips the rest,
                    // including bottom_app and ad_data.
                    JSONArray jArray = jObject.getJSONObject("data").getJSONArray("top_app");
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject json_data = jArray.getJSONObject(i);
                        String app_name = json_data.getString("app_name");
                        String package_name = json_data.getString("package_name");
                        String app_icon = json_data.getString("app_icon");
                        String app_downloads = json_data.getString("app_download");
                        AdData objAdData = new AdData();
                        objAdData.setApp_name(app_name);
                        objAdData.setPackage_name(package_name);
                        objAdData.setApp_icon(app_icon);
                        objAdData.setApp_download(app_downloads);
                        arrAdData_topapp.add(objAdData);
                    }

                    //For bottom app
                    JSONArray jArray1 = jObject.getJSONObject("data").getJSONArray("bottom_app");
                    for (int i = 0; i < jArray1.length(); i++) {
                        JSONObject json_data1 = jArray1.getJSONObject(i);
                        String app_name = json_data1.getString("app_name");
                        String package_name = json_data1.getString("package_name");
                        String app_icon = json_data1.getString("app_icon");
                        String app_downloads = json_data1.getString("app_download");
                        AdData objAdData = new AdData();
                        objAdData.setApp_name(app_name);
                        objAdData.setPackage_name(package_name);
                        objAdData.setApp_icon(app_icon);
                        objAdData.setApp_download(app_downloads);
                        arrAdData_bottomapp.add(objAdData);
                    }

                    // The ad ids are read after both lists are filled, so a malformed ad_data
                    // still leaves the lists to be shown.
                    JSONObject jObject1 = jObject.getJSONObject("data").getJSONObject("ad_data");
                    // Keys starting with f_ fill the FB fields and g_ keys fill the AD_MOB fields,
                    // except g_reward_ad_id, which fills REWARD_VIDEO.
                    AD_IDS_CONSTANT.FB_NATIVE_PUB_ID_1 = jObject1.getString("f_native_ad_id1");
                    AD_IDS_CONSTANT.FB_NATIVE_PUB_ID_2 = jObject1.getString("f_native_ad_id2");
                    AD_IDS_CONSTANT.FB_INTRESTITIAL_AD_PUB_ID_1 = jObject1.getString("f_interstial_ad_id1");
                    AD_IDS_CONSTANT.FB_INTRESTITIAL_AD_PUB_ID_2 = jObject1.getString("f_interstial_ad_id2");
                    AD_IDS_CONSTANT.FB_BANNER_AD_PUB_ID = jObject1.getString("f_banner_ad_id");
                    AD_IDS_CONSTANT.REWARD_VIDEO = jObject1.getString("g_reward_ad_id");

                    AD_IDS_CONSTANT.AD_MOB_NATIVE_PUB_ID_1 = jObject1.getString("g_native_ad_id1");
                    AD_IDS_CONSTANT.AD_MOB_NATIVE_PUB_ID_2 = jObject1.getString("g_native_ad_id2");
                    AD_IDS_CONSTANT.AD_MOB_INTRESTITIAL_AD_PUB_ID_1 = jObject1.getString("g_interstial_ad_id1");

                    AD_IDS_CONSTANT.AD_MOB_INTRESTITIAL_AD_PUB_ID_2 = jObject1.getString("g_interstial_ad_id2");
                    AD_IDS_CONSTANT.AD_MOB_BANNER_AD_PUB_ID = jObject1.getString("g_banner_ad_id");
                }
            } catch (ClientProtocolException e) {
                Log.d("ERROR", e.toString());
            } catch (IOException e) {
                Log.d("ERROR", e.toString());
            } catch (JSONException e) {
                Log.d("ERROR", e.toString());
            }
            return null;
        }

        /**
         * Runs on the UI thread even when the fetch failed, so the grids then show empty or
         * partial lists.
         */
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            ShowAppsList();
        }
    }

    /**
     * Holder for one promoted app; each field starts as an empty string, so a field that was never
     * set reads as empty rather than null.
     */
    public static class AdData {
        String app_name = "";
        String package_name = "";
        String app_icon = "";

        public String getApp_download() {
            return app_download;
        }

        public void setApp_download(String app_download) {
            this.app_download = app_download;
        }

        String app_download = "";

        public String getApp_name() {
            return app_name;
        }

        public void setApp_name(String app_name) {
            this.app_name = app_name;
        }

        public String getPackage_name() {
            return package_name;
        }

        public void setPackage_name(String package_name) {
            this.package_name = package_name;
        }

        public String getApp_icon() {
            return app_icon;
        }

        public void setApp_icon(String app_icon) {
            this.app_icon = app_icon;
        }
    }

    /**
     * Adapts one AdData list to app_item_row cards. It keeps the very list it is given, so that
     * list should be filled before binding, which ShowAppsList ensures by running after the fetch.
     */
    public class AdViewAdapter extends RecyclerView.Adapter<AdViewHolderView> {
        int layoutResourceId;
        Context context;
        ArrayList<AdData> app_data = new ArrayList<>();

        public AdViewAdapter(Context context, ArrayList<AdData> app_data) {
            this.app_data = app_data;
            this.context = context;
        }

        @Override
        public AdViewHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item_row, parent, false);
            return new AdViewHolderView(itemView);
        }

        @SuppressWarnings("ResourceType")
        @Override
        public void onBindViewHolder(AdViewHolderView holder, int position) {
            // Glide loads the app_icon string into the icon view; setTextSize(12) is in scaled
            // pixels.
            final AdData adData = app_data.get(position);
            Glide.with(CreativeDevActivity.this).load(adData.getApp_icon()).into(holder.appicon);
            holder.appname.setText(adData.getApp_name());
            holder.appname.setTextSize(12);
            holder.tvdownload.setText(adData.getApp_download());
            // The listener captures this row's AdData and opens its Play Store listing by package
            // name.
            holder.cardview_cardall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + adData.getPackage_name()));
                    startActivity(browserIntent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return app_data.size();
        }
    }

    /**
     * Looks up the row's views once per holder, so binding does not search the layout again.
     */
    public class AdViewHolderView extends RecyclerView.ViewHolder {
        public ImageView appicon;
        public TextView appname;
        public TextView tvdownload;
        public RelativeLayout rel_cardList;
        public CardView cardview_cardall;

        public AdViewHolderView(final View itemView) {
            super(itemView);
            appicon = (ImageView) itemView.findViewById(R.id.appicon);
            appname = (TextView) itemView.findViewById(R.id.appname);
            tvdownload = (TextView) itemView.findViewById(R.id.tvdownload);
            rel_cardList = (RelativeLayout) itemView.findViewById(R.id.rel_cardList);
            cardview_cardall = (CardView) itemView.findViewById(R.id.cardview_cardall);
        }
    }

    /**
     * Opening CreativeMain here means the start click reaches it only after the ad is closed;
     * reloading afterwards prepares an ad for the next click.
     */
    class GoogleAdListner extends AdListener {
        @SuppressLint("WrongConstant")
        @Override
        public void onAdClosed() {
            Intent intent = new Intent(CreativeDevActivity.this, CreativeMain.class);
            CreativeDevActivity.this.startActivity(intent);
            requestNewGoogleInterstitial();
        }
    }
}
